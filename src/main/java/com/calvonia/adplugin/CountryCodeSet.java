/*
 * A HashSet preloaded with nine two-letter country codes, which stays mutable, so callers can
 * still add or remove codes.
 */
package com.calvonia.adplugin;

import java.util.HashSet;

final class CountryCodeSet extends HashSet<String> {
    CountryCodeSet() {
        add("US");
        add("JP");
        add("CA");
        add("DE");
        add("SA");
        add("BR");
        add("IN");
        add("TH");
        add("TW");
    }
}
