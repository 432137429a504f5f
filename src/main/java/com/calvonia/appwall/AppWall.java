/*
 * A serializable list of app-wall entries, with helpers that copy each entry's fields into the
 * app's private shared preferences. The preference file is named after the package plus .appwall,
 * and each key is the entry id followed by a suffix such as -name or -version. Entries with the
 * same id therefore overwrite each other's stored values. The inner Img class is a plain holder
 * that the parser fills and the list adapter reads.
 */
package com.calvonia.appwall;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;
import java.util.Vector;

public class AppWall implements Serializable {

	/**
	 * getApps returns this list itself, so callers share it and can change it.
	 */
	private Vector<Img> imgs = new Vector<Img>();

	public void addApp(Img _img) {
		imgs.add(_img);
	}

	public Vector<Img> getApps() {
		return imgs;
	}

	public void synchronizeWithPreferences(Activity activity) {
		SharedPreferences pref;
		pref = activity.getSharedPreferences(activity.getPackageName() + ".appwall", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		Img tmpimg;

		// Ids go into keys unchanged; a null id produces keys that begin with null, such as
		// null-id.
		for (Img im : imgs) {
			tmpimg = im;
		
			editor.putString(tmpimg.getId() + "-id", tmpimg.getId());
			editor.putString(tmpimg.getId() + "-name", tmpimg.getName());
			editor.putString(tmpimg.getId() + "-package", tmpimg.getPackageName());
			editor.putString(tmpimg.getId() + "-imageurladdr", tmpimg.getImageUrl());
			editor.putInt(tmpimg.getId() + "-type", tmpimg.getType());
			editor.putInt(tmpimg.getId() + "-version", tmpimg.getVersion());
		}

		// One commit writes the keys of all entries together.
		editor.commit();
	}
	
	/**
	 * Writes only this entry's version key and leaves the other keys untouched.
	 */
	public void setVersionCode(Activity activity, Img img) {
		SharedPreferences pref;
		pref = activity.getSharedPreferences(activity.getPackageName() + ".appwall", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		
		editor.putInt(img.getId() + "-version", img.getVersion());
		editor.commit();
	}
	
	public void clearVersionCode(Activity activity) {
		SharedPreferences pref;
		pref = activity.getSharedPreferences(activity.getPackageName() + ".appwall", Context.MODE_PRIVATE);
		Img tmpimg;
		// Resets each entry to version 1, both in memory and in preferences, committing once per
		// entry.
		int nversion = 1;
		SharedPreferences.Editor editor;
		
		for (Img im : imgs) {
			tmpimg = im;
			tmpimg.setVersion(nversion);
			
			editor = pref.edit();
			editor.putInt(tmpimg.getId() + "-version", nversion);
			editor.commit();
		}
		
	}

	/**
	 * A non-static inner class, so each Img holds a reference to its AppWall and is created with
	 * appwall.new Img().
	 */
	public class Img implements Serializable {
		private String id;
		private String name;
		private String packname;
		private String imageurladdr;
		private String smallimageurladdr;
		private int type;
		private int version;
		private String tmpImagePath;
		private boolean isLoadFinish;
		private int ifsave2disc;

		public Img() {
		}

		public Img(String id, String name, String packageName, String imageUrl, String smallimageUrl) {
			this.id = id;
			this.name = name;
			this.packname = packageName;
			this.imageurladdr = imageUrl;
			this.smallimageurladdr = smallimageUrl;
		}
			
	public void setVersion(int ver) {
		version = ver;
	}
	
	public int getVersion() {
		return version;
	}
		
	public void setLocalImgPath(String strPath) {
		tmpImagePath = strPath;
	}
	
	public String getLocalImgPath() {
		return tmpImagePath;
	}
	
	public boolean getIsLoadFinish() {
		return isLoadFinish;
	}
	
	public void setIsLoadFinish(boolean isLoad) {
		isLoadFinish = isLoad;
	}
		
	/**
	 * The parser stores the save element's integer here without interpreting it.
	 */
	public void setIfSave2Disc(int save) {
		ifsave2disc = save;
	}
	
	public int getIfSave2Disc() {
		return ifsave2disc;
	}
	
	public void setType(int _type) {
		type = _type;
	}
	
	public int getType() {
		return type;
	}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getPackageName() {
			return packname;
		}

		public void setPackageName(String packageName) {
			this.packname = packageName;
		}

		public String getImageUrl() {
			return imageurladdr;
		}

		public void setImageUrl(String imageUrl) {
			this.imageurladdr = imageUrl;
		}

		public String getSmallImageUrl() {
			return smallimageurladdr;
		}

		public void setSmallImageUrl(String imageUrl) {
			this.smallimageurladdr = imageUrl;
		}
	}
	
}
