/*
 * Defines a JavaScript global Gyro with empty UI.Android, UI.iPhone and App objects, sets platform
 * flags from Titanium.Platform.osname, attaches merge and adaptHtmlToPlatform to Gyro, then
 * includes six UI and app scripts. One Java class serves all three JavaScript callables: the id
 * chosen at construction picks which static body call() runs and which parameter and variable
 * tables the getters report. runScript creates the id 1 and id 2 instances with its own scope as
 * their parent. Their name lookups (isAndroid, isBB, Ti) therefore resolve against globals the
 * script set, so adaptHtmlToPlatform depends on runScript having run first.
 */
package cc.torrator.esc2011.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.RegExpProxy;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * Compiled form of gyro.js: the top-level script plus the functions
 * Gyro.merge (id 1) and Gyro.adaptHtmlToPlatform (id 2).
 */
		public class gyro_gyro extends NativeFunction implements Script
		{
		
		//================================================
		// Constructor for the top-level script (id 0)
		//================================================
		public gyro_gyro()
		{
		// Id 0 makes call() run runScript and makes the getters report the six top-level names.
		id = 0;
		}
		//================================================
		// Script that created this function
		//================================================
		private gyro_gyro enclosing;
		//================================================
		// Top-level script body
		//================================================
		private static Object runScript(gyro_gyro x,Context cx,Scriptable scope, Scriptable bur,
		Object[] args){
		// Declares the script's top-level variables in scope before the body assigns any of them.
		ScriptRuntime.initScript(x, bur,cx,scope,false);
		
		Object result=Undefined.instance;

			// Gyro becomes {UI: {Android: {}, iPhone: {}}, App: {}}; each zero in the int arrays
			// marks that property as a plain value rather than a getter or setter.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "Gyro"),ScriptRuntime.newObjectLiteral(new Object[]{"UI","App"},new Object[]{ScriptRuntime.newObjectLiteral(new Object[]{"Android","iPhone"},new Object[]{ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs,ScriptRuntime.emptyArgs,new int[]{},cx,scope),ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs,ScriptRuntime.emptyArgs,new int[]{},cx,scope)},new int[]{0,0},cx,scope),ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs,ScriptRuntime.emptyArgs,new int[]{},cx,scope)},new int[]{0,0},cx,scope),cx,scope,"Gyro");
// osname is compared with loose equality against "android", "iphone", "ipad" and "blackberry" in
// that order. The first match sets all five flags, e.g. "ipad" gives isIpad and isIos true and the
// rest false. If no string matches, none of the flags is assigned here.
if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,scope,"Titanium"),"Platform",cx,scope),"osname",cx,scope),"android")){
ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "isAndroid"),Boolean.TRUE,cx,scope,"isAndroid");
ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "isIphone"),Boolean.FALSE,cx,scope,"isIphone");
ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "isIpad"),Boolean.FALSE,cx,scope,"isIpad");
ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "isIos"),Boolean.FALSE,cx,scope,"isIos");
ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "isBB"),Boolean.FALSE,cx,scope,"isBB");
}else{
if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,scope,"Titanium"),"Platform",cx,scope),"osname",cx,scope),"iphone")){
ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "isAndroid"),Boolean.FALSE,cx,scope,"isAndroid");
ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "isIphone"),Boolean.TRUE,cx,scope,"isIphone");
ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "isIpad"),Boolean.FALSE,cx,scope,"isIpad");
// isIos is true for both iphone and ipad, so callers can test one flag for either device.
ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "isIos"),Boolean.TRUE,cx,scope,"isIos");
ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "isBB"),Boolean.FALSE,cx,scope,"isBB");
}else{
if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,scope,"Titanium"),"Platform",cx,scope),"osname",cx,scope),"ipad")){
ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "isAndroid"),Boolean.FALSE,cx,scope,"isAndroid");
ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "isIphone"),Boolean.FALSE,cx,scope,"isIphone");
ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "isIpad"),Boolean.TRUE,cx,scope,"isIpad");
ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "isIos"),Boolean.TRUE,cx,scope,"isIos");
ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "isBB"),Boolean.FALSE,cx,scope,"isBB");
}else{
if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,scope,"Titanium"),"Platform",cx,scope),"osname",cx,scope),"blackberry")){
ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "isAndroid"),Boolean.FALSE,cx,scope,"isAndroid");
ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "isIphone"),Boolean.FALSE,cx,scope,"isIphone");
ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "isIpad"),Boolean.FALSE,cx,scope,"isIpad");
ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "isIos"),Boolean.FALSE,cx,scope,"isIos");
ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "isBB"),Boolean.TRUE,cx,scope,"isBB");
}
}
}
}
// Each function object gets this script as enclosing and scope as parent scope, which is where its
// own name lookups later start.
Object gyro=ScriptRuntime.name(cx,scope,"Gyro");
gyro_gyro merge=new gyro_gyro(scope, cx,1);
merge.enclosing=x;
ScriptRuntime.setObjectProp(gyro,"merge",merge,cx);
gyro=ScriptRuntime.name(cx,scope,"Gyro");
gyro_gyro adapt=new gyro_gyro(scope, cx,2);
adapt.enclosing=x;
ScriptRuntime.setObjectProp(gyro,"adaptHtmlToPlatform",adapt,cx);
// getPropFunctionAndThis stores Titanium as the this value, and lastStoredScriptable hands it to
// callN. The value include returns becomes the script's result.
result=OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,scope,"Titanium"),"include",cx,scope),ScriptRuntime.lastStoredScriptable(cx),new Object[]{"ui/shortcutbar.js","ui/tabbedbar.js","ui/tablerow.js","ui/windowheader.js","app/screenmanager.js","app/updatemanager.js"},cx,scope);
return result;
}
		
		//================================================
		// Compiled regular expressions
		//================================================
		private Object[] regexps;
		/**
		 * Guards the static patterns so they are compiled once per loaded class; the synchronized
		 * method keeps two threads from compiling at the same time.
		 */
		private static boolean regexpsReady;
		private static Object regexp0;
		private static Object regexp1;
		private static Object regexp2;
		private static synchronized void initRegExps(RegExpProxy rep,Context cx)
		{	if (regexpsReady) return;
			// Global and case-insensitive: a double quote, any number of slashes, then images/, so
			// replace rewrites every match, e.g. both "/images/ and "//images/.
			regexp0 = rep.compileRegExp(cx, "\\\"\\/*images\\/","gi");
			// Matches width="100%" in any letter case, every occurrence.
			regexp1 = rep.compileRegExp(cx, "width=\\\"100%\\\"","gi");
			regexp2 = rep.compileRegExp(cx, "\\\"\\/*images\\/","gi");
			regexpsReady = true;
		}		
		//================================================
		// Constructor for a function of this script.  Idx is the function id
		//================================================
		public gyro_gyro(Scriptable parentScope,Context cx,int Idx)
		{
		// Any id other than 2 takes the plain init path; only adaptHtmlToPlatform needs the
		// regular expressions.
		id = Idx;
		switch(Idx)
		{
		case 2:initAdapt(cx,parentScope);break;
		default: initMerge(cx,parentScope);break;
		}
		}
		//================================================
		// Pseudo Constructor
		//================================================
		private final void initMerge(Context cx,Scriptable parentScope)
		{
		initScriptFunction(cx, parentScope);
		}
		//================================================
		// Pseudo Constructor, also wrapping the regular expressions for this scope.
		//================================================
		private final void initAdapt(Context cx,Scriptable parentScope)
		{
		initScriptFunction(cx, parentScope);
		 	RegExpProxy rep = ScriptRuntime.checkRegExpProxy(cx);
			initRegExps(rep,cx);
		 // Shared static patterns are wrapped into RegExp objects bound to parentScope and kept
		 // per instance; adaptHtml reads them as regexps[0] to regexps[2].
		 Object localRegexps[]={		rep.wrapRegExp(cx, parentScope, regexp0),
		rep.wrapRegExp(cx, parentScope, regexp1),
		rep.wrapRegExp(cx, parentScope, regexp2)		};
		regexps=localRegexps;
		}
		//================================================
		// Gyro.merge: copies the properties of obj1, then obj2, into a new object
		//================================================
		private static Object mergeObjects(gyro_gyro x,Context cx,Scriptable scope,Scriptable bur,
		Object[] args){
		Scriptable s=x.getParentScope();
		// Missing arguments are padded with undefined so largs[0] and largs[1] always exist; extra
		// arguments are ignored.
		Object[] largs=args.length<2?ScriptRuntime.padArguments(args, 2):args;
		Object obj1=largs[0];
		Object obj2=largs[1];
		
		Object res=Undefined.instance;

			// The result object is created in the function's parent scope s, not the caller's
			// scope.
			Scriptable merged=ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs,ScriptRuntime.emptyArgs,new int[]{},cx,s);
