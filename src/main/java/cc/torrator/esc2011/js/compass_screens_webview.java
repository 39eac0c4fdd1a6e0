/*
 * Defines a global CC.UI.createWebview(win, _args) helper that fills a Titanium window with a web
 * view and a loading indicator, then returns that same window. One class serves as both the
 * top-level script (functionId 0) and four functions (ids 1 to 4); call() picks the body by
 * functionId. Running the script sets up the CC.UI namespace and stores a function object with id
 * 1 as createWebview. Each createWebview call creates an activation scope holding win, _args,
 * actInd, webview and ccErrorMessage. Its load, beforeload and error listeners (ids 2 to 4) use
 * that scope as their parent, so they act on that call's web view and indicator. The names
 * Titanium, isIos and isBB are resolved through the scope chain when createWebview runs, so they
 * must be defined by then.
 */
package cc.torrator.esc2011.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

public class compass_screens_webview extends NativeFunction implements Script {
	/**
	 * Selects the body that call() runs: 0 is the top-level script, 1 is createWebview, and 2, 3
	 * and 4 are the load, beforeload and error listeners. It is set only by the constructors.
	 */
	private int functionId;
	private Object[] reserved;

	/**
	 * Links each function object to the top-level script instance: createWebview gets it directly,
	 * and the listeners copy it from createWebview.
	 */
	private compass_screens_webview enclosing;
	/**
	 * Indicator width and height in layout units, passed as JS numbers in the
	 * createActivityIndicator options.
	 */
	private static Integer INDICATOR_HEIGHT = 50;
	private static Integer INDICATOR_WIDTH = 210;
	private static Integer INDICATOR_FONT_SIZE = 15;
	/**
	 * Passed to String.substr, where a negative start counts from the end, so
	 * "guide.pdf".substr(-3) yields "pdf".
	 */
	private static Integer PDF_SUFFIX_OFFSET = -3;

	private static Object runScript(
				compass_screens_webview compass_screens_webview,
				Context cx,
				Scriptable scope,
				Scriptable thisObj,
				Object[] args) {
		// Declares the script's top-level names on scope before any statement runs; false marks
		// this as a normal script run rather than eval.
		ScriptRuntime.initScript(compass_screens_webview, thisObj, cx, scope, false);
		/*
		CC = (typeof CC == "undefined") ? {} : CC;
		CC.UI = (typeof CC.UI == "undefined") ? {} : CC.UI;
		CC.UI.Webview = {};
		CC.UI.createWebview = function (win, _args) {...};
		*/
		ScriptRuntime.setName(
			ScriptRuntime.bind(cx, scope, "CC"),
			ScriptRuntime.toBoolean(
				!ScriptRuntime.eq(
					ScriptRuntime.typeofName(
						scope,
						"CC"
					),
					"undefined"
				) ?
					Boolean.FALSE:
					Boolean.TRUE
			) ?
				ScriptRuntime.newObjectLiteral(
					ScriptRuntime.emptyArgs,
					ScriptRuntime.emptyArgs,
					new int[0],
					cx,
					scope
				)
			:
				ScriptRuntime.name(
					cx,
					scope,
					"CC"
				),
			cx,
			scope,
			"CC"
		);
		// Reads CC.UI with getObjectPropNoWarn, so a missing property yields undefined for the
		// typeof test without a warning. An existing CC.UI is kept and a fresh object is made only
		// when it is absent.
		ScriptRuntime.setObjectProp(
			ScriptRuntime.name(
				cx,
				scope,
				"CC"
			),
			"UI",
			ScriptRuntime.toBoolean(
				!ScriptRuntime.eq(
					ScriptRuntime.typeof(
						ScriptRuntime.getObjectPropNoWarn(
							ScriptRuntime.name(
								cx,
								scope,
								"CC"
							),
							"UI",
							cx
						)
					),
					"undefined"
				) ?
					Boolean.FALSE:
					Boolean.TRUE
			) ?
				ScriptRuntime.newObjectLiteral(
					ScriptRuntime.emptyArgs,
					ScriptRuntime.emptyArgs,
					new int[0],
					cx,
					scope
				)
			:
				ScriptRuntime.getObjectProp(
					ScriptRuntime.name(
						cx,
						scope,
						"CC"
					),
					"UI",
					cx,
					scope
				),
			cx
		);
		// CC.UI.Webview is replaced with a new empty object on every run, unlike CC and CC.UI,
		// which keep their existing values.
		ScriptRuntime.setObjectProp(
			ScriptRuntime.getObjectProp(
				ScriptRuntime.name(
					cx,
					scope,
					"CC"
				),
				"UI",
				cx,
				scope
			),
			"Webview",
			ScriptRuntime.newObjectLiteral(
				ScriptRuntime.emptyArgs,
				ScriptRuntime.emptyArgs,
				new int[0],
				cx,
				scope
			)
			,
			cx
		);
		Object ui = ScriptRuntime.getObjectProp(
				ScriptRuntime.name(
					cx,
					scope,
					"CC"
				),
				"UI",
				cx,
				scope
			);
		// The createWebview function gets the script scope as its parent, so names it cannot find
		// in its own activation scope are looked up there.
		compass_screens_webview createWebview = new compass_screens_webview (scope, cx, 1);
		createWebview.enclosing = compass_screens_webview;
		return ScriptRuntime.setObjectProp(
			ui,
			"createWebview",
			createWebview
			,
			cx
		);
	}

