/*
 * Display operations for the video screen, letting a presenter play by list position, online URL
 * or local path and show the list, loading, error, traffic and no-network states.
 */
package com.jalnoren.plugin.videool.view;

public interface IVideoView {
    void playVideoByIndex(int position);
    void playOlUrl(String url);

    void playLocal(String url);
    void showList();
    void showWebError();
    void showTrafficVerify();
    void showNoNetTip();
    void doNoNetTip();

    void showLoading();

    void reload();

}
