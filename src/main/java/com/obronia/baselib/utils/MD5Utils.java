/*
 * Computes a file's MD5 digest and returns it as an uppercase hexadecimal string. getFileMD5
 * streams the file into a MessageDigest in 1024-byte chunks and hands the 16-byte result to
 * byteArrayToHex, which writes two characters per byte, giving 32 characters.
 */
package com.obronia.baselib.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

public class MD5Utils {
	/**
	 * 计算出文件的MD5值
	 */
	static public String getFileMD5(File file) {
		// Null, a missing path and a directory all yield null, as does any read or digest failure
		// below.
		if (file == null || !file.isFile()) {
			return null;
		}
		MessageDigest digest = null;
		FileInputStream in = null;
		byte buffer[] = new byte[1024];
		int len;
		try {
			digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			while ((len = in.read(buffer, 0, 1024)) != -1) {
				digest.update(buffer, 0, len);
			}

		} catch (Exception e) {
			DebugLog.e(e);
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					DebugLog.e(e);
				}
			}
		}
		return byteArrayToHex(digest.digest());
	}

 	/**
	 * 二行制转字符串
	 */
	private static String byteArrayToHex(byte[] byteArray) {
		// 首先初始化一个字符数组，用来存放每个16进制字符
		char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
		// new一个字符数组，这个就是用来组成结果字符串的（解释一下：一个byte是八位二进制，也就是2位十六进制字符（2的8次方等于16的2次方））
		char[] resultCharArray = new char[byteArray.length * 2];
		// 遍历字节数组，通过位运算（位运算效率高），转换成字符放到字符数组中去
		int index = 0;
		for (byte b : byteArray) {
			// Example: byte 0xAB is promoted to int 0xFFFFFFAB; >>> binds tighter than &, so
			// shifting and masking give 0xA, that is 'A', and the next line gives 'B'.
			resultCharArray[index++] = hexDigits[b >>> 4 & 0xf];
			resultCharArray[index++] = hexDigits[b & 0xf];
		}
		// 字符数组组合成字符串返回
		return new String(resultCharArray);
	}
}
