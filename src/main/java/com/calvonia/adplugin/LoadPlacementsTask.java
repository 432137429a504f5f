package com.calvonia.adplugin;

final class LoadPlacementsTask implements Runnable {

	final String[] placementIds;
	final int startIndex;
	final int endIndex;

	LoadPlacementsTask(String[] placementIds, int startIndex, int endIndex) {
		this.placementIds = placementIds;
		this.startIndex = startIndex;
		this.endIndex = endIndex;
	}

	@Override
	public void run() {
		try {
			// A non-empty defaultPlacements replaces the ids passed in. It is split on commas, so
			// "a,b" gives two placements, and the index range is passed unchanged.
			if (AdPlugIn.defaultPlacements.isEmpty()) {
				AdManager.getInstance().initBannersAt(placementIds, startIndex, endIndex);
			} else {
				AdManager.getInstance().initBannersAt(AdPlugIn.defaultPlacements.split(","), startIndex, endIndex);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
