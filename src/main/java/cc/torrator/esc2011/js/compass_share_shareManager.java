/*
 * Builds a sharing helper for a Titanium app as one Rhino NativeFunction class whose instances
 * each play one role, chosen by functionId: id 0 is the script body, and ids 1 to 10 are the
 * JavaScript functions it installs. Running the script body creates the CC and CC.Share objects if
 * they are absent, runs two Ti.include calls, and installs CC.Share.ShareManager with methods on
 * its prototype. When ShareManager is invoked with new, configure copies settings onto the new
 * object: emailEnabled, facebookEnabled, twitterEnabled, BH, template and yajet. The other methods
 * read those properties later. Sharing goes through getShareContent, which fetches records through
 * CC.Data lookups and renders template strings with yajet, and then hands the result to an email
 * dialog, a Facebook feed dialog or BH's tweet call.
 */
package cc.torrator.esc2011.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.RegExpProxy;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * One class serves as both the top-level Script and every nested function, and functionId picks
 * which body call runs. A new function needs an id in the constructor switch, a case in call, and
 * entries in each metadata method below.
 */
public class compass_share_shareManager extends NativeFunction implements Script {

    /**
     * Regular expression for a line feed with the global flag, shared by every instance.
     * initRegExps builds it once, and each id 5 instance wraps it for its own scope.
     */
    private static Object newlinePattern;
    /**
     * Guards the one-time compile of newlinePattern; it is only read and written inside the
     * synchronized initRegExps.
     */
    private static boolean regexpInitialized;
    /**
     * Links an installed function back to the script-body instance that created it. It is assigned
     * after construction, and the Facebook callback copies it from the function that creates it.
     */
    private compass_share_shareManager parentScript;
    /**
     * Per-instance regexp objects. Only the id 5 instance (getShareContent) fills this, in
     * initFunction5, and getShareContent reads index 0; for other ids it stays null.
     */
    private Object[] regexps;
    /**
     * Selects which body runs: 0 for the script body, 1 to 10 for the functions listed in call. It
     * is set in the constructors and not changed afterward.
     */
    private int functionId;

