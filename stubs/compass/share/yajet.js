/*
 * Stand-in for YAJET, the template engine that the app bundled from outside and that can't be had
 * here; written from its callers (compass/share/shareManager.js and the templates of
 * compass/share/shareTemplates.js). new YAJET({with_scope: true}).compile(template) gives a function
 * of the data that returns the filled text, the data's properties being the names of the template:
 *
 *   $a.b                          the value of a.b (a '.' not followed by a name is text)
 *   ${expression}                 the value of the expression
 *   $(WHEN (c) ... $)             the text when c holds
 *   $(IF (c) ... $(ELSE) ... $)   the first text when c holds, else the second
 *   $(FOREACH (x => list) ... $)  the text once for each x of list
 *
 * Values are put in as they are (no HTML escaping); null and undefined give "".
 */
function YAJET(options) {
}

YAJET.prototype.compile = function(template) {
	var pos = 0;
	var loops = 0;

	// The text inside the balanced open ... close that starts at pos; pos moves past it.
	function group(open, close) {
		var start = pos;
		var depth = 0;
		do {
			if (template.charAt(pos) == open) depth++;
			if (template.charAt(pos) == close) depth--;
			pos++;
		} while (depth > 0 && pos < template.length);
		return template.substring(start + 1, pos - 1);
	}

	function put(expression) {
		return "_out.push(_text(" + expression + "));\n";
	}

	function literal(text) {
		return text ? "_out.push(" + JSON.stringify(text) + ");\n" : "";
	}

	// Code for the template from pos up to its end, "$)" or "$(ELSE)"; pos stops there.
	function block() {
		var code = "";
		var text = "";
		var m;
		while (pos < template.length) {
			var rest = template.substring(pos);
			if (rest.charAt(0) != "$") {
				text += rest.charAt(0);
				pos++;
				continue;
			}
			if (rest.indexOf("$)") == 0 || rest.indexOf("$(ELSE)") == 0) break;
			code += literal(text);
			text = "";
			if ((m = /^\$\((WHEN|IF|FOREACH)\s*/.exec(rest))) {
				pos += m[0].length;
				var condition = group("(", ")");
				var body = block();
				if (m[1] == "FOREACH") {
					var parts = condition.split("=>");
					var l = "_l" + loops, i = "_i" + loops++;
					code += "for (var " + l + " = (" + parts[1] + "), " + i + " = 0; " + i + " < " + l + ".length; " + i + "++) with ({" +
						parts[0].replace(/\s/g, "") + ": " + l + "[" + i + "]}) {\n" + body + "}\n";
				} else {
					code += "if (" + condition + ") {\n" + body + "}\n";
					if (template.substring(pos, pos + 7) == "$(ELSE)") {
						pos += 7;
						code += "else {\n" + block() + "}\n";
					}
				}
				pos += 2;
			} else if (rest.indexOf("${") == 0) {
				pos++;
				code += put(group("{", "}"));
			} else if ((m = /^\$([A-Za-z_]\w*(\.[A-Za-z_]\w*)*)/.exec(rest))) {
				pos += m[0].length;
				code += put(m[1]);
			} else {
				text = "$";
				pos++;
			}
		}
		return code + literal(text);
	}

	var fill = new Function("data", "_text", "var _out = [];\nwith (data) {\n" + block() + "}\nreturn _out.join(\"\");");
	return function(data) {
		return fill(data, function(value) {
			return value == null ? "" : String(value);
		});
	};
};
