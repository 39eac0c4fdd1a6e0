// Stand-in for the Titanium Mobile runtime's TiStylesheet: the application's compiled stylesheet.
package org.appcelerator.titanium;

public class TiStylesheet {
}
