// Stand-in for the Titanium Mobile runtime's Titanium.Facebook, a sign-in service that can't be had
// here: authorize() (or a tap on the login button) counts as a completed sign-in, and dialog() logs
// and keeps what it was asked to post instead of posting it.
package ti.modules.titanium.facebook;

import java.util.ArrayList;
import java.util.List;

import org.appcelerator.kroll.KrollConverter;
import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.util.Log;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

import ti.modules.titanium.ui.TiUIProxy;
import ti.modules.titanium.ui.UIModule;

public class FacebookModule extends KrollModule {
	private static final String LCAT = "TiFacebook";

	private final List<KrollDict> posted = new ArrayList<>();

	public FacebookModule(TiContext tiContext) {
		super(tiContext);
		put("loggedIn", this, false);
		// Only authorize, dialog and createLoginButton; Titanium.Facebook also has logout and
		// Graph API calls such as requestWithGraphPath.
		method("authorize", args -> {
			setLoggedIn(true);
			return UNDEFINED;
		});
		method("dialog", args -> {
			KrollDict params = args.length > 1 && args[1] instanceof Scriptable ? KrollConverter.toKrollDict((Scriptable) args[1]) : new KrollDict();
			params.put("action", Context.toString(args[0]));
			posted.add(params);
			Log.i(LCAT, "dialog " + params);
			// The callback always gets success true, as no dialog is shown that a user could
			// cancel.
			if (args.length > 2) {
				KrollDict result = new KrollDict();
				result.put("success", true);
				callWithEvent(args[2], "dialog", result, this);
			}
			return UNDEFINED;
		});
		method("createLoginButton", args -> {
			TiUIProxy button = UIModule.of(getTiContext().getTiApp()).create("LoginButton", args);
			button.addEventListener("click", (cx, scope, thisObj, event) -> {
				setLoggedIn(!Boolean.TRUE.equals(get("loggedIn", this)));
				return UNDEFINED;
			});
			return button;
		});
	}

	private void setLoggedIn(boolean loggedIn) {
		put("loggedIn", this, loggedIn);
		Log.i(LCAT, loggedIn ? "signed in" : "signed out");
		fireEvent(loggedIn ? "login" : "logout", null);
	}

	/** What dialog() was asked to post, in order (each with its "action"). */
	public List<KrollDict> getPosted() {
		return posted;
	}
}
