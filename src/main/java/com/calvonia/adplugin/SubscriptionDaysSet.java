/*
 * An integer set preloaded with fixed day counts from 0 to 180 that also holds a reference to an
 * AdManager.
 */
package com.calvonia.adplugin;

import java.util.HashSet;

class SubscriptionDaysSet extends HashSet<Integer> {
    final AdManager manager;

    {
        // The instance initializer runs before the constructor body, so the values are present
        // once construction ends.
        add(0);
        add(1);
        add(3);
        add(7);
        add(11);
        add(14);
        add(18);
        add(22);
        add(26);
        add(30);
        add(45);
        add(60);
        add(90);
        add(120);
        add(150);
        add(180);
    }

    SubscriptionDaysSet(AdManager manager) {
        this.manager = manager;
    }
}
