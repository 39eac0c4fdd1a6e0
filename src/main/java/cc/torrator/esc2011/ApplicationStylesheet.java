/*
 * An empty subclass of TiStylesheet, installed as the app's stylesheet by Esc2011Application.
 */
package cc.torrator.esc2011;

import org.appcelerator.titanium.TiStylesheet;

public final class ApplicationStylesheet extends TiStylesheet {
}
