// Stand-in for the Titanium Mobile runtime's TiScriptRunner: runs one compiled script on its own,
// in a plain Rhino scope (the main() of every compiled script calls it).
package org.appcelerator.titanium;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Script;

public class TiScriptRunner {
	public static void main(Script script, String[] args) {
		Context cx = Context.enter();
		try {
			script.exec(cx, cx.initStandardObjects());
		} finally {
			Context.exit();
		}
	}
}
