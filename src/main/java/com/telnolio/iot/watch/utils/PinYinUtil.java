/*
 * Returns the uppercase, toneless pinyin of the first character of a string using pinyin4j. For a
 * character with several readings, the first one pinyin4j lists is used. It returns null for an
 * empty string, for a character with no pinyin, or when the output format is rejected.
 */
package com.telnolio.iot.watch.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinYinUtil {
	/**
	 * 获取首个汉字的大写拼音（不带声调）
	 */
	public static String getPinYin(String src) {
		// A null string throws a NullPointerException here rather than returning null.
		if (src.length()==0){
			return null;
		}

		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		// 输出设置，大小写，音标方式
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);

		try {
		   // pinyin4j returns null for characters that are not Chinese, which the next check turns
		   // into a null result.
		   String[] pinyinStringArray =PinyinHelper.toHanyuPinyinStringArray(src.charAt(0), format);
		   if (pinyinStringArray == null || pinyinStringArray.length == 0) {
			   return null;
		   }
		   return pinyinStringArray[0];

		} catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
			badHanyuPinyinOutputFormatCombination.printStackTrace();

			return null;
		}
	}

}
