package com.calvonia.adplugin;

final class LoadPlacementsTask implements Runnable {

	final String[] placementIds;
	final int position;
	final int visible;

	LoadPlacementsTask(String[] placementIds, int position, int visible) {
		this.placementIds = placementIds;
		this.position = position;
		this.visible = visible;
	}

	@Override
	public void run() {
		try {
			// A non-empty defaultPlacements replaces the ids passed in. It is split on commas, so
			// "a,b" gives two placements, and position and visible are passed unchanged.
			if (AdPlugIn.defaultPlacements.isEmpty()) {
				AdManager.getInstance().initBannersAt(placementIds, position, visible);
			} else {
				AdManager.getInstance().initBannersAt(AdPlugIn.defaultPlacements.split(","), position, visible);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
