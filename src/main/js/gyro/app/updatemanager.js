/*
 * Update manager: keeps the conference data in the database in step with the conference data
 * server. The server answers its current data version at <url>version and the data file, SQL
 * statements one a line, at <url>data.
 *
 * Loaded from gyro.js before CC exists, so CC and dataManager are only looked up when used.
 *
 *   var upd = new Gyro.App.UpdateManager({url, conferenceID, windowArgs});
 *   upd.checkForUpdate();        asks the server; fires "updateAvailable" or "noUpdateAvailable"
 *   upd.getUpdate(isBase, done); installs the data in an update window (CC.UI.createUpdateWindow)
 *
 * The update window calls retry() after a failure and cancel() when the user gives up.
 */
if (typeof Gyro.App == "undefined") Gyro.App = {};

Gyro.App.UpdateManager = function(options) {
	this.url = options.url;
	this.conferenceID = options.conferenceID;
	this.windowArgs = options.windowArgs || {};
	this.isUpdateAvailable = false;
	this.win = null;
};

Gyro.App.UpdateManager.prototype.checkForUpdate = function() {
	var self = this;
	var client = Titanium.Network.createHTTPClient();
	client.onload = function() {
		var version = dataManager.conferenceDataVersion(self.conferenceID);
		self.isUpdateAvailable = version != null && this.responseText > version;
		Titanium.App.fireEvent(self.isUpdateAvailable ? "updateAvailable" : "noUpdateAvailable");
	};
	client.onerror = function(e) {
		Titanium.API.info("No update information: " + e.error);
	};
	client.open("GET", this.url + "version");
	client.send();
};

// Shows the update window and installs the data; onCompleted runs when it is installed.
Gyro.App.UpdateManager.prototype.getUpdate = function(isBase, onCompleted) {
	this.onCompleted = onCompleted;
	this.win = CC.UI.createUpdateWindow(Gyro.merge(this.windowArgs, {isBase: isBase == true, updateManager: this}));
	this.win.open();
	this.download();
};

Gyro.App.UpdateManager.prototype.retry = function() {
	this.download();
};

Gyro.App.UpdateManager.prototype.cancel = function() {
	this.win = null;
};

Gyro.App.UpdateManager.prototype.download = function() {
	var self = this;
	var win = this.win;
	var file = Titanium.Filesystem.getFile(Titanium.Filesystem.applicationDataDirectory, "conferenceData.sql");
	var client = Titanium.Network.createHTTPClient();
	client.file = file;
	client.ondatastream = function(e) {
		if (self.win == win) win.updateDownloadProgress(e.progress);
	};
	client.onload = function() {
		if (self.win != win) return;
		win.updateDownloadCompleted();
		self.install(file);
	};
	client.onerror = function(e) {
		if (self.win == win) win.updateFailed(e);
	};
	client.open("GET", this.url + "data");
	client.send();
};

// Executes the data file's statements on the database, a few at a time so the window can follow.
Gyro.App.UpdateManager.prototype.install = function(file) {
	var self = this;
	var win = this.win;
	var reader = require("cc.filereader.android").createFileReader({path: file.nativePath});
	var lines = [];
	for (var line = reader.readLine(); line != null; line = reader.readLine()) {
		if (line.length > 0) lines.push(line);
	}
	reader.close();
	var done = 0;
	function step() {
		if (self.win != win) return;
		try {
			for (var end = Math.min(done + 20, lines.length); done < end; done++) {
				dataManager.db.execute(lines[done]);
			}
		} catch (e) {
			win.updateFailed(e);
			return;
		}
		win.updateProcessProgress(done / lines.length);
		if (done < lines.length) {
			setTimeout(step, 0);
			return;
		}
		self.isUpdateAvailable = false;
		Titanium.App.fireEvent("noUpdateAvailable");
		self.win = null;
		win.updateCompleted();
		if (self.onCompleted) self.onCompleted();
	}
	step();
};
