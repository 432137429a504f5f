/*
 * List of five retry delays in milliseconds, filled at construction: 0, 5 s, 15 s, 30 s and 60 s.
 */
package com.calvonia.adplugin;

import java.util.ArrayList;

class RewardRetryIntervals extends ArrayList<Integer> {
    final AdManager manager;
    RewardRetryIntervals(AdManager adManager){
        manager = adManager;
        super.add(0);
        super.add(1000 * 5);
        super.add(1000 * 15);
        super.add(1000 * 30);
        super.add(1000 * 60);
    }
}
