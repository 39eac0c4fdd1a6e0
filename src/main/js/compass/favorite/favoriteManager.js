/*
 * CC.Favorite.FavoriteManager(objectClass, objectID): marks one object (objectClass as in
 * CC.Data.Tools) as a favorite. A tap on its icon toggles it; the icon on a row, the button in a
 * window header and the favorite row of a screen (CC.UI.createFavoriteTableRow) show it.
 *
 * The state is stored in FavoriteObjects, which CC.Data.Now reads as "in My Programme"
 * (isFavorite = 1, or recommendation > 0.8, shown with the recommended icon), and in the
 * isFavorite column of the object's own table (Topics has none).
 *
 * Rows:    addFavoriteIconToRow(row, x, y); setupForRow(row); start(); row.refresh -> refresh()
 * Screens: setupForScreen(win); setScreenFavoriteRowDesc(rowDesc); start(); win.refresh -> refresh()
 */
if (typeof CC == "undefined") CC = {};
if (typeof CC.Favorite == "undefined") CC.Favorite = {};

CC.Favorite.FavoriteManager = function(objectClass, objectID) {
	this.objectClass = objectClass;
	this.objectID = objectID;
	this.objectClassID = CC.Data.Tools.getObjectClassID(objectClass);
	this.isFavorite = false;
	this.isRecommended = false;
	this.icon = null;
	this.button = null;
	this.rowDesc = null;
};

// The object's own table, whose isFavorite column the list queries read.
CC.Favorite.FavoriteManager.TABLES = {session: "Sessions", presentation: "Presentations", person: "Persons", institution: "Institutions"};
// The word the screens' texts use for an object class, where it is not the class itself.
CC.Favorite.FavoriteManager.NAMES = {institution: "exhibitor"};

CC.Favorite.FavoriteManager.prototype.addFavoriteIconToRow = function(row, x, y) {
	this.icon = Titanium.UI.createView({
		name: "favoriteIcon",
		backgroundImage: this.getRowImage(),
		center: {x: x},
		top: y,
		height: CC.UI.STYLE.row_icon_height,
		width: CC.UI.STYLE.row_icon_width
	});
	row.add(this.icon);
};

// A tap on the row's icon toggles the favorite.
CC.Favorite.FavoriteManager.prototype.setupForRow = function(row) {
	var self = this;
	this.icon.addEventListener("click", function(e) {
		self.toggle();
	});
};

// The toggle at the top-right of the window header.
CC.Favorite.FavoriteManager.prototype.setupForScreen = function(win) {
	var self = this;
	this.button = Titanium.UI.createButton({
		backgroundImage: this.getTopImage(),
		height: CC.UI.STYLE.topbarButton_height,
		width: CC.UI.STYLE.topbarButton_width
	});
	this.button.addEventListener("click", function(e) {
		self.toggle();
	});
	win.windowHeader.setRightNavButton(this.button);
};

// rowDesc is the screen's favorite row, before its table is built.
CC.Favorite.FavoriteManager.prototype.setScreenFavoriteRowDesc = function(rowDesc) {
	this.rowDesc = rowDesc;
	this.load();
	rowDesc.isFavorite = this.isFavorite;
	rowDesc.text = this.getText();
};

CC.Favorite.FavoriteManager.prototype.start = function() {
	this.refresh();
};

// Reads the state again (another manager of the object may have changed it) and shows it.
CC.Favorite.FavoriteManager.prototype.refresh = function() {
	this.load();
	if (this.icon) {
		this.icon.backgroundImage = this.getRowImage();
	}
	if (this.button) {
		this.button.backgroundImage = this.getTopImage();
	}
	if (this.rowDesc) {
		this.rowDesc.isFavorite = this.isFavorite;
		this.rowDesc.text = this.getText();
		if (this.rowDesc._row) {
			this.rowDesc._row.updateImage(this.getRowImage());
			this.rowDesc._row.updateText(this.rowDesc.text);
		}
	}
};

CC.Favorite.FavoriteManager.prototype.load = function() {
	var f = dataManager.selectOne("SELECT isFavorite, recommendation FROM FavoriteObjects WHERE objectID = ? AND objectClassID = ?", [this.objectID, this.objectClassID]);
	this.isFavorite = f.isFavorite == 1;
	this.isRecommended = f.recommendation > 0.8;
};

CC.Favorite.FavoriteManager.prototype.toggle = function() {
	var isFavorite = this.isFavorite ? 0 : 1;
	var db = dataManager.db;
	var f = dataManager.selectOne("SELECT objectID FROM FavoriteObjects WHERE objectID = ? AND objectClassID = ?", [this.objectID, this.objectClassID]);
	if (f.objectID == null) {
		db.execute("INSERT INTO FavoriteObjects (objectID, objectClassID, isFavorite, lastUpdate) VALUES (?, ?, ?, date('now'))", this.objectID, this.objectClassID, isFavorite);
	} else {
		db.execute("UPDATE FavoriteObjects SET isFavorite = ?, lastUpdate = date('now') WHERE objectID = ? AND objectClassID = ?", isFavorite, this.objectID, this.objectClassID);
	}
	var table = CC.Favorite.FavoriteManager.TABLES[this.objectClass];
	if (table) {
		db.execute("UPDATE " + table + " SET isFavorite = ? WHERE ID = ?", isFavorite, this.objectID);
	}
	this.refresh();
};

CC.Favorite.FavoriteManager.prototype.getRowImage = function() {
	if (this.isFavorite) return "/images/small_isFavorite.png";
	if (this.isRecommended) return "/images/small_isRecommended.png";
	return "/images/small_isNotFavorite.png";
};

CC.Favorite.FavoriteManager.prototype.getTopImage = function() {
	return this.isFavorite ? "/images/top_isFavorite.png" : "/images/top_isNotFavorite.png";
};

CC.Favorite.FavoriteManager.prototype.getText = function() {
	var name = CC.Favorite.FavoriteManager.NAMES[this.objectClass] || this.objectClass;
	if (this.isFavorite) return "This " + name + " has been added to My To Do list.";
	return "Click on the icon at the top-right to add this " + name + " to My To Do list.";
};
