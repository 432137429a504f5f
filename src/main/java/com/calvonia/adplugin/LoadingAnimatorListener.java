package com.calvonia.adplugin;

import android.animation.ValueAnimator;

class LoadingAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final WfLoadingView loadingView;

    LoadingAnimatorListener(final WfLoadingView wfloadingview) {
        super();
        this.loadingView = wfloadingview;
        return;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator valueanimator) {
        this.loadingView.frame = (Integer) valueanimator.getAnimatedValue();
        this.loadingView.invalidate();
        return;
    }
}
