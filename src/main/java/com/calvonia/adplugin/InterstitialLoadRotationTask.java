/*
 * Loads the interstitials of one group in round-robin order, using the group's list as the key in
 * the owner's maps. groupNextIndex holds the position to load next. groupLoadTime is stamped when
 * a round begins at position 0, and groupLoading is set true after each load call.
 */
package com.calvonia.adplugin;

import com.mopub.mobileads.MoPubInterstitial;

import java.util.ArrayList;

class InterstitialLoadRotationTask implements Runnable {
    InterstitialLoadRotationTask(GroupInterstitialLoadThread holder, ArrayList interstitials, int index) {
        this.holder = holder;
        this.interstitials = interstitials;
        this.index = index;
    }

    // Loads the group's current interstitial and advances the group's position, wrapping to the start
    public void run() {
        // The group's next index. A missing entry makes the unboxing throw.
        long position = this.holder.owner.groupNextIndex.get(this.interstitials);
        // Only the start of a round records a time, so groupLoadTime marks the first load in each
        // cycle through the list.
        if (0L == position) {
            this.holder.owner.groupLoadTime.put(this.interstitials, System.currentTimeMillis());
        }

        // If the stored position is at or past the list size, nothing is loaded and the index is
        // left unchanged.
        if (position < this.interstitials.size()) {
            ((MoPubInterstitial) this.interstitials.get((int) position)).load();
            this.holder.owner.groupLoading.put(this.interstitials, true);
            position += 1L;
            // With 3 interstitials the positions run 0, 1, 2. After loading index 2, the stored
            // index goes back to 0, so the next run starts a new round and stamps the time again.
            if (position >= this.interstitials.size()) {
                this.holder.owner.groupNextIndex.put(this.interstitials, 0L);
            } else {
                this.holder.owner.groupNextIndex.put(this.interstitials, position);
            }
        }

    }

    final GroupInterstitialLoadThread holder;
    final ArrayList interstitials;
    final int index;
}
