/*
 * Integer list preset to five rising values, 0 through 60000; the manager reference is only
 * stored.
 */
package com.calvonia.adplugin;

import java.util.ArrayList;

class BackoffDelayList extends ArrayList<Integer> {

	final AdManager manager;

	BackoffDelayList(AdManager manager) {
		this.manager = manager;

		add(0);
		add(5000);
		add(15000);
		add(30000);
		add(60000);
	}
}
