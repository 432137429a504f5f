/*
 * Reads the static int field by reflection: package "a.b", type "anim" and name "fade_in" resolve
 * to a.b.R$anim.fade_in. Promotion uses this for its enter animation, where 0 means none.
 */
package com.calvonia.adplugincore;

/**
 * Looks up a resource id by name in the R class of the given package, so the code needs no
 * compile-time R of the host app.
 */
public class ResUtils {

	/**
	 * Returns 0 when the package has no such type or name.
	 */
	public static int getResourseIdByName(String packageName, String type, String name) {
		try {
			return Class.forName(packageName + ".R$" + type).getField(name).getInt(null);
		} catch (Exception e) {
			return 0;
		}
	}
}
