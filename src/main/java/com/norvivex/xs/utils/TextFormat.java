/*
 * Text helpers: formatText reflows a block so that every line starts with a two-ideographic-space
 * indent, and md5 returns a lowercase hex digest or an empty string.
 */
package com.norvivex.xs.utils;

import android.text.TextUtils;

import java.security.MessageDigest;

public class TextFormat {

	public static String formatText(String s){
		String txt = s;
		try {
			// Removes whitespace at the very start and end, plus every run of space, form feed,
			// CR, tab or ideographic space anywhere, so only newlines remain as separators.
			txt= s.replaceAll("((^\\s+)|(\\s+$)|([ \\f\\r\\t\\u3000]+))", "");
			// Collapses each run of newlines into one and indents every line, so 'a\n\nb' becomes
			// indent+'a\n'+indent+'b'. A null s throws, the exception is swallowed, and null is
			// returned.
			txt = getIndent() + txt.replaceAll("\\n+", "\n" + getIndent());
		}catch (Exception e){

		}
		return txt;
	}

	public static String md5(String string) {
		byte[] hash;
		if (!TextUtils.isEmpty(string)){
			try {
				// getBytes() encodes with the platform default charset, so the digest depends on
				// it for non-ASCII text.
				hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
				StringBuilder hex = new StringBuilder();
				for (byte b : hash) {
					// Pads bytes below 0x10 with a leading zero so each byte yields two hex
					// digits, giving 32 characters in total.
					if ((b & 0xFF) < 0x10) hex.append("0");
					hex.append(Integer.toHexString(b & 0xFF));
				}
				return hex.toString();
			} catch (Exception e) { e.printStackTrace(); }
		}
		return "";
	}

	public static String getIndent() {
		return "\u3000\u3000";
	}
}
