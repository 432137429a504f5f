/*
 * Animator listener that copies each animated value into the view's frame field and calls
 * invalidate() to redraw it; non-Integer values make the cast throw.
 */
package com.calvonia.adplugin;

import android.animation.ValueAnimator;

class LoadingAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final WfLoadingView loadingView;

    LoadingAnimatorListener(final WfLoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animator) {
        this.loadingView.frame = (Integer) animator.getAnimatedValue();
        this.loadingView.invalidate();
    }
}
