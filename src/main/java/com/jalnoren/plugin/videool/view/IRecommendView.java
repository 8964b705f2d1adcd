/*
 * Display operations a presenter calls to drive the recommendation panel: the no-network and
 * verification tips, showing a named cover, animating it and hiding it.
 */
package com.jalnoren.plugin.videool.view;

import android.view.animation.ScaleAnimation;

public interface IRecommendView {
    void showRecomendNoNetTip();

    void showRecomendNetVerify();

    void showRecommend(String name, String coverPath);

    void startAnimation(ScaleAnimation animation);

    void hideRecommend();
}
