/*
 * Static text helpers for display: blank checks with fallbacks, list joining, regex coloring,
 * digit-by-digit Chinese numerals, file names built from paths, readable byte sizes, masking of
 * phone numbers, names and ID numbers, and reading a whole stream. The file-name and masking
 * helpers return "" for null or blank input instead of throwing.
 */
package com.norronor.app.base.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.norronor.app.base.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtil {

	public static boolean isNullOrWhiteSpace(String s) {
		// The literal text "null" also counts as blank, so it gets the same fallback as a real
		// null.
		if (isEqual(s,"null"))
			return true;
		if (s == null || s.trim().length() == 0) {
			return true;
		}
		return false;
	}

	public static String emptyOrDefault(String text) {
		if (!StringUtil.isNullOrWhiteSpace(text))
			return text;

		// Falls back to the common_no string resource, resolved through ResUtils.
		return ResUtils.getString(R.string.common_no);
	}

	public static String emptyOrDefault(String text, String defaultText) {
		if (!StringUtil.isNullOrWhiteSpace(text))
			return text;
		else
			return defaultText;
	}

	public static String isEmptyValue(String s) {
		return isEmpty(s) ? "" : s;
	}

	/**
	 * Returns true if the string is null or 0-length.
	 *
	 * @param str the string to be examined
	 * @return true if str is null or zero length
	 */
	public static boolean isEmpty(CharSequence str) {
		if (str == null || str.length() == 0)
			return true;
		else
			return false;
	}

	public static boolean isEqual(String a, String b) {
		// Two nulls count as equal, and a null never equals a non-null.
		return a != null && a.equals(b) || a == null && b == null;
	}

	public static String joinToString(List<String> stringList, String divisionChar) {
		// A null list gives null, an empty list gives "", and null elements are appended as the
		// text "null".
		if (stringList == null)
			return null;
		StringBuilder stringBuilder = new StringBuilder();
		boolean isFirst = true;
		for (String str : stringList) {
			if (isFirst)
				isFirst = false;
			else
				stringBuilder.append(divisionChar);
			stringBuilder.append(str);
		}
		return stringBuilder.toString();
	}

	public static SpannableString getRegxColoredString(String source, String regxString, int color) {
		Pattern pattern = Pattern.compile(regxString);
		Matcher matcher = pattern.matcher(source);
		SpannableString spannableString = new SpannableString(source);
		while (matcher.find()) {
			int start = matcher.start();
			int end = matcher.end();
			// Each match gets a new span, because setting the same span object again moves it
			// instead of adding a range.
			spannableString.setSpan(new ForegroundColorSpan(color), start, end,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannableString;
	}

	/**
	 * Spells each decimal digit, higher digits first through recursion, so 12 gives 一二 and 105
	 * gives 一零五; negative input matches no case and gives "".
	 */
	public static String getIndexText(int mNumber) {
		String returnString = "";
		if (mNumber >= 10) {
			returnString += getIndexText(mNumber / 10);
		}
		switch (mNumber % 10) {
			case 1:
				returnString += "一";
				break;

			case 2:
				returnString += "二";
				break;

			case 3:
				returnString += "三";
				break;

			case 4:
				returnString += "四";
				break;

			case 5:
				returnString += "五";
				break;

			case 6:
				returnString += "六";
				break;

			case 7:
				returnString += "七";
				break;

			case 8:
				returnString += "八";
				break;

			case 9:
				returnString += "九";
				break;

			case 0:
				returnString += "零";
				break;
		}
		return returnString;
	}

	public static String getPictureFileName(String path) {
		String udptime = "";
		if (!isNullOrWhiteSpace(path)) {
			int start = path.lastIndexOf("/") + 1;
			int end = path.lastIndexOf(".");
			// For "/a/img.png", start is 3 and end is 6, giving "img.jpg"; if there is no dot, the
			// dot comes before the last slash, or the dot is at index 0, the whole name gets
			// ".jpg" appended.
			end = end != 0 && end >= start ? end : path.length();
			// A trailing slash leaves end equal to start, so the result is "".
			if (end > start)
				udptime = String.format("%s.jpg", path.substring(path.lastIndexOf("/") + 1, end));
		}
		return udptime;
	}

	public static String getVideoFileName(String path) {
		String udptime = "";
		if (!isNullOrWhiteSpace(path)) {
			// The extension is kept, and a path without a slash is returned whole.
			udptime = path.substring(path.lastIndexOf("/") + 1, path.length());
		}
		return udptime;
	}

	public static String getAudioFileName(String path) {
		String udptime = "";
		if (!isNullOrWhiteSpace(path)) {
			int start = path.lastIndexOf("/") + 1;
			int end = path.lastIndexOf(".");
			// There is no fallback here: a name without a dot gives "", while "rec/voice.amr"
			// gives "voice.wav".
			if (end > start)
				udptime = String.format("%s.wav", path.substring(path.lastIndexOf("/") + 1, end));
		}
		return udptime;
	}

	public static final long KB = 1024;
	public static final long MB = KB * KB;
	public static final long GB = MB * KB;

	/**
	 * Picks the largest unit the size reaches: 1536 gives 1.50K and 1023 gives 1023B;
	 * DecimalFormat follows the default locale, so the separator may be a comma.
	 */
	public static String toFileSizeString(long fileSize) {
		DecimalFormat df = new DecimalFormat("0.00");
		String fileSizeString = "";
		if (fileSize < KB) {
			fileSizeString = fileSize + "B";
		} else if (fileSize < MB) {
			fileSizeString = df.format((double) fileSize / KB) + "K";
		} else if (fileSize < GB) {
			fileSizeString = df.format((double) fileSize / MB) + "M";
		} else {
			fileSizeString = df.format((double) fileSize / GB) + "G";
		}
		return fileSizeString;
	}

	//隐藏mobile做中间4位
	public static String hideMobile(String mobile) {
		if (TextUtils.isEmpty(mobile) || mobile.length() < 11) {
			return null2Empty(mobile);
		}

		// Keeps indices 0–2 and 7–10 and masks 3–6, so "12345678901" becomes "123****8901";
		// characters past index 10 are dropped.
		return mobile.substring(0, 3) + createAsterisk(4) + mobile.substring(7, 11);
	}

	//姓名只显示姓,其余用*代替
	public static String hideName(String name) {
		if (TextUtils.isEmpty(name) || name.length() <= 1) {
			return null2Empty(name);
		}

		// "ABC" becomes "A**".
		return name.substring(0, 1) + createAsterisk(name.length() - 1);
	}

	//隐藏ID中间字符，只保留首尾各一位
	public static String hideIdCard(String idCard) {
		if (TextUtils.isEmpty(idCard) || (idCard.length() <= 2)) {
			return null2Empty(idCard);
		}

		// "ABCDEF" becomes "A****F".
		return idCard.substring(0, 1) + createAsterisk(idCard.length() - 2)
				+ idCard.substring(idCard.length() - 1);
	}

	public static String createAsterisk(int length) {
		StringBuffer asterisk = new StringBuffer();
		for (int i = 0; i < length; i++) {
			asterisk.append("*");
		}
		return asterisk.toString();
	}

	public static String null2Empty(String s) {
		return TextUtils.isEmpty(s) ? "" : s;
	}

	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

	/**
	 * utf转gbk
	 */
	public static String utfToGBK(String str) {
		String ret = str;
		try {
			// Encodes as UTF-8, then decodes those bytes as GBK; the input comes back unchanged if
			// a charset is unsupported, and null input throws.
			ret = new String(str.getBytes("utf-8"), "gbk");
		} catch (UnsupportedEncodingException e) {
		}
		return ret;
	}

	public static String toString(InputStream inputStream) {
		return toString(inputStream, "utf-8");
	}

	/**
	 * Adds a newline after every line, so CRLF endings become LF; read errors and unknown
	 * encodings are swallowed, leaving the text read so far, possibly "".
	 */
	public static String toString(InputStream inputStream, String encode) {
		StringBuffer sb = new StringBuffer();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, encode));
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
				sb.append("\n");
			}
			reader.close();
			inputStream.close();
		} catch (IOException e) {
		} finally {
			try {
				// Closes the stream even after a failed read; after a successful read it is closed
				// a second time.
				inputStream.close();
			} catch (IOException e) {
			}
		}
		return sb.toString();
	}
}
