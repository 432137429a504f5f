/*
 * Turns app-wall XML into an AppWall, keeping each app element whose package is not installed. It
 * walks the pull-parser events and remembers the last text node. When a matching child end tag
 * closes, that text is assigned to the current entry. parse returns null on any exception, such as
 * malformed XML or a non-numeric number field.
 */
package com.calvonia.appwall;

import android.app.Activity;
import android.util.Log;

import com.calvonia.promotion.Utils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class AppWallParser {

	WeakReference<Activity> activity;
	String content;

	public AppWallParser(Activity activity, String content) {
		this.activity = new WeakReference<Activity>(activity);
		this.content = content;
	}

	public AppWall parse() {
		try {
			AppWall appwall = new AppWall();
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = factory.newPullParser();
			// The content is turned into UTF-8 bytes so the parser can read it with an explicit
			// encoding.
			InputStream in = new ByteArrayInputStream(content.getBytes("UTF-8"));
			xpp.setInput(in, "UTF-8");
			int eventType = xpp.getEventType();
			String text = null;

			AppWall.Img currentApp = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if (xpp.getName().equals("app")) {
						// Counts only kept apps: once 5 are kept, the next app start tag ends
						// parsing with what is held, so at most 5 entries come back.
						if (appwall.getApps().size() < 5)
							currentApp = appwall.new Img();
						else
							return appwall;
					}
					break;
				case XmlPullParser.TEXT:
					// Whitespace between tags also arrives as TEXT, so this holds the latest text
					// node, which for a leaf element is its content.
					text = xpp.getText();
					break;
				case XmlPullParser.END_TAG:
					if (xpp.getName().equals("app")) {
						assert (currentApp != null);
						// Installed apps are skipped, and the entry is released either way once
						// its app tag closes.
						if (!Utils.isAppInstalled(activity.get(), currentApp.getPackageName())) {
							appwall.addApp(currentApp);
							Log.d("AppWallParser", currentApp.getId() + " - " + currentApp.getType() + " - " + currentApp.getImageUrl() + " - " + currentApp.getPackageName());
						}
						currentApp = null;
					} else if (xpp.getName().equals("id")) {
						assert (currentApp != null && text != null);
						currentApp.setId(text);
						text = null;
					} else if (xpp.getName().equals("repeat")) {

					} else if (xpp.getName().equals("image")) {
						assert (currentApp != null && text != null);
						currentApp.setImageUrl(text);
						text = null;
					} else if (xpp.getName().equals("smallimage")) {
						assert (currentApp != null && text != null);
						currentApp.setSmallImageUrl(text);
						text = null;
					} else if (xpp.getName().equals("package")) {
						assert (currentApp != null && text != null);
						currentApp.setPackageName(text);
						text = null;
					} else if (xpp.getName().equals("type")) {
						assert (currentApp != null && text != null);
						// A non-numeric type makes parseInt throw, which ends the whole parse with
						// null.
						currentApp.setType(Integer.parseInt(text));
						text = null;
						
					} else if (xpp.getName().equals("version")) {
						assert (currentApp != null && text != null);		
						// only the part before the first ':' is the version number
						int firstpos = text.indexOf(":", 0);
						String realver = text;
						// For example, 7:3 gives 7, while 12 with no colon is parsed whole.
						if (-1 != firstpos)
							realver = text.substring(0, firstpos);
						currentApp.setVersion(Integer.parseInt(realver));
						text = null;	
					} else if (xpp.getName().equals("save")) {
						assert (currentApp != null && text != null);		
						currentApp.setIfSave2Disc(Integer.parseInt(text));
						text = null;
					}
					break;
				}
				eventType = xpp.next();
			}
			
			return appwall;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
