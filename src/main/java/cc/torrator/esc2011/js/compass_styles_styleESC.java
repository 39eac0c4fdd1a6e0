/*
 * Builds the shared CC.UI.STYLE and CC.UI.SETTINGS tables that the app's scripts read for sizes,
 * colors and feature flags, written as a Rhino script whose top-level body and two inner functions
 * all live in this one class. An instance with functionId 0 is the top-level body: it makes sure
 * the global objects CC and CC.UI exist, gives them a fresh empty STYLE object and fills it
 * through a functionId 1 instance, then gives them a fresh empty SETTINGS object and fills it
 * through a functionId 2 instance, in that order. call routes each invocation to one of the three
 * bodies by functionId, and the metadata getters report the matching name, parameter and variable
 * counts to Rhino. Most STYLE sizes are a base number times a screen-density multiplier. Platform
 * flags such as isBB, isAndroid and isIpad then overwrite chosen entries, so the order of the
 * writes decides the final values.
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

/**
 * Extends NativeFunction so that every instance is a callable Rhino function object, and
 * implements Script so that the top-level instance can also be started through exec. All three
 * bodies share this class. Only functionId tells an instance apart, so adding another inner
 * function means a new id, a new case in call and in the constructor, and matching answers from
 * each metadata getter.
 */
public class compass_styles_styleESC extends NativeFunction implements Script
{
	/**
	 * Boxed number constants passed to ScriptRuntime, whose helpers take Object arguments. Each
	 * size multiplies ScriptRuntime.toNumber of one of these by toNumber of the density
	 * multiplier, so an Integer 32 and a Double 32.0 give the same product. The doubles come from
	 * OptRuntime.wrapDouble and the integers from the Integer constructor. They are static, so
	 * every instance and every call share the same boxed objects.
	 */
	private static Double DBL_0_75 = OptRuntime.wrapDouble(0.75);
    private static Double DBL_1_5 = OptRuntime.wrapDouble(1.5);
    /**
     * Integer constants are also stored directly as property values in a few places, for example
     * the map keys and the isIpad overrides, and there they skip the density scaling altogether.
     * Script code reading them sees plain numbers either way.
     */
    private static Integer INT_32 = new Integer(32);
    private static Integer INT_12 = new Integer(12);
    private static Integer INT_35 = new Integer(35);
    private static Integer INT_60 = new Integer(60);
    private static Integer INT_44 = new Integer(44);
    private static Integer INT_50 = new Integer(50);
    private static Double DBL_1_15 = OptRuntime.wrapDouble(1.15);
    private static Integer INT_5 = new Integer(5);
    private static Double DBL_1_07 = OptRuntime.wrapDouble(1.07);
    private static Double DBL_1_05 = OptRuntime.wrapDouble(1.05);
    private static Integer INT_25 = new Integer(25);
    private static Integer INT_30 = new Integer(30);
    private static Integer INT_18 = new Integer(18);
    private static Integer INT_75 = new Integer(75);
    private static Integer INT_20 = new Integer(20);
    private static Integer INT_40 = new Integer(40);
    private static Integer INT_14 = new Integer(14);
    private static Integer INT_70 = new Integer(70);
    private static Integer INT_10 = new Integer(10);
    private static Integer INT_90 = new Integer(90);
    private static Integer INT_200 = new Integer(200);
    private static Integer INT_55 = new Integer(55);
    private static Integer INT_16 = new Integer(16);
    private static Integer INT_168 = new Integer(168);
    private static Integer INT_358 = new Integer(358);
    private static Integer INT_152 = new Integer(152);
    private static Integer INT_42 = new Integer(42);
    private static Integer INT_400 = new Integer(400);
    private static Integer INT_100 = new Integer(100);
    private static Integer INT_404 = new Integer(404);
    private static Integer INT_862 = new Integer(862);
    private static Integer INT_364 = new Integer(364);
    private static Integer INT_101 = new Integer(101);
    private static Integer INT_250 = new Integer(250);
    private static Integer INT_2 = new Integer(2);
    private static Integer INT_300 = new Integer(300);
    private static Integer INT_15 = new Integer(15);
    /**
     * INT_1992 and INT_2000 are used only for the mapWidth and mapHeight keys near the end of
     * setStyleValues. Like the other map values they are written unscaled.
     */
    private static Integer INT_1992 = new Integer(1992);
    private static Integer INT_2000 = new Integer(2000);
    /**
     * DBL_0_2 is written as is to mapPointerRelativeHeight. It is the only fractional value in
     * STYLE that is neither a line spacing nor the multiplier.
     */
    private static Double DBL_0_2 = OptRuntime.wrapDouble(0.2);