	private static Object buildWebview(
				compass_screens_webview compass_screens_webview,
				Context cx,
				Scriptable scope,
				Scriptable thisObj,
				Object[] args) {
		Scriptable parentScope = compass_screens_webview.getParentScope();
		// Builds the per-call scope. Arguments are bound to the names reported by
		// getParamOrVarName (index 0 is win, index 1 is _args), and the five locals are declared
		// there as well. The parent is the function's parent scope.
		scope = ScriptRuntime.createFunctionActivation(compass_screens_webview, parentScope, args);
		// Must be paired with exitActivationFunction. The finally block below keeps that pairing
		// even when a Titanium call throws partway.
		ScriptRuntime.enterActivationFunction(cx, scope);
		try {
			/*
			var ccErrorMessage = "Impossible to load the document. Please make sure you are connected to the internet and try again.";
			win.title = _args.title;

			var actInd = Titanium.UI.createActivityIndicator({
				height: 50,
				width: 210,
				style: isIos ? Titanium.UI.iPhone.ActivityIndicatorStyle.DARK : null,
				font: { fontFamily:'Helvetica Neue', fontSize:15, fontWeight:'bold' },
				color: 'black',
				message: 'Loading...'
			});
			var webview = Titanium.UI.createWebView({
				top: win.contentTop,
				left: win.contentLeft,
				bottom: win.contentBottom,
				width: win.contentWidth
			});
			if (_args.webviewFile) {
				var f = Titanium.Filesystem.getFile(Titanium.Filesystem.resourcesDirectory + Titanium.Filesystem.separator + _args.webviewFile);
				webview.data = f.read().blob;
			} else if (_args.webviewUrl) {
				var url = _args.webviewUrl;
				if (Titanium.Platform.osname == "android" && url.substr(-3) == "pdf")
					url = 'http://docs.google.com/gview?embedded=true&url=' + url;
				if (!isBB)
					webview.scalesPageToFit = true;
				webview.url = url;
			} else if (_args.webviewHTML) {
				webview.html = _args.webviewHTML;
			}

			webview.addEventListener('load', function (e) {...});
			webview.addEventListener('beforeload', function (e) {...});
			webview.addEventListener('error', function (e) {...});

			win.add(webview);
			if (!isBB) {
				win.add(actInd);
				actInd.show();
			}

			return win;
			*/
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ccErrorMessage"),
				"Impossible to load the document. Please make sure you are connected to the internet and try again.",cx,scope,"ccErrorMessage");
			// _args must be an object here, because title and later webviewFile, webviewUrl and
			// webviewHTML are read from it.
			ScriptRuntime.setObjectProp(ScriptRuntime.name(cx,scope, "win"),"title",
				ScriptRuntime.getObjectProp(
						ScriptRuntime.name(cx,scope,"_args"),"title",cx, scope),cx);

			// style is DARK only when isIos is truthy and null otherwise. The font object nests
			// inside the indicator options, and every literal property is a plain value, as the
			// all-zero getter/setter flags show.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "actInd"),
				OptRuntime.call1(
						ScriptRuntime.getPropFunctionAndThis(
							ScriptRuntime.getObjectProp(
								ScriptRuntime.name(cx,scope,"Titanium"),"UI",cx,scope)
							,"createActivityIndicator",cx,scope),
						ScriptRuntime.lastStoredScriptable(cx),
						ScriptRuntime.newObjectLiteral(
								new Object[]{"height","width","style","font","color","message"},
								new Object[]{
									INDICATOR_HEIGHT,
									INDICATOR_WIDTH,
									ScriptRuntime.toBoolean(ScriptRuntime.name(cx,scope,"isIos")) ?
										ScriptRuntime.getObjectProp(
											ScriptRuntime.getObjectProp(
												ScriptRuntime.getObjectProp(
													ScriptRuntime.getObjectProp(
														ScriptRuntime.name(cx,scope,"Titanium")
													,"UI",cx,scope)
												,"iPhone",cx,scope)
											,"ActivityIndicatorStyle",cx,scope)
										,"DARK",cx,scope)
									:
										null,
									ScriptRuntime.newObjectLiteral(
											new Object[]{"fontFamily","fontSize","fontWeight"},
											new Object[]{
												"Helvetica Neue",
												INDICATOR_FONT_SIZE,
												"bold"
											},
											new int[]{0,0,0},cx,scope),
									"black",
									"Loading..."
								},new int[]{0,0,0,0,0,0},cx,scope)
							,cx,scope)
				,cx,scope,"actInd");

