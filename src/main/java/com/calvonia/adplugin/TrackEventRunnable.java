package com.calvonia.adplugin;

final class TrackEventRunnable implements Runnable {
    final String key;
    final String value;

    TrackEventRunnable(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        try {
            AdManager.getInstance().initAdMobFullscreen(this.key, this.value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
