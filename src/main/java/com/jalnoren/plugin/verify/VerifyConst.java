package com.jalnoren.plugin.verify;

/**
 * 解锁题库的图片：题目图 q1-q15 与答案图 a1-a27，序号为图名中的数字减 1
 */
public class VerifyConst {

    /**
     * 题目图
     */
    public static final int[] question = new int[]{R.mipmap.q1, R.mipmap.q2, R.mipmap.q3, R.mipmap.q4, R.mipmap.q5,
            R.mipmap.q6, R.mipmap.q7, R.mipmap.q8, R.mipmap.q9, R.mipmap.q10,
            R.mipmap.q11, R.mipmap.q12, R.mipmap.q13, R.mipmap.q14, R.mipmap.q15};

    /**
     * 答案图
     */
    public static final int[] answer = new int[]{R.mipmap.a1, R.mipmap.a2, R.mipmap.a3, R.mipmap.a4, R.mipmap.a5,
            R.mipmap.a6, R.mipmap.a7, R.mipmap.a8, R.mipmap.a9, R.mipmap.a10,
            R.mipmap.a11, R.mipmap.a12, R.mipmap.a13, R.mipmap.a14, R.mipmap.a15,
            R.mipmap.a16, R.mipmap.a17, R.mipmap.a18, R.mipmap.a19, R.mipmap.a20,
            R.mipmap.a21, R.mipmap.a22, R.mipmap.a23, R.mipmap.a24, R.mipmap.a25,
            R.mipmap.a26, R.mipmap.a27};
}
