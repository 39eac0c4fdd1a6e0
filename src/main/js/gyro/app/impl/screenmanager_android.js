/*
 * Screen manager (Android): opens a window for each "loadScreen" app event and keeps
 * the open screens on a stack; "navigateBack" and the back key close the top one.
 *
 * Loaded from gyro.js before CC exists, so CC.UI is only looked up when an event comes.
 *
 * For mainESC:
 *   Gyro.App.screenArgs[screenName] = {...}  default _args of a screen (title, menuDesc, ...);
 *                                             the event's params are laid over them.
 *   Gyro.App.pushScreen(win)                  puts a window that mainESC opened itself (the
 *                                             welcome screen) on top of the stack.
 *   shortcutBar (global, optional)            a Gyro.UI.createShortcutBar result; the manager
 *                                             moves it onto the top screen and selects its shortcut.
 */
if (typeof Gyro.App == "undefined") Gyro.App = {};

Gyro.App.screenArgs = {};

(function() {
	// The open screens, the top one last.
	var stack = [];
	// The window that holds the shortcut bar now.
	var barWin = null;

	// Creators whose name is not "create" + ScreenName + "Screen".
	var CREATORS = {
		homeMenu: "createHomeMenu",
		dayprogramme: "createDayProgrammeScreen",
		webview: "createWebview",
		myPresentationNotes: "createMyNotesScreen",
		mySessionNotes: "createMyNotesScreen",
		myPersonNotes: "createMyNotesScreen",
		myExhibitorNotes: "createMyNotesScreen"
	};

	function creatorName(screenName) {
		return CREATORS[screenName] ||
			"create" + screenName.charAt(0).toUpperCase() + screenName.substring(1) + "Screen";
	}

	function getShortcutBar() {
		return (typeof shortcutBar != "undefined") ? shortcutBar : null;
	}

	// Shows win as the top screen: moves the shortcut bar onto it, selects its shortcut
	// and refreshes it (isFirst is true only right after the screen was built).
	function showScreen(win, isFirst) {
		var bar = getShortcutBar();
		if (bar && win.screenName) {
			if (barWin != win) {
				if (barWin) barWin.remove(bar);
				win.add(bar);
				barWin = win;
			}
			bar.select(win.screenName);
		}
		if (win.refresh) {
			win.refresh(isFirst);
		}
	}

	function closeTop() {
		var win = stack.pop();
		if (barWin == win) {
			win.remove(getShortcutBar());
			barWin = null;
		}
		win.close();
	}

	function back() {
		closeTop();
		if (stack.length > 0) {
			showScreen(stack[stack.length - 1], false);
		}
	}

	Gyro.App.pushScreen = function(win) {
		stack.push(win);
		win.addEventListener("android:back", function(e) {
			// Only if the screen did not already go back on this key (welcome does).
			if (stack[stack.length - 1] == win) {
				back();
			}
		});
	};

	Titanium.App.addEventListener("loadScreen", function(e) {
		var screenName = e.screenName;

		// The home menu is never opened twice: go back to the open one.
		if (screenName == "homeMenu") {
			for (var i = 0; i < stack.length; i++) {
				if (stack[i].screenName == screenName) {
					while (stack.length > i + 1) {
						closeTop();
					}
					showScreen(stack[i], false);
					return;
				}
			}
		}

		var name = creatorName(screenName);
		if (typeof CC.UI[name] != "function") {
			Titanium.API.error("No screen creator CC.UI." + name + " for screen " + screenName);
			return;
		}

		var STYLE = CC.UI.STYLE;
		var win = Titanium.UI.createWindow({backgroundColor: STYLE.content_bgcolor, navBarHidden: true});
		win.screenName = screenName;
		win.windowHeader = new Gyro.UI.WindowHeader(win, {
			backgroundColor: STYLE.title_bgcolor,
			height: STYLE.title_height,
			title: "",
			font: {fontSize: STYLE.title_size, fontWeight: STYLE.title_weight},
			color: STYLE.title_color
		});
		win.contentTop = STYLE.title_height;
		win.contentLeft = 0;
		win.contentWidth = Titanium.Platform.displayCaps.platformWidth;
		win.contentBottom = STYLE.shortcuts_height;
		win.contentHeight = Titanium.Platform.displayCaps.platformHeight - STYLE.title_height - STYLE.shortcuts_height;

		var defaultConferenceID = (typeof conferenceID != "undefined") ? conferenceID : undefined;
		var _args = Gyro.merge({style: STYLE, title: "", conferenceID: defaultConferenceID}, Gyro.App.screenArgs[screenName]);
		_args = Gyro.merge(_args, e.params);
		if (_args.conferenceID == null) {
			_args.conferenceID = defaultConferenceID;
		}

		CC.UI[name](win, _args);

		win.windowHeader.setTitle(win.title || _args.title);
		Gyro.App.pushScreen(win);
		win.open();
		showScreen(win, true);
	});

	Titanium.App.addEventListener("navigateBack", function(e) {
		// The bottom screen (the home menu) closes only on the back key.
		if (stack.length > 1) {
			back();
		}
	});
})();
