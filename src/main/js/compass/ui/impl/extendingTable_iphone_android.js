/*
 * CC.UI.createExtendingTableView(opts): a table view built from row descriptions.
 *
 * opts: rowsDesc (array, may be omitted), top, left, width, bottom or height,
 * backgroundColor, scrollable, lineSeparator (false hides the separators).
 *
 * Each rowDesc may carry:
 *   create(rowDesc) -> the TableViewRow, stored back as rowDesc._row
 *   click(arg)      -> called on a row click; arg is a copy of the rowDesc plus arg.e (the click event)
 *   group           -> a group header row is put before a row whose group differs from the row above
 *
 * The view returned has loadRowsDesc(rowsDesc) and refresh(isFirst).
 */
if (typeof CC == "undefined") CC = {};
if (typeof CC.UI == "undefined") CC.UI = {};

CC.UI.createExtendingTableView = function(opts) {
	opts = opts || {};
	var rows = [];
	var rowsDesc = [];

	var props = {};
	var keys = ["top", "left", "width", "height", "bottom", "backgroundColor", "scrollable"];
	for (var k = 0; k < keys.length; k++) {
		if (typeof opts[keys[k]] != "undefined") props[keys[k]] = opts[keys[k]];
	}
	if (opts.lineSeparator == false) props.separatorColor = "transparent";
	var table = Titanium.UI.createTableView(props);

	function addRow(row) {
		rows.push(row);
		table.add(row);
	}

	function createGroupHeader(text) {
		var STYLE = CC.UI.STYLE;
		var header = Titanium.UI.createTableViewRow({
			height: STYLE.groupheader_height,
			backgroundColor: STYLE.groupheader_bgcolor,
			focusable: false
		});
		if (isIos) header.selectionStyle = Titanium.UI.iPhone.TableViewCellSelectionStyle.NONE;
		header.add(Titanium.UI.createLabel({
			text: text,
			color: STYLE.groupheader_color,
			font: {fontSize: STYLE.groupheader_text_size, fontWeight: STYLE.groupheader_text_weight},
			left: STYLE.groupheader_text_margin_left,
			height: "auto",
			width: "auto"
		}));
		return header;
	}

	// The handler copies the rowDesc at click time and adds the Ti event as arg.e.
	// A tap on a row's favorite icon (CC.Favorite.FavoriteManager) only toggles the favorite.
	function createClickHandler(rowDesc) {
		return function(e) {
			if (e.source.name == "favoriteIcon") return;
			rowDesc.click(Gyro.merge(rowDesc, {e: e}));
		};
	}

	table.loadRowsDesc = function(newRowsDesc) {
		var i;
		for (i = 0; i < rows.length; i++) {
			table.remove(rows[i]);
		}
		rows = [];
		rowsDesc = newRowsDesc || [];

		var group = null;
		for (i = 0; i < rowsDesc.length; i++) {
			var rowDesc = rowsDesc[i];
			if (!rowDesc.create) continue;
			if (rowDesc.group && rowDesc.group != group) {
				addRow(createGroupHeader(rowDesc.group));
			}
			group = rowDesc.group;
			var row = rowDesc.create(rowDesc);
			rowDesc._row = row;
			if (rowDesc.click) {
				row.addEventListener("click", createClickHandler(rowDesc));
			}
			addRow(row);
		}
	};

	// Passes isFirst on to every row that has a refresh function (the favorite rows).
	table.refresh = function(isFirst) {
		for (var i = 0; i < rowsDesc.length; i++) {
			var row = rowsDesc[i]._row;
			if (row && row.refresh) {
				row.refresh(isFirst);
			}
		}
	};

	table.loadRowsDesc(opts.rowsDesc);
	return table;
};
