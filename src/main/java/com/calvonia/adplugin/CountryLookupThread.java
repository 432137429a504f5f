/*
 * Runs fetchCountryByIP off the main thread with three lookup URLs, starting at index 0.
 */
package com.calvonia.adplugin;

final class CountryLookupThread extends Thread {

    @Override
    public void run() {
        AdPlugIn.fetchCountryByIP(new String[]{"https://install.adservice.example/country", "http://ip-api.com/json", "http://ipinfo.io/json"}, 0);
    }
}
