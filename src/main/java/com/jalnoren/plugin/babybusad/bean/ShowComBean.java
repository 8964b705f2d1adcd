/*
 * Groups show counts by page kind, one ShowTimeBean list per kind. Each list stays null until set,
 * so readers must null-check before adding a count.
 */
package com.jalnoren.plugin.babybusad.bean;

import java.util.List;

/**
 * 各类广告的展示次数：启动页、关闭页、欢迎页
 */
public class ShowComBean {

    private List<ShowTimeBean> startup;
    private List<ShowTimeBean> shutdown;
    private List<ShowTimeBean> welcomere;

    public List<ShowTimeBean> getStartup() {
        return startup;
    }

    public void setStartup(List<ShowTimeBean> startup) {
        this.startup = startup;
    }

    public List<ShowTimeBean> getShutdown() {
        return shutdown;
    }

    public void setShutdown(List<ShowTimeBean> shutdown) {
        this.shutdown = shutdown;
    }

    public List<ShowTimeBean> getWelcomere() {
        return welcomere;
    }

    public void setWelcomere(List<ShowTimeBean> welcomere) {
        this.welcomere = welcomere;
    }
}
