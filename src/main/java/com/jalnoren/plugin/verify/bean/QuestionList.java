/*
 * Wraps the question bank list; with no setter or constructor here, qbank stays null until it is
 * filled by other means.
 */
package com.jalnoren.plugin.verify.bean;

import java.util.List;

/**
 * 本地题库（res/raw/data）
 */
public class QuestionList {

    private List<QuestionBean> qbank;

    public List<QuestionBean> getQbank() {
        return qbank;
    }
}
