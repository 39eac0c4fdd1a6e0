/*
 * The Titanium application class, which wires this app's metadata, stylesheet and modules into the
 * runtime. onCreate runs the base setup, installs the app info and publishes it, then installs the
 * stylesheet before postOnCreate. bootModules fills the shared modules list with built-in modules
 * and registers info for the filereader module. requireModule builds that module on demand when
 * the base lookup returns nothing, then adds it to the same list.
 */
package cc.torrator.esc2011;

import cc.filereader.android.FilereadermoduleandroidModule;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiContext;

import ti.modules.titanium.analytics.AnalyticsModule;
import ti.modules.titanium.android.AndroidModule;
import ti.modules.titanium.api.APIModule;
import ti.modules.titanium.app.AppModule;
import ti.modules.titanium.database.DatabaseModule;
import ti.modules.titanium.facebook.FacebookModule;
import ti.modules.titanium.filesystem.FilesystemModule;
import ti.modules.titanium.json.JSONModule;
import ti.modules.titanium.locale.LocaleModule;
import ti.modules.titanium.media.MediaModule;
import ti.modules.titanium.network.NetworkModule;
import ti.modules.titanium.platform.PlatformModule;
import ti.modules.titanium.ui.UIModule;
import ti.modules.titanium.xml.XMLModule;

public final class Esc2011Application extends TiApplication
{
    @Override
    public void onCreate()
    {
        super.onCreate();
        // appInfo has to be assigned before postAppInfo publishes it; constructing it also sets
        // fastdev to false and deploytype to production.
        appInfo = new Esc2011AppInfo(this);
        postAppInfo();
        // The stylesheet is set before postOnCreate, so it is already in place when the final
        // creation step runs.
        stylesheet =  new ApplicationStylesheet();
        postOnCreate();
    }

    @Override
    protected void bootModules(TiContext tiContext)
    {
        // Modules are added to the shared list in exactly this order.
        modules.add(new LocaleModule(tiContext));
        modules.add(new AppModule(tiContext));
        modules.add(new AnalyticsModule(tiContext));
        modules.add(new APIModule(tiContext));
        modules.add(new XMLModule(tiContext));
        modules.add(new NetworkModule(tiContext));
        modules.add(new MediaModule(tiContext));
        modules.add(new PlatformModule(tiContext));
        modules.add(new JSONModule(tiContext));
        modules.add(new AndroidModule(tiContext));
        modules.add(new FacebookModule(tiContext));
        modules.add(new DatabaseModule(tiContext));
        modules.add(new UIModule(tiContext));
        modules.add(new FilesystemModule(tiContext));
        // Register the third-party filereader module so it can be required later
        KrollModule.addModuleInfo(new KrollModuleInfo("filereadermoduleandroid", "cc.filereader.android", "d46b850c-957e-4f55-9ce2-61da971e5bb7", "0.1", "My module", "Your Name", "Specify your license", "Copyright (c) 2011 by Your Company"));
    }

    @Override
    public KrollModule requireModule(TiContext tiContext, KrollModuleInfo info)
    {
        // The base lookup always runs first; the local fallback is tried only when it yields null.
        KrollModule module = super.requireModule(tiContext, info);
        if (module == null)
        {
            // Matching is by id: info with id cc.filereader.android gives a new
            // FilereadermoduleandroidModule, while any other unmatched id leaves module null and
            // returns null.
            if ("cc.filereader.android".equals(info.getId()))
            {
                module = new FilereadermoduleandroidModule(tiContext);
            }
            // A created module joins the same list as the booted modules; a null result is never
            // added.
            if (module != null) { modules.add(module); }
        }
        return module;
    }
}