res=merged;
Object k=Undefined.instance;
// A for-in over obj1 and then over obj2. Because obj2 is copied second, its values win on
// duplicate keys, e.g. merge({a:1,b:2},{b:3}) gives {a:1,b:3}. Values are assigned, not cloned, so
// nested objects stay shared with the inputs.
Object keyEnum=ScriptRuntime.enumInit(obj1, cx, 0);
while(ScriptRuntime.toBoolean(ScriptRuntime.enumNext(keyEnum))){
k=ScriptRuntime.enumId(keyEnum, cx);
		ScriptRuntime.setObjectElem(res,k,ScriptRuntime.getObjectElem(obj1,k,cx,s),cx);
}
keyEnum=ScriptRuntime.enumInit(obj2, cx, 0);
while(ScriptRuntime.toBoolean(ScriptRuntime.enumNext(keyEnum))){
k=ScriptRuntime.enumId(keyEnum, cx);
		ScriptRuntime.setObjectElem(res,k,ScriptRuntime.getObjectElem(obj2,k,cx,s),cx);
}
return res;
}
		//================================================
		// Gyro.adaptHtmlToPlatform: rewrites image paths and sizes in html for the current platform
		//================================================
		private static Object adaptHtml(gyro_gyro x,Context cx,Scriptable scope,Scriptable bur,
		Object[] args){
		// isAndroid, isBB and Ti are looked up through s, the scope runScript passed when it
		// created this function.
		Scriptable s=x.getParentScope();
		Object[] largs=args.length<2?ScriptRuntime.padArguments(args, 2):args;
		Object html=largs[0];
		Object replace100percent=largs[1];
		
		Object webkit_header=Undefined.instance;


if(ScriptRuntime.toBoolean(ScriptRuntime.name(cx,s,"isAndroid"))){
		// Drops the slashes before images/, e.g. src="/images/a.png" becomes src="images/a.png".
		html=OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(html,"replace",cx,s),ScriptRuntime.lastStoredScriptable(cx),x.regexps[0],"\"images/",cx,s);
if(ScriptRuntime.toBoolean(replace100percent)){
		// With a truthy replace100percent, width="100%" becomes the numeric platform width, e.g.
		// platformWidth 320 gives width="320".
		html=OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(html,"replace",cx,s),ScriptRuntime.lastStoredScriptable(cx),x.regexps[1],ScriptRuntime.add((Object)ScriptRuntime.add("width=\"",ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,s,"Ti"),"Platform",cx,s),"displayCaps",cx,s),"platformWidth",cx,s)),"\""),cx,s);
}
}
if(ScriptRuntime.toBoolean(ScriptRuntime.name(cx,s,"isBB"))){
		// Prefixes /Resources/, so "images/x.png" and "//images/x.png" both become
		// "/Resources/images/x.png". The Android and BlackBerry checks are separate ifs, but
		// runScript never sets both flags true.
		html=OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(html,"replace",cx,s),ScriptRuntime.lastStoredScriptable(cx),x.regexps[2],"\"/Resources/images/",cx,s);
		// Add a viewport meta tag when the OS version is at least 6.0.0
		Object osCompare=OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,s,"Ti"),"App",cx,s),"compareOsVersionTo",cx,s),ScriptRuntime.lastStoredScriptable(cx),"6.0.0",cx,s);
		// The tag is kept when 0 is less than or equal to the comparison result: 0 or 1 keeps it,
		// while -1 yields the empty string.
		webkit_header=!ScriptRuntime.cmp_LE(OptRuntime.zeroObj,osCompare)?"":"<meta name=\"viewport\" content=\"width=device-width,height=device-height,initial-scale=1.0\">";
		// With a string pattern, replace changes only the first "<html>" and matches
		// case-sensitively; if there is none, html is returned unchanged.
		html=OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(html,"replace",cx,s),ScriptRuntime.lastStoredScriptable(cx),"<html>",ScriptRuntime.add("<html>",webkit_header),cx,s);
}

