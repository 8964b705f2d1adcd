/*
 * Signs a key by digesting it twice through DigestUtil; a failure returns an empty sign.
 */
package com.jalnoren.plugin.pay.a;

public class SignUtil
{
	public static String sign(String key)
	{
		String sign = "";
		try
		{
			sign = DigestUtil.digest(DigestUtil.digest(key) + ""); // 整体签名
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return sign;
	}
}
