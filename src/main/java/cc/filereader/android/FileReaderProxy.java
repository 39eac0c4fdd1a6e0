/*
 * Opens a text file named by a "path" creation option, then lets script code read it line by line
 * and close it. handleCreationDict builds a reader chain from the option's URI and stores it in
 * one shared field. readLine and close both act on that field. If the option is absent or opening
 * fails, the field stays null: readLine then logs and returns null, and close returns at once.
 */
package cc.filereader.android;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.util.Log;
import org.appcelerator.titanium.util.TiConfig;

public class FileReaderProxy extends KrollProxy {
	private static final String LCAT = "FileReaderProxy";
	private static final boolean DBG = TiConfig.LOGD;

	/**
	 * Set only by handleCreationDict. close does not reset it, so after close a readLine call
	 * still reaches br.readLine, which throws IOException on a closed reader; that is logged and
	 * null is returned.
	 */
	private BufferedReader br = null;

	public FileReaderProxy(TiContext tiContext) {
		super(tiContext);

	}

	@Override
	public void handleCreationDict(KrollDict options)
	{
		super.handleCreationDict(options);
		if (options.containsKey("path")){
			Log.d(LCAT, "proxy created with path: "+options.get("path"));
			try {
				br = new BufferedReader(new InputStreamReader(new DataInputStream(new FileInputStream(new File(new URI((String) options.get("path"))))) ));
				Log.e(LCAT, "File "+options.get("path")+" was opened successfully.");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Log.e(LCAT, "FileNotFoundException occured: "+options.get("path")+" does not exist.");
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				Log.e(LCAT, "IllegalArgumentException occured: "+options.get("path")+" is not a file URI.");
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
		}
	}
	
	public String readLine(){
		String strLine = null;
		if (br != null){
			try {
				// Returns the next line without its line terminator, or null at end of file. The
				// caller therefore gets null both at end of input and on an error.
				strLine = br.readLine();
			} catch (IOException e) {
				e.printStackTrace();
				Log.e(LCAT, "IOException occured during readLine()");
			}
		} else {
			//the buffered reader was not initialized yet
			Log.e(LCAT, "BufferedReader was not initialized yet. Hence, reading is impossible.");
		}
		return strLine;
	}

	public void close(){
		if (br == null) {
			return;
		}
		try {
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
			Log.e(LCAT, "IOException occured during closing the stream.");
		}
	}
	
}
