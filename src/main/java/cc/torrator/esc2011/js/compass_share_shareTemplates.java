/*
 * Defines a global shareTemplate object holding the text templates for sharing a presentation, a
 * session or an exhibitor by email, Facebook and Twitter. call is the entry point: it either
 * starts a top-level call through Rhino's ScriptRuntime or goes straight to runScript, which sets
 * up the script scope and assigns the object literal. The values are stored as plain strings, and
 * their $name, $(WHEN ...), $(FOREACH ...) and $(IF ... $(ELSE) ...) markers are not expanded
 * here. The script returns undefined.
 */
package cc.torrator.esc2011.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

public class compass_share_shareTemplates extends NativeFunction
    implements Script
{

    /**
     * Runs the script body. initScript declares the script's one top-level variable,
     * shareTemplate, in scope, and then the name is bound and assigned. result is never
     * reassigned, so the script always evaluates to undefined.
     */
    private static Object runScript(compass_share_shareTemplates script, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        ScriptRuntime.initScript(script, thisObj, context, scope, false);
        Object result = Undefined.instance;
        // Keys and values are paired by position, so both arrays must stay at 24 entries in the
        // same order. They form three groups of eight (presentation, session, institution), each
        // ordered email subject, email body, Facebook link, name, message, picture, description,
        // then tweet. The int array holds one getter/setter flag per property, and all zeros make
        // each entry a plain value. Every FacebookMessage value is an empty string. The tweet
        // templates use an IF on name length > 80 with substring(0, 80) plus "...", so a
        // 95-character name keeps its first 80 characters.
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "shareTemplate"), ScriptRuntime.newObjectLiteral(new Object[] {
            "presentationTemplateEmailSubject", "presentationTemplateEmailBody", "presentationTemplateFacebookLink", "presentationTemplateFacebookName", "presentationTemplateFacebookMessage", "presentationTemplateFacebookPicture", "presentationTemplateFacebookDescription", "presentationTemplateTwitterTweet", "sessionTemplateEmailSubject", "sessionTemplateEmailBody", 
            "sessionTemplateFacebookLink", "sessionTemplateFacebookName", "sessionTemplateFacebookMessage", "sessionTemplateFacebookPicture", "sessionTemplateFacebookDescription", "sessionTemplateTwitterTweet", "institutionTemplateEmailSubject", "institutionTemplateEmailBody", "institutionTemplateFacebookLink", "institutionTemplateFacebookName", 
            "institutionTemplateFacebookMessage", "institutionTemplateFacebookPicture", "institutionTemplateFacebookDescription", "institutionTemplateTwitterTweet"
        }, new Object[] {
            "Check out this presentation", "<p>I would like to share this presentation of the Example Congress 2011 with you.</p><p><b>$presentation.name [$presentation.code]</b><br>$presentation.speakerText</p><p><b>Time:</b> $day.name $day.date, $presentation.startTime - $presentation.endTime</p><p><b>Place:</b> $place.name </p><p><b>Session:</b> $presentation.sessionName<br>$(WHEN (presentation.sessionSubtitle) $presentation.sessionSubtitle $)<br>$(WHEN (presentation.sessionTypeName) ($presentation.sessionTypeName) $)</p>$(WHEN (topics.length > 0) <p><b>Topics:</b> $(FOREACH (topic => topics) <br>$topic.name $) </p> $)$(WHEN (presentationExtra.info) <p><b>Abstract:</b></p> $presentationExtra.info $)<p></p><p>Sent from my Example 2011 mobile app.</p>", "www.congress-society.example/congresses/congress-2011", "Check out this presentation", "", "http://www.app-vendor.example/conferenceData/2011-08-congress/media/icon.png", 
            "<b>$presentation.name [$presentation.code]</b> $presentation.speakerText. Time: $day.name $day.date, $presentation.startTime - $presentation.endTime. Place: $place.name.", "Check out presentation at #congress2011.${day.name.substring(0,3)} ${day.date.substring(0,2)}, $presentation.startTime.$(IF (presentation.name.length > 80) ${presentation.name.substring(0, 80)}... $(ELSE) $presentation.name $)", "Check out this session", "<p>I would like to share this session of the Example Congress 2011 with you.</p><p><b> $session.name</b>$(WHEN (session.sessionSubtitle) <br>$session.sessionSubtitle</p> $)$(WHEN (session.chairText) <p><b>Chairpersons:</b> $session.chairText</p> $)<p><b>Time:</b> $day.name $day.date, $session.startTime - $session.endTime</p><p><b>Place:</b>$place.name</p><p><b>Topics, types and Tracks:</b>$(FOREACH (topic => topics) <br>$topic.name $) </p>$(WHEN (session.sessionTypeName) <br>$session.sessionTypeName $)</p>$(WHEN (presentations.length > 0) <p><b>Presentations:</b></p><ul> $(FOREACH (presentation => presentations) <li> $presentation.name <br> $presentation.speakerText <br> $presentation.startTime - $presentation.endTime </li> $) </ul> $)<p></p><p>Sent from my Example 2011 mobile app.</p>", "www.congress-society.example/congresses/congress-2011", "Check out this session", "", "http://www.app-vendor.example/conferenceData/2011-08-congress/media/icon.png", 
            "<b> $session.name.</b>$(WHEN (session.sessionSubtitle) $session.sessionSubtitle</p> $) Time: $day.name $day.date, $session.startTime - $session.endTime. Place: $place.name.", "Check out session at #congress2011.${day.name.substring(0,3)} ${day.date.substring(0,2)}, $session.startTime.$(IF (session.name.length > 80) ${session.name.substring(0, 80)}... $(ELSE) $session.name $)", "Check out this exhibitor", "<p>I would like to share this exhibitor of the Example Congress 2011 with you.</p><p><b>$institution.name</b><p>$institution.placeName</p>$(WHEN (institutionExtra.info) <p><b>Product description:</b><br> $info </p>$)<p></p><p>Sent from my Example 2011 mobile app.</p>", "www.congress-society.example/congresses/congress-2011", "Check out this exhibitor", "", "http://www.app-vendor.example/conferenceData/2011-08-congress/media/icon.png", 
            "<b>$institution.name.</b> $institution.placeName.", "Check out exhibitor at #congress2011. $institution.name. $institution.placeName"
        }, new int[24], context, scope), context, scope, "shareTemplate");
        return result;
    }

    public compass_share_shareTemplates()
    {
        scriptId = 0;
    }

    public static void main(String args[])
    {
        TiScriptRunner.main(new compass_share_shareTemplates(), args);
    }

    /**
     * When no top-level call is active on the context, doTopCall sets one up and calls back into
     * this method. On that second pass, the else branch reaches runScript.
     */
    public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        if(!ScriptRuntime.hasTopCall(context))
            return ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
        else
            return runScript(this, context, scope, thisObj, args);
    }

    /**
     * Runs the script with the scope serving as both scope and this, and with no arguments.
     */
    public final Object exec(Context context, Scriptable scope)
    {
        return call(context, scope, scope, null);
    }

    public String getFunctionName()
    {
        return "";
    }

    public int getLanguageVersion()
    {
        return 0;
    }

    /**
     * Reports the single top-level variable, shareTemplate, so initScript declares it before the
     * assignment runs.
     */
    public int getParamAndVarCount()
    {
        return 1;
    }

    public int getParamCount()
    {
        return 0;
    }

    public boolean getParamOrVarConst(int i)
    {
        return false;
    }

    /**
     * Returns shareTemplate for any index, which holds only because the count above is 1.
     */
    public String getParamOrVarName(int i)
    {
        return "shareTemplate";
    }

    private Object regexps[];
    private int scriptId;
    private compass_share_shareTemplates selfRef;
}
