/*
 * Builds the script scope once per instance from a bare Robolectric activity and evaluates code in
 * the scope's parent. A Rhino context is entered and exited around each use, so the thread's
 * context count stays balanced even when evaluation throws.
 */
package cc.torrator.esc2011;

import android.app.Activity;

import org.appcelerator.titanium.TiRootActivity;
import org.mozilla.javascript.Context;
import org.robolectric.Robolectric;

import ti.modules.titanium.TitaniumModule;

/** Runs script code in the scope that TiRootActivity makes, without running app.js. */
final class Scripts {
	final TitaniumModule titanium;

	Scripts() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		Context.enter();
		try {
			titanium = TiRootActivity.createScope(activity);
		} finally {
			Context.exit();
		}
	}

	Object eval(String code) {
		Context cx = Context.enter();
		try {
			return cx.evaluateString(titanium.getParentScope(), code, "test", 1, null);
		} finally {
			Context.exit();
		}
	}
}
