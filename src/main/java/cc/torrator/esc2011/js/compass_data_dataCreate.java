/*
 * Makes sure a global CC object and its Data member exist, and keeps any that were already
 * defined. It then stores a new function object on CC.Data.createDatabase. That object is an
 * instance of this same class with functionId 1, so calling it goes to createTables instead of the
 * script body. createTables runs a fixed list of CREATE TABLE IF NOT EXISTS statements, then seeds
 * a Meta row. It sends each one through dataManager.db.execute, looked up in the scope where the
 * function was created. The script must run before createDatabase is called, and dataManager must
 * be defined by then.
 */
package cc.torrator.esc2011.js;

public class compass_data_dataCreate extends org.mozilla.javascript.NativeFunction
    implements org.mozilla.javascript.Script
{

    private static java.lang.Object
    runScript(compass_data_dataCreate script,
         org.mozilla.javascript.Context cx,
         org.mozilla.javascript.Scriptable scope,
         org.mozilla.javascript.Scriptable thisObj,
         java.lang.Object[] args)
    {
        // Sets up script-level declarations in scope before the CC checks run.
        org.mozilla.javascript.ScriptRuntime.initScript(script, thisObj, cx, scope, false);
        java.lang.Object undefined = org.mozilla.javascript.Undefined.instance;
        // CC = (typeof CC == "undefined") ? {} : CC;
        org.mozilla.javascript.Scriptable
        ccBinding = 
        org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "CC");
        java.lang.Object
        ccValue;
        // typeofName yields "undefined" for an undeclared CC instead of throwing a ReferenceError.
        // On a first load with no CC, the test is true and CC becomes a new empty object. If CC
        // already exists, the existing object and its members are kept.
        if (org.mozilla.javascript.ScriptRuntime.toBoolean(!org.mozilla.javascript.ScriptRuntime.eq(org.mozilla.javascript.ScriptRuntime.typeofName(scope, "CC"), "undefined") ? java.lang.Boolean.FALSE : java.lang.Boolean.TRUE))
            ccValue = org.mozilla.javascript.ScriptRuntime.newObjectLiteral(org.mozilla.javascript.ScriptRuntime.emptyArgs, org.mozilla.javascript.ScriptRuntime.emptyArgs, new int[0], cx, scope);
        else
            ccValue = org.mozilla.javascript.ScriptRuntime.name(cx, scope, "CC");
        // Writes through the binding resolved before the right-hand side was evaluated, as a
        // JavaScript assignment does.
        org.mozilla.javascript.ScriptRuntime.setName(ccBinding, 
        ccValue
        , cx, scope, "CC");
        // CC.Data = (typeof CC.Data == "undefined") ? {} : CC.Data;
        java.lang.Object
        cc = 
        org.mozilla.javascript.ScriptRuntime.name(cx, scope, "CC");
        java.lang.Object
        data;
        // getObjectPropNoWarn reads a missing Data as undefined without a warning, so a fresh CC
        // gets an empty object. An existing CC.Data is read back and reassigned unchanged.
        if (org.mozilla.javascript.ScriptRuntime.toBoolean(!org.mozilla.javascript.ScriptRuntime.eq(org.mozilla.javascript.ScriptRuntime.typeof(org.mozilla.javascript.ScriptRuntime.getObjectPropNoWarn(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "CC"), "Data", cx)), "undefined") ? java.lang.Boolean.FALSE : java.lang.Boolean.TRUE))
            data = org.mozilla.javascript.ScriptRuntime.newObjectLiteral(org.mozilla.javascript.ScriptRuntime.emptyArgs, org.mozilla.javascript.ScriptRuntime.emptyArgs, new int[0], cx, scope);
        else
            data = org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "CC"), "Data", cx, scope);
        // Stores on the CC object read just above, which by now is the object assigned to the
        // global CC.
        org.mozilla.javascript.ScriptRuntime.setObjectProp(cc, 
        "Data"
        , 
        data
        , cx);
        // CC.Data.createDatabase = function () { ... };
        java.lang.Object
        dataObject = 
        org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "CC"), "Data", cx, scope);
        // Id 1 makes call dispatch this instance to createTables. The scope given here becomes the
        // function's parent scope, and createTables uses it to find dataManager.
        compass_data_dataCreate
        createDatabase = 
        new compass_data_dataCreate(scope, cx, 1);
        // Links the new function to the script instance that created it.
        createDatabase.owner = script;
        java.lang.Object
        result = 
        org.mozilla.javascript.ScriptRuntime.setObjectProp(dataObject, "createDatabase", createDatabase, cx  );
        // The script's result is the outcome of the createDatabase assignment.
        return result;
    }

    /**
     * Used by main to run the script body; id 0 sends call to runScript.
     */
    public compass_data_dataCreate()
    {
        this.functionId = 0;
    }

    /**
     * Builds a callable function instance whose body call chooses by id. Any id other than 1 runs
     * the script body.
     */
    public compass_data_dataCreate(org.mozilla.javascript.Scriptable scope,
                                   org.mozilla.javascript.Context cx,
                                   int id)
    {
        this.functionId = id;
        initFunction(cx, scope);
    }

    private final void initFunction(org.mozilla.javascript.Context cx,
                                    org.mozilla.javascript.Scriptable scope)
    {
        // initScriptFunction gives the function its parent scope and prototype from scope.
        // createTables depends on that parent scope.
        this.initScriptFunction(cx, scope);
    }

    public static void main(java.lang.String[] args)
    {
        // Runs the script body on a fresh instance with id 0 through TiScriptRunner.
        org.appcelerator.titanium.TiScriptRunner.main(new compass_data_dataCreate(), args);
    }

    @Override
    public final java.lang.Object call(org.mozilla.javascript.Context cx,
                                       org.mozilla.javascript.Scriptable scope,
                                       org.mozilla.javascript.Scriptable thisObj,
                                       java.lang.Object[] args)
    {
        // Once a top-level call exists, functionId chooses the body. The createDatabase instance
        // (id 1) runs createTables, and the no-argument instance (id 0) runs runScript.
        return !org.mozilla.javascript.ScriptRuntime.hasTopCall(cx) ? org.mozilla.javascript.ScriptRuntime.doTopCall(this, cx, scope, thisObj, args) : this.functionId != 1 ? runScript(this, cx, scope, thisObj, args) : createTables(this, cx, scope, thisObj, args);
    }

    @Override
    public final java.lang.Object exec(org.mozilla.javascript.Context cx,
                                       org.mozilla.javascript.Scriptable scope)
    {
        // Running as a script passes scope as both the lookup scope and this, with no arguments.
        return call(cx, scope, scope, null);
    }

    @Override
    public java.lang.String getFunctionName()
    {
        // Both bodies report an empty function name.
        String functionName =
            
                
            "";
        return functionName;
    }

    @Override
    public int getLanguageVersion()
    {
        int languageVersion =
            
            0
            ;
        return languageVersion;
    }

    @Override
    public int getParamAndVarCount()
    {
        // Both bodies report zero parameters and variables; createTables ignores args and keeps
        // its working values in Java locals.
        int methodVarCountDecl =
            
            
            0
            ;
        return methodVarCountDecl;
    }

    @Override
    public int getParamCount()
    {
        // createDatabase declares no parameters, so any arguments passed to it are ignored.
        int methodArgsCountDecl =
            
            0
            ;
        return methodArgsCountDecl;
    }

    @Override
    public boolean getParamOrVarConst(int index)
    {
        boolean methodPropertyDecl =
            
            false
            ;
        return methodPropertyDecl;
    }

    @Override
    public java.lang.String getParamOrVarName(int index)
    {
        java.lang.String methodParamNameDecl =
            
            null
            ;
        return methodParamNameDecl;
    }

    // Body of CC.Data.createDatabase: runs dataManager.db.execute(...) for each table and the schema version row.
    private static java.lang.Object
    createTables(compass_data_dataCreate fn,
          org.mozilla.javascript.Context cx,
          org.mozilla.javascript.Scriptable scope,
          org.mozilla.javascript.Scriptable thisObj,
          java.lang.Object[] args)
    {
        // Names are looked up from the scope captured at construction, not from the scope passed
        // to this call. So dataManager must be visible where the script ran.
        org.mozilla.javascript.Scriptable parentScope = fn.getParentScope();
        java.lang.Object undefined = org.mozilla.javascript.Undefined.instance;
        java.lang.Object dataManager;
        java.lang.Object db;
        org.mozilla.javascript.Callable execute;

        // dataManager.db.execute is resolved again before every statement. If dataManager is not
        // defined, the name lookup throws, and no later statement runs.
        dataManager = 
        org.mozilla.javascript.ScriptRuntime.name(cx, parentScope, "dataManager");
        db = 
        org.mozilla.javascript.ScriptRuntime.getObjectProp(dataManager, "db", cx, parentScope);
        execute = 
        org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope);
        // Each statement uses IF NOT EXISTS, so calling createDatabase again skips tables already
        // present. It does not add columns to an existing table with an older layout.
        org.mozilla.javascript.optimizer.OptRuntime.call1(execute, org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "CREATE TABLE IF NOT EXISTS Tags (ID INTEGER PRIMARY KEY, name VARCHAR(50) NOT NULL, lastUpdate DATETIME DEFAULT CURRENT_TIMESTAMP, deleted INTEGER DEFAULT 0);", cx, parentScope);

        dataManager = 
        org.mozilla.javascript.ScriptRuntime.name(cx, parentScope, "dataManager");
        db = 
        org.mozilla.javascript.ScriptRuntime.getObjectProp(dataManager, "db", cx, parentScope);
        execute = 
        org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope);
        // Types is referenced by typeID in most of the later tables.
        org.mozilla.javascript.optimizer.OptRuntime.call1(execute, org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "CREATE TABLE IF NOT EXISTS Types (ID INTEGER PRIMARY KEY, name VARCHAR(64) NOT NULL, logo VARCHAR(100) DEFAULT NULL, color VARCHAR(20) DEFAULT NULL, info VARCHAR(200) DEFAULT NULL, orderDesc INTEGER DEFAULT NULL, session INTEGER DEFAULT 0);", cx, parentScope);

        dataManager = 
        org.mozilla.javascript.ScriptRuntime.name(cx, parentScope, "dataManager");
        db = 
        org.mozilla.javascript.ScriptRuntime.getObjectProp(dataManager, "db", cx, parentScope);
        execute = 
        org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope);
        // Conferences is referenced through conferenceID by nearly every later table. lastUpdate
        // defaults to NULL here, unlike the CURRENT_TIMESTAMP default used by other tables.
        org.mozilla.javascript.optimizer.OptRuntime.call1(execute, org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "CREATE TABLE IF NOT EXISTS Conferences (ID INTEGER PRIMARY KEY, name VARCHAR(200), abbreviation VARCHAR(20) DEFAULT NULL, startDate DATE, endDate DATE, datesText VARCHAR(200) DEFAULT NULL, countryText VARCHAR(20) DEFAULT NULL, locationText VARCHAR(200) DEFAULT NULL, googleMaps VARCHAR(200) DEFAULT NULL, info VARCHAR DEFAULT NULL, help VARCHAR DEFAULT NULL, website VARCHAR(100) DEFAULT NULL, compassAvailable INTEGER DEFAULT 0, logo VARCHAR(255) DEFAULT NULL, password VARCHAR(20) DEFAULT NULL, lastUpdate DATETIME DEFAULT NULL, deleted INTEGER DEFAULT 0);", cx, parentScope);

        dataManager = 
        org.mozilla.javascript.ScriptRuntime.name(cx, parentScope, "dataManager");
        db = 
        org.mozilla.javascript.ScriptRuntime.getObjectProp(dataManager, "db", cx, parentScope);
        execute = 
        org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope);
        // Places links each place to a conference and a type and stores integer positionX and
        // positionY coordinates.
        org.mozilla.javascript.optimizer.OptRuntime.call1(execute, org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "CREATE TABLE IF NOT EXISTS Places (ID INTEGER PRIMARY KEY, conferenceID INTEGER NOT NULL, name VARCHAR(20) NOT NULL, info VARCHAR(200) DEFAULT NULL, code VARCHAR(10) DEFAULT NULL, positionX INTEGER DEFAULT 0, positionY INTEGER DEFAULT 0, typeID INTEGER DEFAULT NULL, FOREIGN KEY(conferenceID) REFERENCES Conferences(id), FOREIGN KEY(typeID) REFERENCES Types(id));", cx, parentScope);

        dataManager = 
        org.mozilla.javascript.ScriptRuntime.name(cx, parentScope, "dataManager");
        db = 
        org.mozilla.javascript.ScriptRuntime.getObjectProp(dataManager, "db", cx, parentScope);
        execute = 
        org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope);
        // Days holds one dated row per conference day; Timeframes refers to it by dayID.
        org.mozilla.javascript.optimizer.OptRuntime.call1(execute, org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "CREATE TABLE IF NOT EXISTS Days (ID INTEGER PRIMARY KEY, conferenceID INTEGER NOT NULL, name VARCHAR(20) NOT NULL, info VARCHAR(200) DEFAULT NULL, date DATE NOT NULL, typeID INTEGER DEFAULT NULL, FOREIGN KEY(conferenceID) REFERENCES Conferences(id), FOREIGN KEY(typeID) REFERENCES Types(id));", cx, parentScope);

        dataManager = 
        org.mozilla.javascript.ScriptRuntime.name(cx, parentScope, "dataManager");
        db = 
        org.mozilla.javascript.ScriptRuntime.getObjectProp(dataManager, "db", cx, parentScope);
        execute = 
        org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope);
        // Timeframes sits under a day and is referenced by Sessions through timeframeID.
        org.mozilla.javascript.optimizer.OptRuntime.call1(execute, org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "CREATE TABLE IF NOT EXISTS Timeframes (ID INTEGER PRIMARY KEY, conferenceID INTEGER NOT NULL, dayID INTEGER NOT NULL, name VARCHAR(20) NOT NULL, info VARCHAR(200) DEFAULT NULL, startTime DATETIME NOT NULL, endTime DATETIME NOT NULL, typeID INTEGER DEFAULT NULL, FOREIGN KEY(conferenceID) REFERENCES Conferences(id), FOREIGN KEY(dayID) REFERENCES Days(id), FOREIGN KEY(typeID) REFERENCES Types(id));", cx, parentScope);

        dataManager = 
        org.mozilla.javascript.ScriptRuntime.name(cx, parentScope, "dataManager");
        db = 
        org.mozilla.javascript.ScriptRuntime.getObjectProp(dataManager, "db", cx, parentScope);
        execute = 
        org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope);
        // Sessions points to its conference, place, timeframe, type and a sponsoring institution.
        // placeID may be null, but timeframeID may not.
        org.mozilla.javascript.optimizer.OptRuntime.call1(execute, org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "CREATE TABLE IF NOT EXISTS Sessions (ID INTEGER PRIMARY KEY, conferenceID INTEGER NOT NULL, placeID INTEGER, timeframeID INTEGER NOT NULL, name VARCHAR(200) NOT NULL, subtitle VARCHAR(200), code VARCHAR(10) DEFAULT NULL, info VARCHAR(200) DEFAULT NULL, startTime DATETIME NOT NULL, endTime DATETIME NOT NULL, chair VARCHAR(100) DEFAULT NULL, coChair VARCHAR(100) DEFAULT NULL, chairText VARCHAR(500), directShow INTEGER DEFAULT 0, sponsorID INTEGER DEFAULT NULL, typeID INTEGER DEFAULT NULL, isFavorite INTEGER DEFAULT 0, FOREIGN KEY(conferenceID) REFERENCES Conferences(id), FOREIGN KEY(placeID) REFERENCES Places(id), FOREIGN KEY(timeframeID) REFERENCES Timeframes(id), FOREIGN KEY(sponsorID) REFERENCES Institutions(id), FOREIGN KEY(typeID) REFERENCES Types(id));", cx, parentScope);

        dataManager = 
        org.mozilla.javascript.ScriptRuntime.name(cx, parentScope, "dataManager");
        db = 
        org.mozilla.javascript.ScriptRuntime.getObjectProp(dataManager, "db", cx, parentScope);
        execute = 
        org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope);
        // Institutions can point to itself through aliasOf, so one institution row may stand for
        // another. The isSponsor and isExhibitor flags default to 0.
        org.mozilla.javascript.optimizer.OptRuntime.call1(execute, org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "CREATE TABLE IF NOT EXISTS Institutions (ID INTEGER PRIMARY KEY, conferenceID INTEGER NOT NULL, aliasOf INTEGER DEFAULT NULL, name VARCHAR(200) NOT NULL, code VARCHAR(10) DEFAULT NULL, info VARCHAR(200) DEFAULT NULL, logo VARCHAR(200) DEFAULT NULL, website VARCHAR(100) DEFAULT NULL, placeID INTEGER DEFAULT NULL, isSponsor INTEGER DEFAULT 0, sponsorType INTEGER DEFAULT NULL, sponsorOrder INTEGER DEFAULT NULL, isExhibitor INTEGER DEFAULT 0, exhibitorType INTEGER DEFAULT NULL, isFavorite INTEGER DEFAULT 0, isFan INTEGER DEFAULT 0, totalFans INTEGER DEFAULT NULL, typeID INTEGER DEFAULT NULL, lastUpdate DATETIME DEFAULT CURRENT_TIMESTAMP, FOREIGN KEY(conferenceID) REFERENCES Conferences(id), FOREIGN KEY(aliasOf) REFERENCES Institutions(id), FOREIGN KEY(placeID) REFERENCES Places(id), FOREIGN KEY(typeID) REFERENCES Types(id));", cx, parentScope);

        dataManager = 
        org.mozilla.javascript.ScriptRuntime.name(cx, parentScope, "dataManager");
        db = 
        org.mozilla.javascript.ScriptRuntime.getObjectProp(dataManager, "db", cx, parentScope);
        execute = 
        org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope);
        // Persons can point to an institution through affiliationID and to another person row
        // through userID.
        org.mozilla.javascript.optimizer.OptRuntime.call1(execute, org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "CREATE TABLE IF NOT EXISTS Persons (ID INTEGER PRIMARY KEY, affiliationID INTEGER, conferenceID INTEGER NOT NULL, userID INTEGER DEFAULT NULL, fullName VARCHAR(300) NOT NULL, lastName VARCHAR(200) NOT NULL, email VARCHAR(100) DEFAULT NULL, job VARCHAR(100) DEFAULT NULL, picture VARCHAR(200) DEFAULT NULL, isParticipant INTEGER DEFAULT NULL, isFavorite INTEGER DEFAULT 0, isFan INTEGER DEFAULT 0, totalFans INTEGER DEFAULT NULL, typeID INTEGER DEFAULT NULL, lastUpdate DATETIME DEFAULT CURRENT_TIMESTAMP, deleted INTEGER DEFAULT 0, FOREIGN KEY(affiliationID) REFERENCES Institutions(id), FOREIGN KEY(conferenceID) REFERENCES Conferences(id), FOREIGN KEY(userID) REFERENCES Persons(id), FOREIGN KEY(typeID) REFERENCES Types(id));", cx, parentScope);

        dataManager = 
        org.mozilla.javascript.ScriptRuntime.name(cx, parentScope, "dataManager");
        db = 
        org.mozilla.javascript.ScriptRuntime.getObjectProp(dataManager, "db", cx, parentScope);
        execute = 
        org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope);
        // Presentations belong to a session, and an optional speakerID refers to Persons.
        // speakerText can hold speakers as plain text.
        org.mozilla.javascript.optimizer.OptRuntime.call1(execute, org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "CREATE TABLE IF NOT EXISTS Presentations (ID INTEGER PRIMARY KEY, conferenceID INTEGER NOT NULL, sessionID INTEGER NOT NULL, speakerID INTEGER DEFAULT NULL, speakerText VARCHAR(500), name VARCHAR(500) NOT NULL, code VARCHAR(10) DEFAULT NULL, info VARCHAR(200) DEFAULT NULL, startTime DATETIME NOT NULL, endTime DATETIME NOT NULL, isFavorite INTEGER DEFAULT 0, isFan INTEGER DEFAULT 0, totalFans INTEGER DEFAULT NULL, rating INTEGER DEFAULT NULL, avgRating INTEGER DEFAULT NULL, typeID INTEGER DEFAULT NULL, lastUpdate DATETIME DEFAULT CURRENT_TIMESTAMP, FOREIGN KEY(conferenceID) REFERENCES Conferences(id), FOREIGN KEY(sessionID) REFERENCES Sessions(id), FOREIGN KEY(speakerID) REFERENCES Persons(id), FOREIGN KEY(typeID) REFERENCES Types(id));", cx, parentScope);

        dataManager = 
        org.mozilla.javascript.ScriptRuntime.name(cx, parentScope, "dataManager");
        db = 
        org.mozilla.javascript.ScriptRuntime.getObjectProp(dataManager, "db", cx, parentScope);
        execute = 
        org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope);
        // PresentationAuthors links presentations to persons, one row per author, with orderDesc
        // giving an author's position.
        org.mozilla.javascript.optimizer.OptRuntime.call1(execute, org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "CREATE TABLE IF NOT EXISTS PresentationAuthors (ID INTEGER PRIMARY KEY, presentationID INTEGER NOT NULL, authorID INTEGER NOT NULL, orderDesc INTEGER DEFAULT NULL, FOREIGN KEY(presentationID) REFERENCES Presentations(id), FOREIGN KEY(authorID) REFERENCES Persons(id));", cx, parentScope);

        dataManager = 
        org.mozilla.javascript.ScriptRuntime.name(cx, parentScope, "dataManager");
        db = 
        org.mozilla.javascript.ScriptRuntime.getObjectProp(dataManager, "db", cx, parentScope);
        execute = 
        org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope);
        // Topics are per-conference names; TopicObjects attaches them to other rows.
        org.mozilla.javascript.optimizer.OptRuntime.call1(execute, org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "CREATE TABLE IF NOT EXISTS Topics (ID INTEGER PRIMARY KEY, conferenceID INTEGER NOT NULL, name VARCHAR(200) NOT NULL, typeID INTEGER DEFAULT NULL, FOREIGN KEY(conferenceID) REFERENCES Conferences(id), FOREIGN KEY(typeID) REFERENCES Types(id));", cx, parentScope);

        dataManager = 
        org.mozilla.javascript.ScriptRuntime.name(cx, parentScope, "dataManager");
        db = 
        org.mozilla.javascript.ScriptRuntime.getObjectProp(dataManager, "db", cx, parentScope);
        execute = 
        org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope);
        // objectID and objectClassID together identify a row in some other table, so no foreign
        // key is declared for them.
        org.mozilla.javascript.optimizer.OptRuntime.call1(execute, org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "CREATE TABLE IF NOT EXISTS TopicObjects (ID INTEGER PRIMARY KEY, objectID INTEGER NOT NULL, objectClassID INTEGER NOT NULL, topicID INTEGER NOT NULL, orderDesc INTEGER DEFAULT NULL);", cx, parentScope);

        dataManager = 
        org.mozilla.javascript.ScriptRuntime.name(cx, parentScope, "dataManager");
        db = 
        org.mozilla.javascript.ScriptRuntime.getObjectProp(dataManager, "db", cx, parentScope);
        execute = 
        org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope);
        // Notes attach free text to any object through the same objectID and objectClassID pair
        // and are marked with a deleted flag rather than removed.
        org.mozilla.javascript.optimizer.OptRuntime.call1(execute, org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "CREATE TABLE IF NOT EXISTS Notes (ID INTEGER PRIMARY KEY, text VARCHAR(300) NOT NULL, objectID INTEGER NOT NULL, objectClassID INTEGER NOT NULL, lastUpdate DATETIME DEFAULT CURRENT_TIMESTAMP, deleted INTEGER DEFAULT 0);", cx, parentScope);

        dataManager = 
        org.mozilla.javascript.ScriptRuntime.name(cx, parentScope, "dataManager");
        db = 
        org.mozilla.javascript.ScriptRuntime.getObjectProp(dataManager, "db", cx, parentScope);
        execute = 
        org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope);
        // TagObjects attaches tags from Tags to any object through the objectID and objectClassID
        // pair.
        org.mozilla.javascript.optimizer.OptRuntime.call1(execute, org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "CREATE TABLE IF NOT EXISTS TagObjects (ID INTEGER PRIMARY KEY, objectID INTEGER NOT NULL, objectClassID INTEGER NOT NULL, tagID INTEGER NOT NULL, lastUpdate DATETIME DEFAULT CURRENT_TIMESTAMP, deleted INTEGER DEFAULT 0, FOREIGN KEY(tagID) REFERENCES Tags(id));", cx, parentScope);

        dataManager = 
        org.mozilla.javascript.ScriptRuntime.name(cx, parentScope, "dataManager");
        db = 
        org.mozilla.javascript.ScriptRuntime.getObjectProp(dataManager, "db", cx, parentScope);
        execute = 
        org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope);
        // Attachments stores a name and a url per object; both are required.
        org.mozilla.javascript.optimizer.OptRuntime.call1(execute, org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "CREATE TABLE IF NOT EXISTS Attachments (ID INTEGER PRIMARY KEY, conferenceID INTEGER NOT NULL, objectID INTEGER NOT NULL, objectClassID INTEGER NOT NULL, name VARCHAR NOT NULL, url VARCHAR NOT NULL);", cx, parentScope);

        dataManager = 
        org.mozilla.javascript.ScriptRuntime.name(cx, parentScope, "dataManager");
        db = 
        org.mozilla.javascript.ScriptRuntime.getObjectProp(dataManager, "db", cx, parentScope);
        execute = 
        org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope);
        // FavoriteObjects has no ID or primary key column, so nothing in the schema stops
        // duplicate rows for the same object.
        org.mozilla.javascript.optimizer.OptRuntime.call1(execute, org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "CREATE TABLE IF NOT EXISTS FavoriteObjects (objectID INTEGER NOT NULL, objectClassID INTEGER NOT NULL, isFavorite INTEGER DEFAULT 0, recommendation REAL DEFAULT 0, ignoreRecommendation INTEGER DEFAULT 0, x1 INTEGER DEFAULT 0, lastUpdate DATETIME DEFAULT CURRENT_TIMESTAMP, deleted INTEGER DEFAULT 0);", cx, parentScope);

        dataManager = 
        org.mozilla.javascript.ScriptRuntime.name(cx, parentScope, "dataManager");
        db = 
        org.mozilla.javascript.ScriptRuntime.getObjectProp(dataManager, "db", cx, parentScope);
        execute = 
        org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope);
        // Meta keys rows by name, which is what the following INSERT OR IGNORE depends on.
        org.mozilla.javascript.optimizer.OptRuntime.call1(execute, org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "CREATE TABLE IF NOT EXISTS Meta (name VARCHAR PRIMARY KEY, value INTEGER);", cx, parentScope);

        dataManager = 
        org.mozilla.javascript.ScriptRuntime.name(cx, parentScope, "dataManager");
        db = 
        org.mozilla.javascript.ScriptRuntime.getObjectProp(dataManager, "db", cx, parentScope);
        execute = 
        org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope);
        // The name primary key makes later runs leave an existing row untouched; for example, a
        // stored databaseVersion of 2 stays 2. Only a database without the row gets value 1.
        org.mozilla.javascript.optimizer.OptRuntime.call1(execute, org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "INSERT OR IGNORE INTO Meta (name, value) VALUES ('databaseVersion', 1)", cx, parentScope);
        // The results of all execute calls are discarded, so createDatabase always returns
        // undefined when no statement throws.
        return undefined;
    }

    /**
     * Set at construction; call reads it to choose between the script body and createTables.
     */
    private int functionId;
    /**
     * Set only on the createDatabase instance, to the script instance that created it.
     */
    private compass_data_dataCreate owner;
    private java.lang.Object[] spareArgs;

}
