package com.jalnoren.plugin.superapp;

/**
 * 描述：常量
 */
public class Const {

    //2d超级app
    public static final String IS_2D_APP = "1";

    //3d超级app
    public static final String IS_3D_APP = "2";
}