    /**
     * Script body, reached when functionId is 0. The order of steps matters: each prototype write
     * looks up CC.Share.ShareManager from the global CC, so the ShareManager block must run before
     * any of them.
     */
    private static Object runScript(compass_share_shareManager function, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Registers the script with Rhino against scope, so top-level names are set up before any
        // statement below runs.
        ScriptRuntime.initScript(function, thisObj, context, scope, false);

        // CC = (typeof CC == "undefined") ? {} : CC
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "CC"),
                ScriptRuntime.toBoolean(!ScriptRuntime.eq(ScriptRuntime.typeofName(scope, "CC"), "undefined") ? Boolean.FALSE : Boolean.TRUE)
                ? ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], context, scope)
                : ScriptRuntime.name(context, scope, "CC"), context, scope, "CC");

        // CC.Share = (typeof CC.Share == "undefined") ? {} : CC.Share
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "CC"), "Share",
                ScriptRuntime.toBoolean(!ScriptRuntime.eq(ScriptRuntime.typeof(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(context, scope, "CC"), "Share", context)), "undefined") ? Boolean.FALSE : Boolean.TRUE)
                ? ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], context, scope)
                : ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "Share", context, scope), context);

        // getPropFunctionAndThis stores Ti in the context as the this value, and
        // lastStoredScriptable reads it back at once; no other property lookup may come between
        // the two calls. configure later looks up BirdHouse and YAJET by name when it runs, so
        // whatever defines them must be loaded before a ShareManager is constructed.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Ti"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), "/compass/share/birdhouse_debug.js", context, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Ti"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), "/compass/share/yajet.js", context, scope);

        {
            // Reads CC.Share again from the global rather than from a Java variable, so the object
            // assigned by the statement above is the one that receives ShareManager.
            Object share = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "Share", context, scope);
            // Id 1 dispatches to configure, so new CC.Share.ShareManager(options) runs configure
            // with the freshly made object as this.
            compass_share_shareManager baseFunction = new compass_share_shareManager(scope, context, 1);
            // parentScript is not a constructor argument, so every installed function gets it by
            // this separate assignment.
            baseFunction.parentScript = function;
            ScriptRuntime.setObjectProp(share, "ShareManager", baseFunction, context);
        }

        {
            // Each block repeats the same lookup chain and attaches one method. Id 2 runs
            // isTwitterAuthorized but is installed under the name twitterAuthorized, so the
            // JavaScript name and the Java method name differ.
            Object prototype = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "Share", context, scope), "ShareManager", context, scope), "prototype", context, scope);
            compass_share_shareManager baseFunction = new compass_share_shareManager(scope, context, 2);
            baseFunction.parentScript = function;
            ScriptRuntime.setObjectProp(prototype, "twitterAuthorized", baseFunction, context);
        }

        {
            Object prototype = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "Share", context, scope), "ShareManager", context, scope), "prototype", context, scope);
            // Id 3, authorizeTwitter, installed as twitterAuthorize.
            compass_share_shareManager baseFunction = new compass_share_shareManager(scope, context, 3);
            baseFunction.parentScript = function;
            ScriptRuntime.setObjectProp(prototype, "twitterAuthorize", baseFunction, context);
        }

        {
            Object prototype = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "Share", context, scope), "ShareManager", context, scope), "prototype", context, scope);
            // Id 4, deauthorizeTwitter, installed as twitterDeauthorize.
            compass_share_shareManager baseFunction = new compass_share_shareManager(scope, context, 4);
            baseFunction.parentScript = function;
            ScriptRuntime.setObjectProp(prototype, "twitterDeauthorize", baseFunction, context);
        }

        {
            Object prototype = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "Share", context, scope), "ShareManager", context, scope), "prototype", context, scope);
            // Id 5 is the only function whose init step builds the regexp array, which the
            // institution branch of getShareContent reads.
            compass_share_shareManager baseFunction = new compass_share_shareManager(scope, context, 5);
            baseFunction.parentScript = function;
            ScriptRuntime.setObjectProp(prototype, "getShareContent", baseFunction, context);
        }

        {
            Object prototype = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "Share", context, scope), "ShareManager", context, scope), "prototype", context, scope);
            // Id 6 is installed as shareByEmail. It reaches getShareContent and sendEmail through
            // this, so both must stay reachable under those names.
            compass_share_shareManager baseFunction = new compass_share_shareManager(scope, context, 6);
            baseFunction.parentScript = function;
            ScriptRuntime.setObjectProp(prototype, "shareByEmail", baseFunction, context);
        }

        {
            Object prototype = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "Share", context, scope), "ShareManager", context, scope), "prototype", context, scope);
            // Id 7, sendEmail, opens the email dialog from already rendered content.
            compass_share_shareManager baseFunction = new compass_share_shareManager(scope, context, 7);
            baseFunction.parentScript = function;
            ScriptRuntime.setObjectProp(prototype, "sendEmail", baseFunction, context);
        }

        {
            Object prototype = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "Share", context, scope), "ShareManager", context, scope), "prototype", context, scope);
            // Id 8, shareByFacebook, creates its own id 9 callback on each call, which is why id 9
            // is never attached to the prototype here.
            compass_share_shareManager baseFunction = new compass_share_shareManager(scope, context, 8);
            baseFunction.parentScript = function;
            ScriptRuntime.setObjectProp(prototype, "shareByFacebook", baseFunction, context);
        }

        // Last installation, written without a block because its result is also the script's
        // result.
        Object prototype = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "Share", context, scope), "ShareManager", context, scope), "prototype", context, scope);
        compass_share_shareManager baseFunction = new compass_share_shareManager(scope, context, 10);
        baseFunction.parentScript = function;
        // setObjectProp returns the assigned value, so running the script yields the
        // shareByTwitter function object.
        return ScriptRuntime.setObjectProp(prototype, "shareByTwitter", baseFunction, context);
    }

    /**
     * Constructor body: copies settings from options onto this and prepares helpers for each
     * enabled service. Example: options {emailEnabled: true, facebookEnabled: false,
     * twitterEnabled: true, template: t} sets the three flags, skips the Facebook block, builds
     * BH, stores t, and always creates a YAJET instance.
     */
    private static Object configure(compass_share_shareManager function, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Global names such as isBB, Titanium, BirdHouse and YAJET resolve in the scope where this
        // function was defined, not in the caller's scope.
        Scriptable parentScope = function.getParentScope();
        // Pads missing arguments with undefined so args[0] exists. With no options given, the
        // property reads below read from undefined, which Rhino reports as a TypeError.
        if (args.length < 1) {
            args = ScriptRuntime.padArguments(args, 1);
        }
        Object options = args[0];

        // Flags are copied as given, with no conversion. Later checks use JavaScript truthiness,
        // so a missing key, null or 0 counts as off.
        ScriptRuntime.setObjectProp((Object) thisObj, "emailEnabled", ScriptRuntime.getObjectProp(options, "emailEnabled", context, parentScope), context);
        ScriptRuntime.setObjectProp((Object) thisObj, "facebookEnabled", ScriptRuntime.getObjectProp(options, "facebookEnabled", context, parentScope), context);
        // Facebook setup runs only when facebookEnabled is truthy and the global isBB is falsy.
        // Otherwise facebookAppID is never copied onto this.
        if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(thisObj, "facebookEnabled", context)) && !(ScriptRuntime.toBoolean(ScriptRuntime.name(context, parentScope, "isBB")))) {
            ScriptRuntime.setObjectProp((Object) thisObj, "facebookAppID", ScriptRuntime.getObjectProp(options, "facebookAppID", context, parentScope), context);
            // Writes the app id onto the shared Titanium.Facebook module rather than onto this, so
            // when configure runs more than once, the last call's id is the one in effect.
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "Facebook", context, parentScope), "appid", ScriptRuntime.getObjectProp(thisObj, "facebookAppID", context), context);
            // Requests the publish_stream permission as a one-element array, which replaces the
            // module's permissions property.
            Object permissions = OptRuntime.newArrayLiteral(new Object[]{"publish_stream"}, null, 0, context, parentScope);
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "Facebook", context, parentScope), "permissions", permissions, context);
        }

        ScriptRuntime.setObjectProp((Object) thisObj, "twitterEnabled", ScriptRuntime.getObjectProp(options, "twitterEnabled", context, parentScope), context);
        // Same gate as the Facebook block. BH exists only when twitterEnabled is truthy and isBB
        // is falsy, and the methods that call into BH expect it to be set.
        if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(thisObj, "twitterEnabled", context)) && !(ScriptRuntime.toBoolean(ScriptRuntime.name(context, parentScope, "isBB")))) {
            Object consumerKey = ScriptRuntime.getObjectProp(options, "twitterConsumerKey", context, parentScope);
            Object consumerSecret = ScriptRuntime.getObjectProp(options, "twitterConsumerSecret", context, parentScope);
            Object callbackUrl = ScriptRuntime.getObjectProp(options, "twitterCallbackUrl", context, parentScope);
            // Options for BirdHouse: the three Twitter settings taken from options, plus
            // show_login_toolbar fixed to false. The zero in each slot of the int array marks that
            // entry as a plain value rather than a getter or setter.
            Scriptable birdHouseOptions = ScriptRuntime.newObjectLiteral(
                    new Object[]{"consumer_key", "consumer_secret", "callback_url", "show_login_toolbar"},
                    new Object[]{consumerKey, consumerSecret, callbackUrl, Boolean.FALSE},
                    new int[]{0, 0, 0, 0}, context, parentScope);
            // Calls new BirdHouse(birdHouseOptions), looking BirdHouse up by name in the defining
            // scope at the moment configure runs.
            Scriptable birdHouse = ScriptRuntime.newObject(ScriptRuntime.name(context, parentScope, "BirdHouse"), context, parentScope, new Object[]{birdHouseOptions});
            ScriptRuntime.setObjectProp((Object) thisObj, "BH", (Object) birdHouse, context);
        }

        // template keeps the raw template object. getShareContent reads named template strings
        // from it, such as presentationTemplateEmailSubject, and compiles them on every call.
        ScriptRuntime.setObjectProp((Object) thisObj, "template", ScriptRuntime.getObjectProp(options, "template", context, parentScope), context);

        // The YAJET instance is created whatever the service flags say, with with_scope set to
        // true.
        Scriptable yajetOptions = ScriptRuntime.newObjectLiteral(new Object[]{"with_scope"}, new Object[]{Boolean.TRUE}, new int[]{0}, context, parentScope);
        Scriptable yajet = ScriptRuntime.newObject(ScriptRuntime.name(context, parentScope, "YAJET"), context, parentScope, new Object[]{yajetOptions});
        ScriptRuntime.setObjectProp((Object) thisObj, "yajet", (Object) yajet, context);

        // Returning undefined means new yields the freshly made object carrying the properties set
        // above.
        return Undefined.instance;
    }

    /**
     * Backs prototype.twitterAuthorized. It returns false at once when twitterEnabled is falsy;
     * otherwise it returns whatever BH.authorized() returns, without conversion.
     */
    private static Object isTwitterAuthorized(compass_share_shareManager function, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = function.getParentScope();

        // getObjectPropNoWarn reads the flag without Rhino's strict-mode warning for a missing
        // property, so an object that never ran configure yields false here.
        if (!(ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(thisObj, "twitterEnabled", context)))) {
            return Boolean.FALSE;
        }

        Object BH = ScriptRuntime.getObjectProp(thisObj, "BH", context);
        // callProp0 looks up authorized on BH and calls it with no arguments and BH as this.
        return OptRuntime.callProp0(BH, "authorized", context, parentScope);
    }

    /**
     * Backs twitterAuthorize. When twitterEnabled is truthy it calls BH.authorize() and discards
     * the result; it returns undefined on both paths.
     */
    private static Object authorizeTwitter(compass_share_shareManager function, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = function.getParentScope();

        if (!(ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(thisObj, "twitterEnabled", context)))) {
            return Undefined.instance;
        }

        Object BH = ScriptRuntime.getObjectProp(thisObj, "BH", context);
        OptRuntime.callProp0(BH, "authorize", context, parentScope);

        return Undefined.instance;
    }

    /**
     * Backs twitterDeauthorize, following the same pattern as authorizeTwitter but calling
     * BH.deauthorize().
     */
    private static Object deauthorizeTwitter(compass_share_shareManager function, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = function.getParentScope();

        if (!(ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(thisObj, "twitterEnabled", context)))) {
            return Undefined.instance;
        }

        Object BH = ScriptRuntime.getObjectProp(thisObj, "BH", context);
        OptRuntime.callProp0(BH, "deauthorize", context, parentScope);

        return Undefined.instance;
    }

    /**
     * Builds the text fields for sharing one record on one medium. objectClass picks the data
     * lookups and shareMedia picks which template keys are rendered. Email gives subject and body;
     * facebook gives link, name, message, picture and description; twitter gives tweet. An unknown
     * shareMedia gives null, and an objectClass matching none of the three names gives the empty
     * object.
     */
    private static Object getShareContent(compass_share_shareManager function, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = function.getParentScope();
        // Pads to three arguments, so a call such as getShareContent('session', 7) sees shareMedia
        // as undefined, which then matches no medium and yields null.
        if (args.length < 3) {
            args = ScriptRuntime.padArguments(args, 3);
        }
        Object objectClass = args[0];
        Object objectID = args[1];
        Object shareMedia = args[2];

        // Starts empty; only the branch that matches fills it, so the keys present depend on the
        // medium.
        Scriptable content = ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], context, parentScope);

        // ScriptRuntime.eq is JavaScript loose equality (==), so any value that converts to the
        // string presentation also matches.
        if (ScriptRuntime.eq(objectClass, "presentation")) {
            // The five CC.Data lookups run in this order, and place needs presentation.placeID, so
            // the general-information lookup must come first. The general-information and topics
            // lookups take only the id; the day and extra lookups also pass the global
            // conferenceID.
            Object presentation = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "Data", context, parentScope), "Presentation", context, parentScope), "getPresentationGeneralInformation", context, parentScope), ScriptRuntime.lastStoredScriptable(context), objectID, context, parentScope);
            Object day = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "Data", context, parentScope), "Presentation", context, parentScope), "getPresentationDay", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, parentScope, "conferenceID"), objectID, context, parentScope);
            Object place = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "Data", context, parentScope), "Place", context, parentScope), "getPlace", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(presentation, "placeID", context, parentScope), context, parentScope);
            Object topics = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "Data", context, parentScope), "Presentation", context, parentScope), "getPresentationTopics", context, parentScope), ScriptRuntime.lastStoredScriptable(context), objectID, context, parentScope);
            Object presentationExtra = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "Data", context, parentScope), "Presentation", context, parentScope), "getPresentationExtraInformation", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, parentScope, "conferenceID"), objectID, context, parentScope);
            // Template data: templates refer to presentation, day, place, topics and
            // presentationExtra by these keys.
            Scriptable data = ScriptRuntime.newObjectLiteral(new Object[]{"presentation", "day", "place", "topics", "presentationExtra"}, new Object[]{presentation, day, place, topics, presentationExtra}, new int[]{0, 0, 0, 0, 0}, context, parentScope);

            if (ScriptRuntime.eq(shareMedia, "email")) {
                // Reads thisObj.template.presentationTemplateEmailSubject and passes it to
                // yajet.compile, with yajet as this via lastStoredScriptable. It then calls the
                // returned function through getValueFunctionAndThis with data as its single
                // argument and stores the rendered value as content.subject. Every field below
                // follows this same shape with a different template key.
                ScriptRuntime.setObjectProp((Object) content, "subject", OptRuntime.call1(ScriptRuntime.getValueFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "yajet", context), "compile", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "template", context), "presentationTemplateEmailSubject", context, parentScope), context, parentScope), context), ScriptRuntime.lastStoredScriptable(context), data, context, parentScope), context);
                ScriptRuntime.setObjectProp((Object) content, "body", OptRuntime.call1(ScriptRuntime.getValueFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "yajet", context), "compile", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "template", context), "presentationTemplateEmailBody", context, parentScope), context, parentScope), context), ScriptRuntime.lastStoredScriptable(context), data, context, parentScope), context);
            } else if (ScriptRuntime.eq(shareMedia, "facebook")) {
                // The five Facebook fields are rendered in this order, each compiling its template
                // again; their keys match what shareByFacebook reads back.
                ScriptRuntime.setObjectProp((Object) content, "link", OptRuntime.call1(ScriptRuntime.getValueFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "yajet", context), "compile", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "template", context), "presentationTemplateFacebookLink", context, parentScope), context, parentScope), context), ScriptRuntime.lastStoredScriptable(context), data, context, parentScope), context);
                ScriptRuntime.setObjectProp((Object) content, "name", OptRuntime.call1(ScriptRuntime.getValueFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "yajet", context), "compile", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "template", context), "presentationTemplateFacebookName", context, parentScope), context, parentScope), context), ScriptRuntime.lastStoredScriptable(context), data, context, parentScope), context);
                ScriptRuntime.setObjectProp((Object) content, "message", OptRuntime.call1(ScriptRuntime.getValueFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "yajet", context), "compile", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "template", context), "presentationTemplateFacebookMessage", context, parentScope), context, parentScope), context), ScriptRuntime.lastStoredScriptable(context), data, context, parentScope), context);
                ScriptRuntime.setObjectProp((Object) content, "picture", OptRuntime.call1(ScriptRuntime.getValueFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "yajet", context), "compile", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "template", context), "presentationTemplateFacebookPicture", context, parentScope), context, parentScope), context), ScriptRuntime.lastStoredScriptable(context), data, context, parentScope), context);
                ScriptRuntime.setObjectProp((Object) content, "description", OptRuntime.call1(ScriptRuntime.getValueFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "yajet", context), "compile", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "template", context), "presentationTemplateFacebookDescription", context, parentScope), context, parentScope), context), ScriptRuntime.lastStoredScriptable(context), data, context, parentScope), context);
            } else if (ScriptRuntime.eq(shareMedia, "twitter")) {
                // Twitter gets a single tweet field from presentationTemplateTwitterTweet.
                ScriptRuntime.setObjectProp((Object) content, "tweet", OptRuntime.call1(ScriptRuntime.getValueFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "yajet", context), "compile", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "template", context), "presentationTemplateTwitterTweet", context, parentScope), context, parentScope), context), ScriptRuntime.lastStoredScriptable(context), data, context, parentScope), context);
            } else {
                // Returns null at once, so the session and institution checks never run for this
                // call.
                return null;
            }
        }

        // This check is not joined by else to the presentation branch, so it still runs after that
        // branch; the same objectClass cannot match both names.
        if (ScriptRuntime.eq(objectClass, "session")) {
            // Unlike the presentation case, the general-information lookup here passes
            // conferenceID as well as the id. session.placeID feeds the place lookup, and
            // getPresentations supplies the list stored under presentations.
            Object session = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "Data", context, parentScope), "Session", context, parentScope), "getSessionGeneralInformation", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, parentScope, "conferenceID"), objectID, context, parentScope);
            Object day = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "Data", context, parentScope), "Session", context, parentScope), "getSessionDay", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, parentScope, "conferenceID"), objectID, context, parentScope);
            Object place = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "Data", context, parentScope), "Place", context, parentScope), "getPlace", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(session, "placeID", context, parentScope), context, parentScope);
            Object topics = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "Data", context, parentScope), "Session", context, parentScope), "getSessionTopics", context, parentScope), ScriptRuntime.lastStoredScriptable(context), objectID, context, parentScope);
            Object presentations = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "Data", context, parentScope), "Session", context, parentScope), "getPresentations", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, parentScope, "conferenceID"), objectID, context, parentScope);
            // Template data for sessions: session, day, place, topics and presentations.
            Scriptable data = ScriptRuntime.newObjectLiteral(new Object[]{"session", "day", "place", "topics", "presentations"}, new Object[]{session, day, place, topics, presentations}, new int[]{0, 0, 0, 0, 0}, context, parentScope);

            if (ScriptRuntime.eq(shareMedia, "email")) {
                // Same compile-and-render shape as the presentation branch, using the session
                // template keys.
                ScriptRuntime.setObjectProp((Object) content, "subject", OptRuntime.call1(ScriptRuntime.getValueFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "yajet", context), "compile", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "template", context), "sessionTemplateEmailSubject", context, parentScope), context, parentScope), context), ScriptRuntime.lastStoredScriptable(context), data, context, parentScope), context);
                ScriptRuntime.setObjectProp((Object) content, "body", OptRuntime.call1(ScriptRuntime.getValueFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "yajet", context), "compile", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "template", context), "sessionTemplateEmailBody", context, parentScope), context, parentScope), context), ScriptRuntime.lastStoredScriptable(context), data, context, parentScope), context);
            } else if (ScriptRuntime.eq(shareMedia, "facebook")) {
                ScriptRuntime.setObjectProp((Object) content, "link", OptRuntime.call1(ScriptRuntime.getValueFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "yajet", context), "compile", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "template", context), "sessionTemplateFacebookLink", context, parentScope), context, parentScope), context), ScriptRuntime.lastStoredScriptable(context), data, context, parentScope), context);
                ScriptRuntime.setObjectProp((Object) content, "name", OptRuntime.call1(ScriptRuntime.getValueFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "yajet", context), "compile", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "template", context), "sessionTemplateFacebookName", context, parentScope), context, parentScope), context), ScriptRuntime.lastStoredScriptable(context), data, context, parentScope), context);
                ScriptRuntime.setObjectProp((Object) content, "message", OptRuntime.call1(ScriptRuntime.getValueFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "yajet", context), "compile", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "template", context), "sessionTemplateFacebookMessage", context, parentScope), context, parentScope), context), ScriptRuntime.lastStoredScriptable(context), data, context, parentScope), context);
                ScriptRuntime.setObjectProp((Object) content, "picture", OptRuntime.call1(ScriptRuntime.getValueFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "yajet", context), "compile", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "template", context), "sessionTemplateFacebookPicture", context, parentScope), context, parentScope), context), ScriptRuntime.lastStoredScriptable(context), data, context, parentScope), context);
                ScriptRuntime.setObjectProp((Object) content, "description", OptRuntime.call1(ScriptRuntime.getValueFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "yajet", context), "compile", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "template", context), "sessionTemplateFacebookDescription", context, parentScope), context, parentScope), context), ScriptRuntime.lastStoredScriptable(context), data, context, parentScope), context);
            } else if (ScriptRuntime.eq(shareMedia, "twitter")) {
                ScriptRuntime.setObjectProp((Object) content, "tweet", OptRuntime.call1(ScriptRuntime.getValueFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "yajet", context), "compile", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "template", context), "sessionTemplateTwitterTweet", context, parentScope), context, parentScope), context), ScriptRuntime.lastStoredScriptable(context), data, context, parentScope), context);
            } else {
                return null;
            }
        }

        // Institution branch: both lookups pass conferenceID and the id, and the extra record also
        // supplies the text for info.
        if (ScriptRuntime.eq(objectClass, "institution")) {
            Object institution = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "Data", context, parentScope), "Institution", context, parentScope), "getInstitutionGeneralInformation", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, parentScope, "conferenceID"), objectID, context, parentScope);
            Object institutionExtra = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "Data", context, parentScope), "Institution", context, parentScope), "getInstitutionExtraInformation", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, parentScope, "conferenceID"), objectID, context, parentScope);
            // info = institutionExtra.info.replace(/\n/g, "<br>")
            Object info = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(institutionExtra, "info", context, parentScope), "replace", context, parentScope), ScriptRuntime.lastStoredScriptable(context), function.regexps[0], "<br>", context, parentScope);
            // info is institutionExtra.info with every line feed turned into <br>; for example,
            // 'Line one\nLine two' becomes 'Line one<br>Line two'. The g flag replaces every
            // match, not just the first. regexps[0] exists because this instance has functionId 5,
            // and info must support replace.
            Scriptable data = ScriptRuntime.newObjectLiteral(new Object[]{"institution", "institutionExtra", "info"}, new Object[]{institution, institutionExtra, info}, new int[]{0, 0, 0}, context, parentScope);

            if (ScriptRuntime.eq(shareMedia, "email")) {
                // Institution templates render from the institution, institutionExtra and info
                // keys.
                ScriptRuntime.setObjectProp((Object) content, "subject", OptRuntime.call1(ScriptRuntime.getValueFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "yajet", context), "compile", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "template", context), "institutionTemplateEmailSubject", context, parentScope), context, parentScope), context), ScriptRuntime.lastStoredScriptable(context), data, context, parentScope), context);
                ScriptRuntime.setObjectProp((Object) content, "body", OptRuntime.call1(ScriptRuntime.getValueFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "yajet", context), "compile", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "template", context), "institutionTemplateEmailBody", context, parentScope), context, parentScope), context), ScriptRuntime.lastStoredScriptable(context), data, context, parentScope), context);
            } else if (ScriptRuntime.eq(shareMedia, "facebook")) {
                ScriptRuntime.setObjectProp((Object) content, "link", OptRuntime.call1(ScriptRuntime.getValueFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "yajet", context), "compile", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "template", context), "institutionTemplateFacebookLink", context, parentScope), context, parentScope), context), ScriptRuntime.lastStoredScriptable(context), data, context, parentScope), context);
                ScriptRuntime.setObjectProp((Object) content, "name", OptRuntime.call1(ScriptRuntime.getValueFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "yajet", context), "compile", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "template", context), "institutionTemplateFacebookName", context, parentScope), context, parentScope), context), ScriptRuntime.lastStoredScriptable(context), data, context, parentScope), context);
                ScriptRuntime.setObjectProp((Object) content, "message", OptRuntime.call1(ScriptRuntime.getValueFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "yajet", context), "compile", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "template", context), "institutionTemplateFacebookMessage", context, parentScope), context, parentScope), context), ScriptRuntime.lastStoredScriptable(context), data, context, parentScope), context);
                ScriptRuntime.setObjectProp((Object) content, "picture", OptRuntime.call1(ScriptRuntime.getValueFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "yajet", context), "compile", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "template", context), "institutionTemplateFacebookPicture", context, parentScope), context, parentScope), context), ScriptRuntime.lastStoredScriptable(context), data, context, parentScope), context);
                ScriptRuntime.setObjectProp((Object) content, "description", OptRuntime.call1(ScriptRuntime.getValueFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "yajet", context), "compile", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "template", context), "institutionTemplateFacebookDescription", context, parentScope), context, parentScope), context), ScriptRuntime.lastStoredScriptable(context), data, context, parentScope), context);
            } else if (ScriptRuntime.eq(shareMedia, "twitter")) {
                ScriptRuntime.setObjectProp((Object) content, "tweet", OptRuntime.call1(ScriptRuntime.getValueFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "yajet", context), "compile", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "template", context), "institutionTemplateTwitterTweet", context, parentScope), context, parentScope), context), ScriptRuntime.lastStoredScriptable(context), data, context, parentScope), context);
            } else {
                // Unlike the other two branches, this sets content to null instead of returning;
                // the final return then gives the same null result.
                content = null;
            }
        }

        // Returns the filled object, null from the institution fallback, or the untouched empty
        // object when objectClass matched none of the three names.
        return content;
    }

    /**
     * Renders email content for the record, opens the email dialog, and then logs an analytics
     * event unless isBB is truthy. getShareContent and sendEmail are looked up on this, so an
     * override set on the instance takes effect.
     */
    private static Object shareByEmail(compass_share_shareManager function, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = function.getParentScope();
        // Pads to two arguments so objectClass and objectID are bound even when a call passes
        // fewer.
        if (args.length < 2) {
            args = ScriptRuntime.padArguments(args, 2);
        }
        Object objectClass = args[0];
        Object objectID = args[1];

        // callN is used because three arguments are passed. The third fixes the medium to email,
        // so content carries subject and body.
        Object content = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(thisObj, "getShareContent", context, parentScope), ScriptRuntime.lastStoredScriptable(context), new Object[]{objectClass, objectID, "email"}, context, parentScope);
        // Passes content straight to sendEmail, which reads its subject and body.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(thisObj, "sendEmail", context, parentScope), ScriptRuntime.lastStoredScriptable(context), content, context, parentScope);
        if (!(ScriptRuntime.toBoolean(ScriptRuntime.name(context, parentScope, "isBB")))) {
            // Calls Titanium.Analytics.featureEvent('share.email', {}) with an empty payload, as
            // soon as sendEmail has returned.
            OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "Analytics", context, parentScope), "featureEvent", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "share.email", ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], context, parentScope), context, parentScope);
        }

        return Undefined.instance;
    }

    /**
     * Opens a Titanium email dialog filled from content.subject and content.body and marks it as
     * HTML, so markup such as the <br> inserted for institutions renders as line breaks.
     */
    private static Object sendEmail(compass_share_shareManager function, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = function.getParentScope();
        if (args.length < 1) {
            args = ScriptRuntime.padArguments(args, 1);
        }
        Object content = args[0];

        // createEmailDialog takes no arguments here; the fields are set afterward as properties,
        // and each must be set before open.
        Object emailDialog = OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "createEmailDialog", context, parentScope);
        ScriptRuntime.setObjectProp(emailDialog, "subject", ScriptRuntime.getObjectProp(content, "subject", context, parentScope), context);
        ScriptRuntime.setObjectProp(emailDialog, "messageBody", ScriptRuntime.getObjectProp(content, "body", context, parentScope), context);
        // Without this flag, rendered markup in the body would show as literal tags.
        ScriptRuntime.setObjectProp(emailDialog, "html", Boolean.TRUE, context);
        // open is called last, after all fields are set.
        OptRuntime.callProp0(emailDialog, "open", context, parentScope);
        return Undefined.instance;
    }

    /**
     * Shares on Facebook through the feed dialog, or shows an alert when
     * Titanium.Facebook.loggedIn is falsy. It runs in an activation scope, so its parameters and
     * locals (objectClass, objectID, content, data, alertDialog) are JavaScript variables looked
     * up by name. The callback created here gets that scope as its parent.
     */
    private static Object shareByFacebook(compass_share_shareManager function, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Uses an activation scope so the feed dialog callback can see the local variables
        Scriptable activation = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
        // Marks the activation as current on the context. The finally block must undo this even if
        // a call below throws, or later calls would see the wrong activation.
        ScriptRuntime.enterActivationFunction(context, activation);
        try {
            Object[] emptyArgs = ScriptRuntime.emptyArgs;

            // loggedIn is read with NoWarn, so an absent property counts as false without a
            // strict-mode warning.
            if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "Facebook", context, activation), "loggedIn", context))) {
                // Alert options: a fixed message and a single OK button.
                Scriptable alertOptions = ScriptRuntime.newObjectLiteral(new Object[]{"message", "buttonNames"},
                        new Object[]{"Please log in on Facebook using the login button.", OptRuntime.newArrayLiteral(new Object[]{"OK"}, null, 0, context, activation)},
                        new int[]{0, 0}, context, activation);
                Object alertDialog = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "createAlertDialog", context, activation), ScriptRuntime.lastStoredScriptable(context), alertOptions, context, activation);
                // alertDialog is bound as a variable in the activation rather than held in a Java
                // local; getParamOrVarName lists it at index 4 for this id.
                ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "alertDialog"), alertDialog, context, activation, "alertDialog");
                OptRuntime.callProp0(ScriptRuntime.name(context, activation, "alertDialog"), "show", context, activation);
            } else {
                // Calls Titanium.Facebook.authorize() with no arguments before building the
                // content; this happens only on the logged-in path.
                OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "Facebook", context, activation), "authorize", context, activation);

                // objectClass and objectID are read from the activation by name.
                // createFunctionActivation stored args[0] and args[1] under the names
                // getParamOrVarName gives for id 8 (index 0 objectClass, index 1 objectID), so
                // renaming those entries would break these lookups.
                ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "content"),
                        OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(thisObj, "getShareContent", context, activation), ScriptRuntime.lastStoredScriptable(context),
                        new Object[]{ScriptRuntime.name(context, activation, "objectClass"), ScriptRuntime.name(context, activation, "objectID"), "facebook"}, context, activation),
                        context, activation, "content");

                // Copies the five fields that getShareContent renders for facebook into a new
                // object with the same keys, which becomes the feed dialog's data.
                Object link = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "content"), "link", context, activation);
                Object name = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "content"), "name", context, activation);
                Object message = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "content"), "message", context, activation);
                Object picture = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "content"), "picture", context, activation);
                Object description = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "content"), "description", context, activation);
                Scriptable data = ScriptRuntime.newObjectLiteral(new Object[]{"link", "name", "message", "picture", "description"},
                        new Object[]{link, name, message, picture, description}, new int[]{0, 0, 0, 0, 0}, context, activation);
                // data is bound in the activation so the dialog call below, and the callback
                // scope, can read it by name.
                ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "data"), data, context, activation, "data");

                // Titanium.Facebook.dialog("feed", data, callback)
                Callable dialogFunction = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "Facebook", context, activation), "dialog", context, activation);
                // Read immediately after getPropFunctionAndThis, which stored Titanium.Facebook as
                // the this value for dialog.
                Scriptable dialogThis = ScriptRuntime.lastStoredScriptable(context);
                Object[] dialogArgs = new Object[3];
                dialogArgs[0] = "feed";
                dialogArgs[1] = ScriptRuntime.name(context, activation, "data");
                // The callback is a new id 9 instance whose parent scope is this call's
                // activation, so its body resolves names through this call's variables.
                compass_share_shareManager callback = new compass_share_shareManager(activation, context, 9);
                // Copies parentScript from the calling function, because the script body never
                // creates this callback.
                callback.parentScript = function.parentScript;
                dialogArgs[2] = callback;
                // Calls Titanium.Facebook.dialog('feed', data, callback) once. The analytics call
                // below runs as soon as this call returns, not when the callback fires.
                OptRuntime.callN(dialogFunction, dialogThis, dialogArgs, context, activation);

                if (!(ScriptRuntime.toBoolean(ScriptRuntime.name(context, activation, "isBB")))) {
                    // Records share.facebook with an empty payload unless isBB is truthy.
                    OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "Analytics", context, activation), "featureEvent", context, activation), ScriptRuntime.lastStoredScriptable(context), "share.facebook", ScriptRuntime.newObjectLiteral(emptyArgs, emptyArgs, new int[0], context, activation), context, activation);
                }
            }

            return Undefined.instance;
        }
        finally {
            // Paired with enterActivationFunction above; it runs on both the alert path and the
            // dialog path.
            ScriptRuntime.exitActivationFunction(context);
        }
    }

    /**
     * Callback given to the feed dialog. It pads its arguments so that e is bound, then returns
     * undefined.
     */
    private static Object onFacebookDialogComplete(compass_share_shareManager function, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        function.getParentScope();
        if (args.length < 1) {
            args = ScriptRuntime.padArguments(args, 1);
        }
        Object e = args[0];

        return Undefined.instance;
    }

    /**
     * Tweets the rendered tweet through BH.tweet when BH.authorized() is truthy; otherwise it
     * shows an alert asking the user to log in. It records share.twitter only on the tweet path,
     * and only when isBB is falsy.
     */
    private static Object shareByTwitter(compass_share_shareManager function, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = function.getParentScope();
        if (args.length < 2) {
            args = ScriptRuntime.padArguments(args, 2);
        }
        Object objectClass = args[0];
        Object objectID = args[1];

        // Calls BH.authorized() on each share; the answer is not stored on this.
        if (!(ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.getObjectProp(thisObj, "BH", context), "authorized", context, parentScope)))) {
            String message = "Please log in on Twitter using the login button.";
            Object buttonNames = OptRuntime.newArrayLiteral(new Object[]{"OK"}, null, 0, context, parentScope);
            // Builds and shows the alert inline. Because this function runs without an activation
            // scope, the dialog stays a Java local.
            Object alertDialog = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "createAlertDialog", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"message", "buttonNames"}, new Object[]{message, buttonNames}, new int[]{0, 0}, context, parentScope), context, parentScope);
            OptRuntime.callProp0(alertDialog, "show", context, parentScope);
        }
        else {
            // Requests the twitter medium, so content carries only the tweet field.
            Object content = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(thisObj, "getShareContent", context, parentScope), ScriptRuntime.lastStoredScriptable(context), new Object[]{objectClass, objectID, "twitter"}, context, parentScope);

            // Passes content.tweet as BH.tweet's single argument, with BH as this.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "BH", context), "tweet", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(content, "tweet", context, parentScope), context, parentScope);

            if (!(ScriptRuntime.toBoolean(ScriptRuntime.name(context, parentScope, "isBB")))) {
                // Calls Titanium.Analytics.featureEvent('share.twitter', {}) after the tweet call
                // returns.
                OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "Analytics", context, parentScope), "featureEvent", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "share.twitter", ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], context, parentScope), context, parentScope);
            }
        }

        return Undefined.instance;
    }

    /**
     * Creates the script-body instance (functionId 0) used by main. It skips initScriptFunction,
     * so no parent scope or prototype is set here.
     */
    public compass_share_shareManager() {
        functionId = 0;
    }

    /**
     * Builds one of the installed functions. fId picks the init step, and initScriptFunction sets
     * scope as the parent scope and gives the function its prototype. Ids outside 1 to 10 take the
     * id 1 init step but keep their own functionId.
     */
    public compass_share_shareManager(Scriptable scope, Context context, int fId) {
        functionId = fId;
        switch(fId) {
            case 1:
            initFunction1(context, scope);
            break;
            case 2:
            initFunction2(context, scope);
            break;
            case 3:
            initFunction3(context, scope);
            break;
            case 4:
            initFunction4(context, scope);
            break;
            case 5:
            initFunction5(context, scope);
            break;
            case 6:
            initFunction6(context, scope);
            break;
            case 7:
            initFunction7(context, scope);
            break;
            case 8:
            initFunction8(context, scope);
            break;
            case 9:
            initFunction9(context, scope);
            break;
            case 10:
            initFunction10(context, scope);
            break;
            default:
            initFunction1(context, scope);
        }
    }

    /**
     * Apart from id 5, the init steps do the same thing: attach scope and prototype.
     */
    private final void initFunction1(Context context, Scriptable scope) {
        initScriptFunction(context, scope);
    }

    private final void initFunction10(Context context, Scriptable scope) {
        initScriptFunction(context, scope);
    }

    private final void initFunction2(Context context, Scriptable scope) {
        initScriptFunction(context, scope);
    }

    private final void initFunction3(Context context, Scriptable scope) {
        initScriptFunction(context, scope);
    }

    private final void initFunction4(Context context, Scriptable scope) {
        initScriptFunction(context, scope);
    }

    private final void initFunction5(Context context, Scriptable scope) {
        // After the shared setup, wraps the class-wide line-feed pattern as a regexp object tied
        // to this scope, so each getShareContent instance holds its own RegExp object.
        initScriptFunction(context, scope);
        Object[] directRegExpsArray5 = new Object[1];
        // checkRegExpProxy throws when the context has no regexp support, before any compile is
        // attempted.
        RegExpProxy proxy = ScriptRuntime.checkRegExpProxy(context);
        // Makes sure newlinePattern exists before it is wrapped; this is the only caller.
        initRegExps(proxy, context);
        directRegExpsArray5[0] = proxy.wrapRegExp(context, scope, newlinePattern);
        regexps = directRegExpsArray5;
    }

    private final void initFunction6(Context context, Scriptable scope) {
        initScriptFunction(context, scope);
    }

    private final void initFunction7(Context context, Scriptable scope) {
        initScriptFunction(context, scope);
    }

    private final void initFunction8(Context context, Scriptable scope) {
        initScriptFunction(context, scope);
    }

    private final void initFunction9(Context context, Scriptable scope) {
        initScriptFunction(context, scope);
    }

    /**
     * Synchronized on the class, so when two threads create id 5 instances at once the pattern is
     * compiled only once. The flag check happens inside the lock.
     */
    private static synchronized void initRegExps(RegExpProxy proxy, Context context) {
        if(!regexpInitialized) {
            // The pattern source is the escape for a line feed, and the g flag makes replace
            // change every match.
            newlinePattern = proxy.compileRegExp(context, "\\n", "g");
            regexpInitialized = true;
        }
    }

    /**
     * Entry point: runs the script body through TiScriptRunner with the command-line arguments.
     */
    public static void main(String[] args) {
        TiScriptRunner.main(new compass_share_shareManager(), args);
    }

    /**
     * Single entry point for every instance. If no top-level call is active, doTopCall sets one up
     * and calls back into this method, which then reaches the switch. Ids 1 to 10 go to their
     * bodies, and any other id, such as 0, runs the script body. Example: shareByEmail('session',
     * 7) called on a ShareManager object reaches id 6.
     */
    @Override
    public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        if (ScriptRuntime.hasTopCall(context)) {
            switch (functionId) {
                case 1:
                {
                    return configure(this, context, scope, thisObj, args);
                }
                case 2:
                {
                    return isTwitterAuthorized(this, context, scope, thisObj, args);
                }
                case 3:
                {
                    return authorizeTwitter(this, context, scope, thisObj, args);
                }
                case 4:
                {
                    return deauthorizeTwitter(this, context, scope, thisObj, args);
                }
                case 5:
                {
                    return getShareContent(this, context, scope, thisObj, args);
                }
                case 6:
                {
                    return shareByEmail(this, context, scope, thisObj, args);
                }
                case 7:
                {
                    return sendEmail(this, context, scope, thisObj, args);
                }
                case 8:
                {
                    return shareByFacebook(this, context, scope, thisObj, args);
                }
                case 9:
                {
                    return onFacebookDialogComplete(this, context, scope, thisObj, args);
                }
                case 10:
                {
                    return shareByTwitter(this, context, scope, thisObj, args);
                }
            }
            return runScript(this, context, scope, thisObj, args);
        }
        else {
            return ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
        }
    }

    @Override
    public final Object exec(Context context, Scriptable scope) {
        // Runs the script body with scope as both the scope and this. args is null, and runScript
        // does not read it.
        return call(context, scope, scope, null);
    }

    /**
     * The switch has no cases, so every id reports an empty name.
     */
    @Override
    public String getFunctionName() {
        switch (functionId) {
        }
        return "";
    }

    @Override
    public int getLanguageVersion() {
        return 0;
    }

    /**
     * Total slots for each id, parameters first and then locals, in the order getParamOrVarName
     * lists them. Example: id 8 has 5 slots, objectClass, objectID, content, data and alertDialog,
     * and Rhino sizes that function's activation from this count.
     */
    @Override
    public int getParamAndVarCount() {
        switch (functionId) {
            case 1:
            return 1;
            case 2:
            return 0;
            case 3:
            return 0;
            case 4:
            return 0;
            case 5:
            return 15;
            case 6:
            return 3;
            case 7:
            return 2;
            case 8:
            return 5;
            case 9:
            return 1;
            case 10:
            return 4;
        }
        return 0;
    }

    /**
     * Declared parameter counts, which Rhino uses as each function's length and when binding
     * arguments into an activation. For example, id 5 takes 3 (objectClass, objectID, shareMedia).
     */
    @Override
    public int getParamCount() {
        switch (functionId) {
            case 1:
            return 1;
            case 2:
            return 0;
            case 3:
            return 0;
            case 4:
            return 0;
            case 5:
            return 3;
            case 6:
            return 2;
            case 7:
            return 1;
            case 8:
            return 2;
            case 9:
            return 1;
            case 10:
            return 2;
        }
        return 0;
    }

    /**
     * No parameter or variable is constant for any id; the empty inner switches all fall through
     * to false.
     */
    @Override
    public boolean getParamOrVarConst(int index) {
        switch (functionId) {
            case 5:
            switch(index) {
            }
            break;
            case 6:
            switch(index) {
            }
            break;
            case 7:
            switch(index) {
            }
            break;
            case 8:
            switch(index) {
            }
            break;
            case 10:
            switch(index) {
            }
            break;
        }
        return false;
    }

    /**
     * Names slots by index, parameters first. Index 0 falls out of each inner switch to the
     * default name, so id 5 index 0 is objectClass. Id 1 returns _args for every index, and ids 2
     * to 4 return null because they have no slots. shareByFacebook depends on these names for its
     * activation lookups.
     */
    @Override
    public String getParamOrVarName(int index) {
        switch (functionId) {
            case 1:
            return "_args";
            case 2:
            return null;
            case 3:
            return null;
            case 4:
            return null;
            case 5:
            switch(index) {
                case 1:
                return "objectID";
                case 2:
                return "shareMedia";
                case 3:
                return "data";
                case 4:
                return "content";
                case 5:
                return "presentation";
                case 6:
                return "day";
                case 7:
                return "place";
                case 8:
                return "topics";
                case 9:
                return "presentationExtra";
                case 10:
                return "session";
                case 11:
                return "presentations";
                case 12:
                return "institution";
                case 13:
                return "institutionExtra";
                case 14:
                return "info";
            }
            return "objectClass";
            case 6:
            switch(index) {
                case 1:
                return "objectID";
                case 2:
                return "content";
            }
            return "objectClass";
            case 7:
            switch(index) {
                case 1:
                return "emailDialog";
            }
            return "content";
            case 8:
            switch(index) {
                case 1:
                return "objectID";
                case 2:
                return "content";
                case 3:
                return "data";
                case 4:
                return "alertDialog";
            }
            return "objectClass";
            case 9:
            return "e";
            case 10:
            switch(index) {
                case 1:
                return "objectID";
                case 2:
                return "content";
                case 3:
                return "alertDialog";
            }
            return "objectClass";
        }
        return null;
    }
}
