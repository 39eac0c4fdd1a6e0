/*
 * The app's root activity, which inherits all its behavior unchanged from TiRootActivity.
 */
package cc.torrator.esc2011;

import org.appcelerator.titanium.TiRootActivity;

public final class Esc2011Activity extends TiRootActivity
{

}