// On iPhone, iPad or an unmatched platform, html comes back exactly as passed.
return html;
}
		
		//================================================
		// Runs this script standalone
		//================================================
		public static void main(String[] args)
		{
		 	// Hands a top-level (id 0) instance and the command-line arguments to TiScriptRunner.
		 	TiScriptRunner.main(new gyro_gyro(), args);
		}
		
		//================================================
		// Access to this module from other modules...
		//================================================
		@Override
		public final Object exec(Context cx,Scriptable scope)
		{return call(cx, scope, scope, null);}
		//================================================
		// Access to this function from JS
		//================================================
		@Override
		public final Object call(Context cx, Scriptable scope, Scriptable bur,Object[] args)
		{Object a;
		// Without an active top call, doTopCall sets one up and calls back into this method, so
		// the dispatch on id runs on that second entry.
		if (!ScriptRuntime.hasTopCall(cx))
		{a=ScriptRuntime.doTopCall( this, cx, scope, bur, args);}
		else{switch(id){case 1:a=mergeObjects( this, cx, scope, bur, args);break;
		case 2:a=adaptHtml( this, cx, scope, bur, args);break;
		default:a=runScript( this, cx, scope, bur, args);break;}}
		return a;
		
		}
		
		/**
		 * These counts match getParamOrVarName's tables: merge has 4 (obj1, obj2, res, k),
		 * adaptHtmlToPlatform 3 and the script 6.
		 */
		@Override
		public int getParamAndVarCount(){switch(id){case 1:
		 return 4;case 2:
		 return 3;}
		return 6;}
		@Override
		public int getParamCount(){
		// Both functions declare two parameters; the top-level script declares none.
		switch(id){case 1:return 2;case 2:return 2;}
		return 0;
		}
		@Override
		public boolean getParamOrVarConst(int index){	switch(id){case 1:	switch(index){default:return false;}
		case 2:	switch(index){default:return false;}
		default:	switch(index){default:return false;}
		}
		}
		@Override
		public String getParamOrVarName(int index){	switch(id){case 1:	switch(index){case 1:return "obj2";
		case 2:return "res";
		case 3:return "k";
		default:return "obj1";}
		case 2:	switch(index){case 1:return "replace100percent";
		case 2:return "webkit_header";
		default:return "html";}
		default:	switch(index){case 1:return "isAndroid";
		case 2:return "isIphone";
		case 3:return "isIpad";
		case 4:return "isIos";
		case 5:return "isBB";
		default:return "Gyro";}
		}
		}
		/**
		 * Every id, including 1 and 2, reports an empty function name.
		 */
		@Override
		public String getFunctionName()
		{	switch(id){case 0: return "";
		}
		return "";
		}
		
		/**
		 * 0 is Rhino's default language version.
		 */
		@Override
		public int getLanguageVersion(){return 0;}
		/**
		 * Set once by a constructor: 0 for the script, 2 for adaptHtmlToPlatform, 1 for merge.
		 */
		private int id;
		}
