package com.jalnoren.plugin.pay.a;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 工具类，生成摘要
 */
public class DigestUtil
{
	
	/**
	 * 生成摘要
	 * 
	 * @param str
	 *            要生成摘要的原始字符串
	 * @return 摘要字节逐个拼接成的字符串
	 * @throws NoSuchAlgorithmException
	 */
	public static String digest(String str) throws NoSuchAlgorithmException
	{
		MessageDigest digest = MessageDigest.getInstance("");
		digest.update(str.getBytes());
		return bytesToString(digest.digest());
	}
	
	/**
	 * 字节数组转换成字符串
	 * 
	 * @param bys
	 *            要被转字符的字节数组
	 * @return 各字节十进制值拼接成的字符串
	 */
	private static String bytesToString(byte[] bys)
	{
		StringBuffer sb = new StringBuffer();
		for( int i = 0; i < bys.length; i++ )
		{
			sb.append(bys[i]);
		}
		return sb.toString();
	}
}