    /**
     * Set by runScript on each inner function instance it creates, pointing back at the top-level
     * instance that created it. The instances built by the no-argument constructor leave it null.
     */
    private compass_styles_styleESC outerScript;
    /**
     * Chooses which body call runs: 1 fills STYLE, 2 fills SETTINGS, and 0 or any other value runs
     * the top-level body. The metadata getters switch on it too, so the id must stay the same for
     * the whole life of an instance.
     */
    private int functionId;

	/**
	 * Top-level body. It prepares the CC namespace and then runs the two filling functions in a
	 * fixed order. The return value is whatever setSettingValues returns, which is Undefined. The
	 * args array is never read.
	 */
	private static Object runScript(compass_styles_styleESC self, Context context, final Scriptable scope, final Scriptable thisObj, final Object[] args) 
	{
        // Declares the script's own top-level variables in scope before anything runs. The last
        // argument false marks this as a normal script, not an eval. With functionId 0,
        // getParamAndVarCount reports 0, so nothing extra is declared here.
        ScriptRuntime.initScript(self, thisObj, context, scope, false);

        // Starts as undefined so the script still has a defined completion value. It is
        // overwritten only by the result of the SETTINGS call at the end.
        Object lastStoredScriptable_result = Undefined.instance;

        // Finds the scope object that already holds a CC binding, so that the assignment below
        // updates that binding. When no scope has one, Rhino's setName falls back to the top-level
        // scope, so the first run creates a global CC.
        Scriptable this_1 = ScriptRuntime.bind(context, scope, "CC");
        // Computes CC = (typeof CC == "undefined") ? {} : CC. typeofName is used so that an
        // undeclared CC yields "undefined" and raises no reference error. The double negation
        // picks TRUE exactly when the type is "undefined", which selects the new empty object. An
        // existing CC of any other type is kept unchanged, including the other properties it
        // holds.
        Object op_1 = ScriptRuntime.toBoolean(!ScriptRuntime.eq(ScriptRuntime.typeofName(scope, "CC"), "undefined") ? Boolean.FALSE : Boolean.TRUE) ? ScriptRuntime
                .newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], context, scope) : ScriptRuntime
                .name(context, scope, "CC");
        ScriptRuntime.setName(this_1, op_1, context, scope, "CC");
        // Reads CC again after the assignment, so the UI check below works on the object now
        // bound, whether that object is new or an earlier one.
        Object this_2 = ScriptRuntime.name(context, scope, "CC");
        // Same guard one level down: CC.UI = (typeof CC.UI == "undefined") ? {} : CC.UI.
        // getObjectPropNoWarn is used for the typeof test so that a missing UI property only
        // counts as undefined. An existing UI object, along with anything else other scripts put
        // on it, survives.
        Object op_2 = ScriptRuntime
                .toBoolean(!ScriptRuntime.eq(ScriptRuntime.typeof(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(context, scope, "CC"),
                        "UI", context)), "undefined") ? Boolean.FALSE : Boolean.TRUE) ? ScriptRuntime.newObjectLiteral(
                        ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], context, scope) : ScriptRuntime.getObjectProp(ScriptRuntime
                        .name(context, scope, "CC"), "UI", context, scope);
        ScriptRuntime.setObjectProp(this_2, "UI", op_2, context);
        // CC.UI must exist at this point. That is why the guard above runs first, since writing
        // STYLE onto an undefined value would raise a script error.
        Object this_3 = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope);
        Object op_3 = ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], context, scope);
        // STYLE is always replaced by a new empty object, even when one already exists. Running
        // the script again therefore drops every STYLE key before setStyleValues refills it, and
        // any key it does not rewrite is gone.
        ScriptRuntime.setObjectProp(this_3, "STYLE", op_3, context);

        // Creates the functionId 1 function object with the same scope. Its constructor stores
        // that scope as the object's parent scope, and setStyleValues later resolves CC, Titanium,
        // Math and the platform flags through getParentScope, not through the scope it is called
        // with.
        compass_styles_styleESC self_1 = new compass_styles_styleESC(scope, context, 1);
        self_1.outerScript = self;
        // getValueFunctionAndThis returns the callable and leaves its this value in the Context,
        // where lastStoredScriptable picks it up. That read must come right after the lookup,
        // because the stored value is cleared when read and replaced by the next such lookup.
        Callable func_1 = ScriptRuntime.getValueFunctionAndThis(self_1, context);
        // Runs setStyleValues with no arguments and throws away its Undefined result. STYLE has to
        // be filled before SETTINGS only in the sense that the script runs them in this order;
        // neither function reads the other's object.
        OptRuntime.call0(func_1, ScriptRuntime.lastStoredScriptable(context), context, scope);

        // Fetches CC.UI again rather than reusing the earlier local, so that a UI object replaced
        // during setStyleValues would still be the one that receives SETTINGS.
        Object this_4 = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope);
        Object op_4 = ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], context, scope);
        // SETTINGS, like STYLE, is always replaced with a fresh empty object before it is filled.
        ScriptRuntime.setObjectProp(this_4, "SETTINGS", op_4, context);

        // Same pattern as the STYLE function: a functionId 2 instance whose parent scope is the
        // script scope, linked back to this script through outerScript.
        compass_styles_styleESC self_2 = new compass_styles_styleESC(scope, context, 2);
        self_2.outerScript = self;
        Callable func_2 = ScriptRuntime.getValueFunctionAndThis(self_2, context);
        // The SETTINGS call is the last statement, so its result, Undefined, becomes the script's
        // return value.
        lastStoredScriptable_result = OptRuntime.call0(func_2, ScriptRuntime
                .lastStoredScriptable(context), context, scope);
        return lastStoredScriptable_result;
    }
	
	/**
	 * Fills CC.UI.STYLE with about two hundred keys. It first works out a density multiplier, then
	 * writes each size as base times that multiplier, and each color, weight or font as a literal
	 * string. Some keys are copied from keys written earlier, and platform-flag blocks overwrite
	 * earlier entries, so moving a line can change both copied values and final overrides. All
	 * names are resolved in the parent scope. The method returns Undefined and ignores thisObj and
	 * args.
	 */
	private static Object setStyleValues(compass_styles_styleESC self, Context context, final Scriptable scope, final Scriptable thisObj, final Object[] args) 
	{
		// Global names are looked up through the scope this function object was built with, the
		// script scope passed in by runScript, rather than through the call-time scope argument.
		Scriptable parentScope = self.getParentScope();

		// Sizes are scaled by the screen density on Android
		Double DENSITY_MULTIPLIER = OptRuntime.oneObj;
		// The density lookup runs only when Titanium.Platform.osname equals "android" under loose
		// equality. On any other osname the multiplier stays at 1 and every scaled size equals its
		// base value.
		if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "Platform", context, parentScope), "osname", context, parentScope), "android")) {
    		// Logs "Density: " followed by the reported density through Titanium.API.info. Java
    		// evaluates arguments left to right, so lastStoredScriptable is read right after
    		// getPropFunctionAndThis and before the string argument is built; the string is built
    		// only with getObjectProp calls, which do not touch the stored this value.
    		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "API", context, parentScope), "info", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add("Density: ", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "Platform", context, parentScope), "displayCaps", context, parentScope), "density", context, parentScope)), context, parentScope);
    		// Reads Titanium.Platform.displayCaps.density a second time, now into a local, for the
    		// comparisons that follow.
    		Object density = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "Platform", context, parentScope), "displayCaps", context, parentScope), "density", context, parentScope);
	    	// shallowEq is strict equality, so only the exact strings "low", "medium" and "high"
	    	// match. Any other density value, or a non-string, leaves the multiplier at its
	    	// default of 1.
	    	if (ScriptRuntime.shallowEq("low", density)) {
	        	// A "low" density scales every size by 0.75. For example tabs_height becomes 32 ×
	        	// 0.75 = 24 and row_title_size becomes 14 × 0.75 = 10.5, so scaled sizes can come
	        	// out fractional.
	        	DENSITY_MULTIPLIER = DBL_0_75;
	    	} else if (ScriptRuntime.shallowEq("medium", density)) {
	        	DENSITY_MULTIPLIER = OptRuntime.oneObj;
	    	} else if (ScriptRuntime.shallowEq("high", density)) {
	    	    // A "high" density scales by 1.5, so tabs_height becomes 32 × 1.5 = 48 and
	    	    // shortcuts_icon_width becomes 60 × 1.5 = 90.
	    	    DENSITY_MULTIPLIER = DBL_1_5;
	    	}
		}


		// Every write below fetches CC.UI.STYLE again through the full CC, UI, STYLE chain. This
		// depends on runScript having set STYLE first; calling this function when STYLE is missing
		// would make the write fail.
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "tabs_bgcolor", "#ffffff", context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "tabs_bgcolor_iPhone", "#10AAAD", context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "tabs_bgcolor_selectedAndroid", "#777777", context);
		// Scaled sizes are stored as wrapped doubles even when the product is whole. With the
		// default multiplier of 1, tabs_height is 32.0.
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "tabs_height", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_32) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "tabs_text_color", "#006d75", context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "tabs_text_color_select", "#ffffff", context);
		// The tab text size follows the same rule: 12 at density 1, 9 at low and 18 at high.
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "tabs_text_size", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_12) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "tabs_text_weight", "bold", context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "tabs_text_fontfamily", "Helvetica Neue", context);
		// When isBB is truthy, tabs_height is overwritten with 35 × multiplier. A missing isBB
		// binding would make name() raise a reference error rather than read as false, so the flag
		// must be defined in the script scope before this runs.
		if(ScriptRuntime.toBoolean(ScriptRuntime.name(context, parentScope, "isBB"))) {
		    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "tabs_height", OptRuntime.wrapDouble( ScriptRuntime.toNumber(INT_35) * ScriptRuntime.toNumber( DENSITY_MULTIPLIER)), context);
    	}

		// Shortcut icon width and height use different bases, 60 and 44, so their ratio stays the
		// same at every density: 90 by 66 at 1.5.
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "shortcuts_icon_width", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_60) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "shortcuts_icon_height", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_44) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "shortcuts_bgcolor", "#1d2124", context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "shortcuts_height", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_50) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);

		// content_bgcolor is one of the unscaled string entries. Color, weight and font values are
		// never multiplied.
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "content_bgcolor", "#ffffff", context);
		
		// Defaults for every platform: line spacing 1.15, unscaled, and a text margin of 5 ×
		// multiplier. The two flag blocks below overwrite both keys.
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "linespacing", DBL_1_15, context);
    	ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "constant_textmargin", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_5) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);

    	// On isAndroid, linespacing becomes 1.07 and constant_textmargin is written again with the
    	// same 5 × multiplier it already holds. Only the line spacing actually changes.
    	if(ScriptRuntime.toBoolean(ScriptRuntime.name(context, parentScope, "isAndroid"))) {
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "linespacing", DBL_1_07, context);
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "constant_textmargin", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_5) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
    	}
    	// The isBB block runs after the isAndroid block. If both flags are truthy, the isBB values
    	// win: line spacing 1.05 and a text margin of 0.
    	if(ScriptRuntime.toBoolean(ScriptRuntime.name(context, parentScope, "isBB"))) {
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "linespacing", DBL_1_05, context);
            // 0 × multiplier is always 0 for the three possible multipliers, so on isBB the margin
            // is 0 at every density.
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "constant_textmargin", OptRuntime.wrapDouble(ScriptRuntime.toNumber(OptRuntime.zeroObj) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
    	}


		// navbar_height = Math.max(multiplier, 1) × 25, so it never goes below 25. At low density
		// it stays 25, not 18.75, and at high density it becomes 37.5. Math is looked up by name
		// in the parent scope, and the call uses the same lastStoredScriptable pattern as the log
		// call.
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "navbar_height", OptRuntime.wrapDouble(ScriptRuntime.toNumber(OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "Math"), "max", context, parentScope), ScriptRuntime.lastStoredScriptable(context), DENSITY_MULTIPLIER, OptRuntime.oneObj, context, parentScope)) * ScriptRuntime.toNumber(INT_25)), context);
		
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "title_bgcolor", "#006d75", context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "title_color", "#ffffff", context);
		// Title sizes scale like the others: at density 1.5, title_height is 45 and title_size is
		// 27.
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "title_height", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_30) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "title_size", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_18) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "title_weight", "bold", context);
		
		
    	// The big row icon is square, 75 × multiplier on both sides, so at low density it is 56.25
    	// by 56.25.
    	ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_iconbig_width", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_75) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
    	ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_iconbig_height", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_75) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
		
		
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_bgcolor", "#ffffff", context);

		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_selectedBgcolor", "#ff0000", context);
		// row_color takes the value shortcuts_bgcolor holds at this moment. Only the string is
		// copied, so a later change to shortcuts_bgcolor does not reach row_color, and moving this
		// line above the shortcuts block would copy undefined.
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_color", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "shortcuts_bgcolor", context, parentScope), context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_icon_width", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_20) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_icon_height", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_20) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_margin_top", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_5) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_margin_bottom", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_5) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
		// row_separator is the multiplier itself: 1 by default, 0.75 or 1.5 on the matching
		// densities.
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_separator", OptRuntime.wrapDouble(ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
		// row_text_margin_left is written before the section and group-header margins because
		// those two keys copy its value further down.
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_text_margin_left", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_40) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);

		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_title_size", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_14) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_title_weight", "bold", context);

		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_pagetitle_size", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_14) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_pagetitle_weight", "bold", context);

		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_subtext_size", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_12) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_subtext_weight", "normal", context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_time_size", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_12) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_time_weight", "normal", context);
		
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_speaker_size", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_12) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_speaker_weight", "normal", context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_affiliation_size", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_12) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_affiliation_weight", "normal", context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_jobtitle_size", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_12) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_jobtitle_weight", "normal", context);

		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_info_title_height", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_30) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
		// row_margin_right is the unscaled number 0 for every platform except isBB, which
		// overwrites it just below.
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_margin_right", OptRuntime.zeroObj, context);
		if(ScriptRuntime.toBoolean(ScriptRuntime.name(context, parentScope, "isBB"))) {
		    // On isBB the right margin becomes 70 × multiplier, 105 at high density.
		    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_margin_right", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_70) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
    	}

    	// The row_bottonBB_* and row_icon_left_BB keys are written on every platform, not only
    	// under isBB. Their names are used exactly as they are spelled here.
    	ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_bottonBB_width", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_50) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_bottonBB_right", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_10) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_bottonBB_fontsize", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_12) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_bottonBB_fontweight", "bold", context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_icon_left_BB", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_10) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);

		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "section_bgcolor", "#777777", context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "section_color", "#ffffff", context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "section_height", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_30) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
		
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "section_icon_width", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_20) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "section_icon_height", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_20) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);

		// Copies row_text_margin_left, 40 × multiplier, so section text lines up with row text. As
		// with row_color, this is a one-time copy of the value.
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "section_text_margin_left", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_text_margin_left", context, parentScope), context);

		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "section_text_size", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_14) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "section_text_weight", "bold", context);

		// The section time margin has its own base of 90 and does not follow row_text_margin_left.
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "section_timetext_margin_left", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_90) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "section_time_size", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_12) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "section_time_weight", "normal", context);
		
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "groupheader_bgcolor", "#9a9a9a", context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "groupheader_color", "#ffffff", context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "groupheader_height", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_30) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
		
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "groupheader_icon_width", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_20) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "groupheader_icon_height", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_20) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);

		// The group-header text margin is copied from the same row_text_margin_left, so rows,
		// sections and group headers share one left margin unless one of these copies is replaced
		// by its own value.
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "groupheader_text_margin_left", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_text_margin_left", context, parentScope), context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "groupheader_text_size", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_14) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "groupheader_text_weight", "bold", context);

		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "groupheader_timetext_margin_left", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_90) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);


		// mainmenu_width = Math.max(multiplier, 1) × 200, the same floor rule as navbar_height:
		// 200 at low or default density, 300 at high. The isIpad and isBB blocks below overwrite
		// it.
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "mainmenu_width", OptRuntime.wrapDouble(ScriptRuntime.toNumber(OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "Math"), "max", context, parentScope), ScriptRuntime.lastStoredScriptable(context), DENSITY_MULTIPLIER, OptRuntime.oneObj, context, parentScope)) * ScriptRuntime.toNumber(INT_200)), context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "mainmenu_icon_width", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_50) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "mainmenu_icon_height", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_50) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "mainmenu_icon_bgcolor", "#3d3d3d", context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "mainmenu_text_margin_left", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_55) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
		// mainmenu_text_color takes the value of mainmenu_icon_bgcolor written just above, so the
		// two colors match. Changing one of them later leaves the other as it was.
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "mainmenu_text_color", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "mainmenu_icon_bgcolor", context, parentScope), context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "mainmenu_text_size", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_16) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "mainmenu_text_weight", "bold", context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "mainmenu_text_fontfamily", "Helvetica Neue", context);
		
		// The menu logo sizes use bases 168 by 358 and the sponsor logo 152 by 42. The update
		// screen reuses the same four bases further down.
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "mainmenu_logo_width", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_168) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "mainmenu_logo_height", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_358) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "mainmenu_sponsorLogo_width", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_152) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "mainmenu_sponsorLogo_height", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_42) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
		
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "mainmenu_margin_bottom", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_70) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "mainmenu_updateBar_height", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_25) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
		// The update bar background copies title_bgcolor, which was set earlier in the title
		// block.
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "mainmenu_updateBar_bgcolor", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "title_bgcolor", context, parentScope), context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "mainmenu_updateBar_text_color", "#ffffff", context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "mainmenu_updateBar_text_size", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_12) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "mainmenu_updateBar_text_weight", "bold", context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "mainmenu_updateBar_text_fontfamily", "Helvetica Neue", context);
		
		// When isIpad is truthy, nine main-menu values are replaced by fixed integers that ignore
		// the density multiplier. For example mainmenu_width becomes 400 whatever Math.max
		// produced.
		if(ScriptRuntime.toBoolean(ScriptRuntime.name(context, parentScope, "isIpad"))) {
		    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "mainmenu_width", INT_400, context);
		    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "mainmenu_icon_width", INT_75, context);
    		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "mainmenu_icon_height", INT_75, context);
    		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "mainmenu_text_margin_left", INT_100, context);
    		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "mainmenu_text_size", INT_25, context);
    		// The isIpad logo sizes, 404 by 862 and 364 by 101, are the same numbers the update
    		// screen uses in its own osname block below.
    		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "mainmenu_logo_width", INT_404, context);
    		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "mainmenu_logo_height", INT_862, context);
    		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "mainmenu_sponsorLogo_width", INT_364, context);
    		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "mainmenu_sponsorLogo_height", INT_101, context);
		}
		// Runs after the isIpad block, so if isIpad and isBB are both truthy, mainmenu_width ends
		// up 250, while the other isIpad menu values stay.
		if(ScriptRuntime.toBoolean(ScriptRuntime.name(context, parentScope, "isBB"))) {
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "mainmenu_width", INT_250, context);
    	}

        // Calendar colors and the font family are unscaled strings. The calendar sizes below use
        // the multiplier.
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "calendar_time_bgcolor", "#cccccc", context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "calendar_time_color", "#222222", context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "calendar_time_size", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_12) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "calendar_time_width", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_16) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "calendar_time_weight", "bold", context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "calendar_time_fontfamily", "Helvetica Neue", context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "calendar_timeline_color", "#aaaaaa", context);
        // The timeline height is 2 × multiplier: 1.5 at low density, 3 at high.
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "calendar_timeline_height", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_2) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "calendar_block_favorite_bgcolor", "#f4dd06", context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "calendar_block_favorite_bordercolor", "#d8c300", context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "calendar_block_recommended_bgcolor", "#0071bc", context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "calendar_block_recommended_bordercolor", "#00548c", context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "calendar_block_borderwidth", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_2) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "calendar_block_borderradius", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_5) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
        // Block spacing is the bare multiplier, like row_separator.
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "calendar_block_spacing", OptRuntime.wrapDouble(ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "calendar_text_favorite_color", "#222222", context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "calendar_text_recommended_color", "#ffffff", context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "calendar_text_size", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_12) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "calendar_text_weight", "bold", context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "calendar_text_fontfamily", "Helvetica Neue", context);

        // The progress bar is 250 by 50 at density 1. Its width base happens to equal the isBB
        // mainmenu_width, but the two are separate constants.
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "update_progressbar_width", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_250) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "update_progressbar_height", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_50) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "update_progressbar_text_size", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_14) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "update_progressbar_text_weight", "bold", context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "update_color", "#777777", context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "update_retrybutton_height", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_30) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "update_retrybutton_width", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_50) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "update_text_size", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_14) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "update_text_weight", "normal", context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "update_top", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_30) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
        // The update logo keys repeat the main-menu logo bases. The block below replaces them with
        // fixed numbers.
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "update_logo_width", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_168) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "update_logo_height", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_358) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "update_sponsorLogo_width", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_152) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "update_sponsorLogo_height", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_42) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
        // This test reads Titanium.Platform.osname directly with loose equality rather than a
        // script flag. It is independent of the isIpad flag used for the main menu, so the two
        // blocks can disagree if the flag and osname are set differently.
        if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "Platform", context, parentScope), "osname", context, parentScope), "ipad"))
        {
            // Fixed, unscaled logo sizes, matching the values the isIpad block gives the main-menu
            // logo.
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "update_logo_width", INT_404, context);
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "update_logo_height", INT_862, context);
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "update_sponsorLogo_width", INT_364, context);
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "update_sponsorLogo_height", INT_101, context);
        }
        // Search bar heights scale: 40 and 30 at density 1, 60 and 45 at high.
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "searchBar_height", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_40) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "searchBar_button_height", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_30) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "searchBar_bgcolor", "#C6C6C6", context);
        // A JavaScript boolean and a plain string, stored without scaling.
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "searchBar_showcancel", Boolean.TRUE, context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "searchBar_hint", "Search", context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "search_bgcolor", "#aaaaaa", context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "topbarButton_height", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_30) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "topbarButton_width", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_30) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);

        // The bottom offsets and sizes of the table and the button keys that follow all use the
        // multiplier, for example a button width of 100 × 1.5 = 150.
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "table_bottom", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_100) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "facebook_button_bottom", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_90) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "twitter_button_bottom", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_40) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "twitter_button_right", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_20) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "twitter_button_width", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_100) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "twitter_button_height", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_30) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "twitter_button_icon_width", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_20) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "twitter_button_icon_height", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_20) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "twitter_button_color", "#ffffff", context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "twitter_button_bgcolor", "#eeeeee", context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "twitter_button_bgcolor_focused", "#777777", context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "twitter_button_bgcolor_selected", "#777777", context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "twitter_button_text_margin_left", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_35) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "twitter_button_text_size", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_12) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "twitter_button_text_weight", "bold", context);
        // The border size is the bare multiplier, while the border radius next to it is 10 ×
        // multiplier.
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "twitter_button_border_size", OptRuntime.wrapDouble(ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "twitter_button_border_radius", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_10) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);


        // The activity indicator is 300 by 50 at density 1, with a 15 × multiplier text size. The
        // font and weight strings are unscaled.
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "activity_indicator_height", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_50) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "activity_indicator_width", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_300) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "activity_indicator_text_color", "#000000", context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "activity_indicator_text_size", OptRuntime.wrapDouble(ScriptRuntime.toNumber(INT_15) * ScriptRuntime.toNumber(DENSITY_MULTIPLIER)), context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "activity_indicator_text_weight", "bold", context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "activity_indicator_text_fontfamily", "Helvetica Neue", context);
		
		// The map keys are fixed numbers written without the multiplier, so they are the same on
		// every density and every platform.
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "mapSliceHeight", INT_400, context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "mapSliceWidth", INT_400, context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "mapNSliceV", INT_5, context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "mapNSliceH", INT_5, context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "mapWidth", INT_1992, context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "mapHeight", INT_2000, context);
		// The last STYLE write. Nothing after it depends on earlier keys, so new keys can be added
		// here without changing any copied value.
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "mapPointerRelativeHeight", DBL_0_2, context);	
	
		// Returns undefined to the script. runScript discards this result.
		return Undefined.instance;
	}

	/**
	 * Fills CC.UI.SETTINGS with feature flags and a label list. Nothing here depends on density or
	 * platform, so every platform gets the same values. runScript must have created SETTINGS
	 * first, for the same reason as STYLE.
	 */
	private static Object setSettingValues(compass_styles_styleESC self, Context context, final Scriptable scope, final Scriptable thisObj, final Object[] args)  {

		// Names resolve in the parent scope set at construction, just as in setStyleValues.
		Scriptable parentScope = self.getParentScope();
		// Four avatar flags stored as JavaScript false.
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "SETTINGS", context, parentScope), "allow_exhibitor_avatar", Boolean.FALSE, context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "SETTINGS", context, parentScope), "allow_sponsor_avatar", Boolean.FALSE, context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "SETTINGS", context, parentScope), "allow_person_avatar", Boolean.FALSE, context);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "SETTINGS", context, parentScope), "allow_session_avatar", Boolean.FALSE, context);

		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "SETTINGS", context, parentScope), "allow_topic_avatar", Boolean.FALSE, context);
		// Of the six avatar flags, only allow_sessiontype_avatar is true.
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "SETTINGS", context, parentScope), "allow_sessiontype_avatar", Boolean.TRUE, context);
    	// Builds a new three-element script array on each call. A null skip-index list and 0 as
    	// the last argument give an array with no holes.
    	ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "SETTINGS", context, parentScope), "tabs_sessionLabels", OptRuntime.newArrayLiteral(new Object[]{"General", "My Notes", "Share"}, null, 0, context, parentScope), context);
		// Stored as JavaScript false.
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "SETTINGS", context, parentScope), "tabs_session_showInfoTab", Boolean.FALSE, context);
	
	// Returns undefined, which runScript passes on as the result of the whole script.
	return Undefined.instance;
}

    /**
     * Builds the top-level script instance with functionId 0. No parent scope is set here, which
     * is why main and exec supply the scope at run time.
     */
    public compass_styles_styleESC()
    {
        super();
        // Sets 0 explicitly; call falls through to runScript for this id.
        functionId = 0;
    }

    /**
     * Builds an inner function object for the given id and attaches it to scope through the init
     * helpers. Any id other than 2 takes the initFunctionOne path, but call still chooses the body
     * by the stored id, so an id of 0 here would set up a function that runs the top-level body.
     */
    public compass_styles_styleESC(final Scriptable scope, final Context context, final int id) {
        super();
        this.functionId = id;
        // The two cases do the same setup work today. The switch keeps one place per inner
        // function in case their setup ever needs to differ.
        switch (id) {
            case 2:
                initFunctionTwo(context, scope);
                break;
            default:
                initFunctionOne(context, scope);
                break;
        }
    }

    /**
     * initScriptFunction sets this object's parent scope and function prototype from scope, which
     * is where getParentScope later gets the scope used for all name lookups in setStyleValues.
     */
    private final void initFunctionOne(final Context context, final Scriptable scope) {
        initScriptFunction(context, scope);
    }



    /**
     * Same setup as initFunctionOne. setSettingValues depends on the parent scope it sets.
     */
    private final void initFunctionTwo(final Context context, final Scriptable scope) {
        initScriptFunction(context, scope);
    }

    /**
     * This is used to start the script if it's invoked as a 'main' app and not as a sub-script.
     */
    public static void main(String[] args) {
        // Hands a fresh top-level instance, functionId 0, and the command-line arguments to
        // TiScriptRunner.main.
        TiScriptRunner.main(new compass_styles_styleESC(), args);
    }

    /**
     * Single entry point for all three bodies. The first call on a Context without an active
     * top-level call is wrapped by Rhino, and every call after that is routed by functionId.
     */
    @Override
    public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        Object res;
        // When no top-level call is active, doTopCall sets one up and calls back into this method.
        // On that second pass hasTopCall is true and the switch runs.
        if (!ScriptRuntime.hasTopCall(context)) {
            res = ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
        } else {
            // Case 1 fills STYLE, case 2 fills SETTINGS, and every other id, including the
            // top-level 0, runs runScript. An unknown id therefore reruns the whole script instead
            // of failing.
            switch (functionId) {
                case 1:
                    res = setStyleValues(this, context, scope, thisObj, args);
                    break;
                case 2:
                    res = setSettingValues(this, context, scope, thisObj, args);
                    break;
                // The default branch is how the top-level script runs. runScript's own nested
                // calls use ids 1 and 2 and never reach it.
                default:
                    res = runScript(this, context, scope, thisObj, args);
                    break;
            }
        }
        return res;
    }

    /**
     * Script entry point. It uses scope as both the scope and the this object and passes null
     * arguments, which none of the three bodies read.
     */
    @Override
    public final Object exec(Context context, Scriptable scope) {
        return call(context, scope, scope, null);
    }

    /**
     * Every body reports an empty name, so Rhino treats all of them as anonymous functions.
     */
    @Override
    public String getFunctionName() {
        switch (functionId) {
            default:
                return "";
        }
    }

    /**
     * 0 is Rhino's default language version, Context.VERSION_DEFAULT.
     */
    @Override
    public int getLanguageVersion() {
        return 0;
    }

    /**
     * Tells Rhino how many named parameters and local variables each body has. Id 1 reports one,
     * the DENSITY_MULTIPLIER local, and the others report none. It must agree with
     * getParamOrVarName and getParamCount.
     */
    @Override
    public int getParamAndVarCount() {
        switch (functionId) {
            // One slot for setStyleValues, matching the single name getParamOrVarName returns for
            // id 1.
            case 1:
                return 1;
            case 2:
                return 0;
            default:
                return 0;
        }
    }

    /**
     * None of the three bodies takes parameters, so every count is 0, and the single local of id 1
     * is counted as a variable, not a parameter.
     */
    @Override
    public int getParamCount() {
        switch (functionId) {
            default:
                return 0;
        }
    }

    /**
     * No parameter or variable of any body is declared constant.
     */
    @Override
    public boolean getParamOrVarConst(int index) {
        switch (functionId) {
            default:
                return false;
        }
    }

    /**
     * Returns the slot name for each body. For id 1 it answers "DENSITY_MULTIPLIER" whatever the
     * index, which is correct only while getParamAndVarCount reports a single slot for that id.
     */
    @Override
    public String getParamOrVarName(int index) {
        switch (functionId) {
            // The one local of setStyleValues. The ids with no slots return null.
            case 1:
                return "DENSITY_MULTIPLIER";
            case 2:
                return null;
            default:
                return null;
        }
    }
}