			// Sizes the web view from win's contentTop, contentLeft, contentBottom and
			// contentWidth. No height is given, so top and bottom together fix its vertical
			// extent.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "webview"),
				OptRuntime.call1(
						ScriptRuntime.getPropFunctionAndThis(
							ScriptRuntime.getObjectProp(
								ScriptRuntime.name(cx,scope,"Titanium"),"UI",cx,scope)
						,"createWebView",cx,scope),
						ScriptRuntime.lastStoredScriptable(cx),
						ScriptRuntime.newObjectLiteral(
								new Object[]{"top","left","bottom","width"},
								new Object[]{
									ScriptRuntime.getObjectProp(
											ScriptRuntime.name(cx,scope,"win"),"contentTop",cx,scope),
									ScriptRuntime.getObjectProp(
											ScriptRuntime.name(cx,scope,"win"),"contentLeft",cx,scope),
									ScriptRuntime.getObjectProp(
											ScriptRuntime.name(cx,scope,"win"),"contentBottom",cx,scope),
									ScriptRuntime.getObjectProp(
											ScriptRuntime.name(cx,scope,"win"),"contentWidth",cx,scope)
								},new int[]{0,0,0,0},cx,scope)
						,cx,scope)
				,cx,scope,"webview");

			// Only one content source is used, checked in order: webviewFile, then webviewUrl,
			// then webviewHTML. A falsy value such as an empty string moves on to the next check.
			// If none is set, the web view gets no content.
			if (ScriptRuntime.toBoolean(
					ScriptRuntime.getObjectPropNoWarn(
						ScriptRuntime.name(cx,scope,"_args"),"webviewFile",cx))) {

				// Builds the path with JS +, so it is string concatenation: resourcesDirectory,
				// then separator, then the file name, as in resourcesDirectory + separator +
				// "about.html".
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "f"),
						OptRuntime.call1(
								ScriptRuntime.getPropFunctionAndThis(
									ScriptRuntime.getObjectProp(
										ScriptRuntime.name(cx,scope,"Titanium"),"Filesystem",cx,scope)
								,"getFile",cx,scope),
								ScriptRuntime.lastStoredScriptable(cx),
								ScriptRuntime.add(
									ScriptRuntime.add(
										ScriptRuntime.getObjectProp(
											ScriptRuntime.getObjectProp(
												ScriptRuntime.name(cx,scope,"Titanium"),"Filesystem",cx,scope)
											,"resourcesDirectory",cx,scope),
										ScriptRuntime.getObjectProp(
											ScriptRuntime.getObjectProp(
												ScriptRuntime.name(cx,scope,"Titanium"),"Filesystem",cx,scope)
											,"separator",cx,scope),
										cx),
									ScriptRuntime.getObjectProp(
										ScriptRuntime.name(cx,scope,"_args"),"webviewFile",cx,scope),
									cx)
								,cx,scope)
						,cx,scope,"f");
				// Loads the file's contents into the web view through its data property, instead
				// of a url.
				ScriptRuntime.setObjectProp(
						ScriptRuntime.name(cx,scope,"webview"),"data",
						ScriptRuntime.getObjectProp(
								OptRuntime.callProp0(
									ScriptRuntime.name(cx,scope,"f"),
									"read",cx,scope)
								,"blob",cx,scope)
						,cx);
			} else if (ScriptRuntime.toBoolean(
					ScriptRuntime.getObjectPropNoWarn(
						ScriptRuntime.name(cx,scope,"_args"),"webviewUrl",cx))) {

				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "url"),
					ScriptRuntime.getObjectProp(
						ScriptRuntime.name(cx,scope,"_args"),"webviewUrl",cx,scope)
					,cx,scope,"url");

				// Both tests must pass: osname must equal "android", and the URL must end in
				// lowercase "pdf". For example, "guide.pdf" is rewritten, while "guide.PDF", or
				// any URL on another platform, is left unchanged.
				if (ScriptRuntime.eq(
						ScriptRuntime.getObjectProp(
							ScriptRuntime.getObjectProp(
								ScriptRuntime.name(cx,scope,"Titanium"),"Platform",cx,scope)
							,"osname",cx,scope),
						"android")
					&& ScriptRuntime.eq(
						OptRuntime.call1(
							ScriptRuntime.getPropFunctionAndThis(
								ScriptRuntime.name(cx,scope,"url"),"substr",cx,scope)
							,ScriptRuntime.lastStoredScriptable(cx),
							PDF_SUFFIX_OFFSET
							,cx,scope),
						"pdf")) {

					// On Android, PDF documents are shown through the Google Docs viewer
					ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "url"),
						ScriptRuntime.add("http://docs.google.com/gview?embedded=true&url=",ScriptRuntime.name(cx,scope,"url"))
						,cx,scope,"url");

				}

				// scalesPageToFit is turned on only in the URL branch and only when isBB is falsy.
				// onError sets it back to false under the same test.
				if (!ScriptRuntime.toBoolean(
						ScriptRuntime.name(cx,scope,"isBB"))) {

					ScriptRuntime.setObjectProp(
							ScriptRuntime.name(cx,scope,"webview"),"scalesPageToFit",Boolean.TRUE,cx);
				}

				// Assigned after the possible rewrite, so on Android a PDF URL loads through the
				// viewer prefix.
				ScriptRuntime.setObjectProp(
						ScriptRuntime.name(cx,scope,"webview"),"url",
						ScriptRuntime.name(cx,scope,"url")
					,cx);

			} else if (ScriptRuntime.toBoolean(
					ScriptRuntime.getObjectPropNoWarn(
						ScriptRuntime.name(cx,scope,"_args"),"webviewHTML",cx))) {

				ScriptRuntime.setObjectProp(
						ScriptRuntime.name(cx,scope,"webview"),"html",
						ScriptRuntime.getObjectProp(
							ScriptRuntime.name(cx,scope,"_args"),"webviewHTML"
							,cx,scope)
					,cx);
			}

			// load listener
			Callable addLoadListener = ScriptRuntime.getPropFunctionAndThis(
					ScriptRuntime.name(cx,scope,"webview"),
					"addEventListener",cx,scope);
			// Holds the web view as the this value for addEventListener. It must be read straight
			// after getPropFunctionAndThis, because the next such lookup overwrites the stored
			// value.
			Scriptable loadTarget = ScriptRuntime.lastStoredScriptable(cx);
			// The listener's parent scope is this call's activation scope. That is how onLoad
			// finds this call's actInd, even when createWebview has been called several times.
			compass_screens_webview loadListener = new compass_screens_webview (scope, cx, 2);
			loadListener.enclosing = compass_screens_webview.enclosing;
			OptRuntime.call2(addLoadListener, loadTarget, "load", loadListener, cx, scope);

			// before load listener
			Callable addBeforeLoadListener = ScriptRuntime.getPropFunctionAndThis(
					ScriptRuntime.name(cx,scope,"webview"),
					"addEventListener",cx,scope);
			Scriptable beforeLoadTarget = ScriptRuntime.lastStoredScriptable(cx);
			compass_screens_webview beforeLoadListener = new compass_screens_webview (scope, cx, 3);
			beforeLoadListener.enclosing = compass_screens_webview.enclosing;
			OptRuntime.call2(addBeforeLoadListener, beforeLoadTarget, "beforeload", beforeLoadListener, cx, scope);

			// error listener
			Callable addErrorListener = ScriptRuntime.getPropFunctionAndThis(
					ScriptRuntime.name(cx,scope,"webview"),
					"addEventListener",cx,scope);
			Scriptable errorTarget = ScriptRuntime.lastStoredScriptable(cx);
			compass_screens_webview errorListener = new compass_screens_webview (scope, cx, 4);
			errorListener.enclosing = compass_screens_webview.enclosing;
			OptRuntime.call2(addErrorListener, errorTarget, "error", errorListener, cx, scope);

			// The web view is added to win before the indicator is added and shown.
			OptRuntime.call1(
					ScriptRuntime.getPropFunctionAndThis(
						ScriptRuntime.name(cx,scope,"win"),
						"add",cx,scope)
					,ScriptRuntime.lastStoredScriptable(cx),
						(ScriptRuntime.name(cx,scope,"webview"))
					,cx,scope);
			// The indicator is added and shown only when isBB is falsy, the same test onLoad and
			// onError use before hiding it.
			if (!ScriptRuntime.toBoolean(ScriptRuntime.name(cx,scope,"isBB"))) {

				OptRuntime.call1(
						ScriptRuntime.getPropFunctionAndThis(
							ScriptRuntime.name(cx,scope,"win"),
							"add",cx,scope)
						,ScriptRuntime.lastStoredScriptable(cx),
							(ScriptRuntime.name(cx,scope,"actInd"))
						,cx,scope);
				OptRuntime.callProp0(
						ScriptRuntime.name(cx,scope,"actInd"),
							"show",cx,scope);
			}
			// Returns the same win object it was given, now titled and holding the new children.
			return ScriptRuntime.name(cx,scope,"win");

		} finally {
			ScriptRuntime.exitActivationFunction(cx);
		}
	}

	private static Object onLoad(
				compass_screens_webview compass_screens_webview,
				Context cx,
				Scriptable scope,
				Scriptable thisObj,
				Object[] args) {
		// function (e) { Titanium.API.debug('Webview loaded' + e); if (!isBB) actInd.hide(); }
		Scriptable parentScope = compass_screens_webview.getParentScope();
		// padArguments fills missing arguments with undefined, so paddedArgs[0] exists even for an
		// event sent with no argument. In that case the log reads "Webview loadedundefined", since
		// + adds no separator.
		Object[] paddedArgs = args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args;
		OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(
					ScriptRuntime.getObjectProp(
						ScriptRuntime.name(
							cx,
							parentScope,
							"Titanium"
						),
						"API",
						cx,
						parentScope
					),
					"debug",
					cx,
					parentScope
				),
				ScriptRuntime.lastStoredScriptable(cx),
				ScriptRuntime.add(
					"Webview loaded",
					paddedArgs[0]
				),
				cx,
				parentScope
			);
		// Hides the indicator once the page has loaded. isBB and actInd are resolved in the
		// createWebview activation scope through parentScope.
		if (!ScriptRuntime.toBoolean(
				ScriptRuntime.name(
					cx,
					parentScope,
					"isBB"
				)
			))
			OptRuntime.callProp0(
				ScriptRuntime.name(
					cx,
					parentScope,
					"actInd"
				),
				"hide",
				cx,
				parentScope
			);

		return Undefined.instance;
	}

	private static Object onBeforeLoad(
				compass_screens_webview compass_screens_webview,
				Context cx,
				Scriptable scope,
				Scriptable thisObj,
				Object[] args) {
		// function (e) { Titanium.API.debug('Webview beforeloaded' + e.url); }
		Scriptable parentScope = compass_screens_webview.getParentScope();
		Object[] paddedArgs = args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args;
		// Logs the target URL of the load about to start, joined with no separator: a url of
		// "page.html" gives "Webview beforeloadedpage.html".
		OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(
					ScriptRuntime.getObjectProp(
						ScriptRuntime.name(
							cx,
							parentScope,
							"Titanium"
						),
						"API",
						cx,
						parentScope
					),
					"debug",
					cx,
					parentScope
				),
				ScriptRuntime.lastStoredScriptable(cx),
				(ScriptRuntime.add(
					"Webview beforeloaded",
					(ScriptRuntime.getObjectProp(
							paddedArgs[0],
							"url",
							cx,
							parentScope
						)
					)
				)),
				cx,
				parentScope
			);

		return Undefined.instance;
	}

	private static Object onError(
			compass_screens_webview compass_screens_webview,
			Context cx,
			Scriptable scope,
			Scriptable thisObj,
			Object[] args) {
		/*
		function (e) {
			Titanium.API.info('Webview error' + e);
			if (!isBB)
				actInd.hide();
			webview.html = ccErrorMessage;
			if (!isBB)
				webview.scalesPageToFit = false;
		}
		*/
		Scriptable parentScope = compass_screens_webview.getParentScope();
		Object[] paddedArgs = args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args;
		// Logged at info level, unlike the debug level used by the other two listeners.
		OptRuntime.call1(
			ScriptRuntime.getPropFunctionAndThis(
				ScriptRuntime.getObjectProp(
					ScriptRuntime.name(
						cx,
						parentScope,
						"Titanium"
					),
					"API",
					cx,
					parentScope
				),
				"info",
				cx,
				parentScope
			),
			ScriptRuntime.lastStoredScriptable(cx),
			(ScriptRuntime.add(
				"Webview error",
				paddedArgs[0]
			)),
			cx,
			parentScope
		);
		if (!ScriptRuntime.toBoolean(
				ScriptRuntime.name(
					cx,
					parentScope,
					"isBB"
				)
			))
			OptRuntime.callProp0(
					ScriptRuntime.name(
						cx,
						parentScope,
						"actInd"
					),
					"hide",
					cx,
					parentScope
				);
		// Replaces whatever content the web view had with the ccErrorMessage text stored by this
		// listener's createWebview call.
		ScriptRuntime.setObjectProp(
				ScriptRuntime.name(
					cx,
					parentScope,
					"webview"
				),
				"html",
				ScriptRuntime.name(
					cx,
					parentScope,
					"ccErrorMessage"
				),
				cx
			);
		if (!ScriptRuntime.toBoolean(
				ScriptRuntime.name(
					cx,
					parentScope,
					"isBB"
				)
			))
			ScriptRuntime.setObjectProp(
				ScriptRuntime.name(
						cx,
						parentScope,
						"webview"
						),
				"scalesPageToFit",Boolean.FALSE,cx);
		return Undefined.instance;
	}

	/**
	 * Used by main to build the top-level script instance. functionId 0 sends call() to runScript,
	 * and initScriptFunction is skipped here.
	 */
	public compass_screens_webview() {
		functionId = 0;
	}

	/**
	 * Builds a function object whose parent scope is the given scope. Id 1 falls to the default
	 * case, and all four init methods do the same setup.
	 */
	public compass_screens_webview(Scriptable scope, Context cx, int id) {
		super();
		functionId = id;
		switch (id) {
		case 2:
			initLoadListener(cx, scope);
			break;
		case 3:
			initBeforeLoadListener(cx, scope);
			break;
		case 4:
			initErrorListener(cx, scope);
			break;
		default:
			initBuildWebview(cx, scope);
			break;
		}
	}

	private final void initBuildWebview(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}
	private final void initLoadListener(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}
	private final void initBeforeLoadListener(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}
	private final void initErrorListener(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	/**
	 * Runs the top-level script through TiScriptRunner, which registers CC.UI.createWebview.
	 */
	public static void main(String[] args) {
		TiScriptRunner.main(new compass_screens_webview (), args);
	}

	@Override
	public final Object call(
			Context cx,
			Scriptable scope,
			Scriptable thisObj,
			Object[] args){
		// If no top-level call is active yet, doTopCall sets one up and calls back into this
		// method, so the runtime helpers below always run inside one.
		if (!ScriptRuntime.hasTopCall(cx))
			return ScriptRuntime.doTopCall(this,cx,scope,thisObj,args);
		// Any unknown id, like 0, runs the top-level script.
		switch (functionId) {
		case 2:
			return onLoad(this, cx, scope, thisObj, args);
		case 3:
			return onBeforeLoad(this, cx, scope, thisObj, args);
		case 4:
			return onError(this, cx, scope, thisObj, args);
		case 1:
			return buildWebview(this, cx, scope, thisObj, args);
		default:
			return runScript(this, cx, scope, thisObj, args);
		}
	}

	@Override
	public final Object exec(Context cx, Scriptable scope){
		// Runs the script with scope as its this value and null args, which works because
		// runScript does not read args.
		return call(cx, scope, scope, null);
	}
	@Override
	public int getLanguageVersion(){
		return 0;
	}
	@Override
	public String getFunctionName(){
		// Every id gets an empty name, so all five functions are anonymous.
		String name;
		switch (functionId) {
		default:
			name = "";
		}
		return name;
	}
	@Override
	public int getParamCount(){
		// This is the number of declared parameters: e for each listener, win and _args for
		// createWebview, and none for the script.
		int count;
		switch (functionId) {
		default:
			count = 0;
			break;
		case 2:
			count = 1;
			break;
		case 3:
			count = 1;
			break;
		case 4:
			count = 1;
			break;
		case 1:
			count = 2;
			break;
		}
		return (count);
	}
	@Override
	public int getParamAndVarCount(){
		// createWebview has seven slots: two parameters and five locals (ccErrorMessage, actInd,
		// webview, f, url). This count must match the indexes handled in getParamOrVarName.
		int count;
		switch (functionId) {
		default:
			count = 0;
			break;
		case 2:
			count = 1;
			break;
		case 3:
			count = 1;
			break;
		case 4:
			count = 1;
			break;
		case 1:
			count = 7;
			break;
		}
		return (count);
	}
	@Override
	public boolean getParamOrVarConst(int param){
		// Returns false for every id and index, so no parameter or local is constant.
		boolean isConst;
		switch (functionId) {
		case 1:
			switch (param) {
				default:
				isConst = false;
			}
			break;
		default:
			isConst = false;
		}
		return (isConst);
	}
	@Override
	public String getParamOrVarName(int index){
		String name;
		switch (functionId) {
		case 2:
			name = "e";
			break;
		case 3:
			name = "e";
			break;
		case 4:
			name = "e";
			break;
		case 1:
			switch (index) {
				case 5:	name = "f";
				break;
				case 3:	name = "actInd";
				break;
				case 6:	name = "url";
				break;
				case 2:	name = "ccErrorMessage";
				break;
				case 1:	name = "_args";
				break;
				case 4:	name = "webview";
				break;
				default: name = "win";
				break;
			}
			break;
		default:
			name = null;
		}
		return (name);
	}

}
