package com.galmevex.ui.activity.mine.newgoods.sortlistview;

import java.nio.charset.Charset;

/**
 * Spells Chinese text by pinyin initials, e.g. "北京" gives "bj", for sorting names by letter.
 * Works on the common characters of GB2312 (level 1), which that charset orders by pinyin: each
 * letter starts at the code of the first character below. Other characters pass through unchanged.
 */
public class CharacterParser {

	private static final String LETTERS = "abcdefghjklmnopqrstwxyz";
	/** First character of each initial in LETTERS, in GB2312 order. */
	private static final String FIRST_CHARS = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
	/** Last code of the pinyin-ordered block. */
	private static final int LAST_CODE = 0xD7F9;

	private static CharacterParser characterParser;

	private final Charset gb2312;
	private final int[] firstCodes = new int[FIRST_CHARS.length()];

	public static CharacterParser getInstance() {
		if (characterParser == null) {
			characterParser = new CharacterParser();
		}
		return characterParser;
	}

	private CharacterParser() {
		gb2312 = Charset.forName("GB2312");
		for (int i = 0; i < FIRST_CHARS.length(); i++) {
			firstCodes[i] = code(FIRST_CHARS.charAt(i));
		}
	}

	/** The two-byte GB2312 code of a character, or -1 if it has none. */
	private int code(char c) {
		byte[] bytes = String.valueOf(c).getBytes(gb2312);
		if (bytes.length != 2) {
			return -1;
		}
		return ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
	}

	/**
	 * 汉字转成拼音（每个汉字取拼音首字母），其他字符原样保留
	 */
	public String getSelling(String chs) {
		StringBuilder buffer = new StringBuilder();
		if (chs == null) {
			return "";
		}
		for (int i = 0; i < chs.length(); i++) {
			char c = chs.charAt(i);
			if (c < 0x80) {
				buffer.append(c);
				continue;
			}
			int code = code(c);
			char letter = 0;
			if (code >= firstCodes[0] && code <= LAST_CODE) {
				for (int j = firstCodes.length - 1; j >= 0; j--) {
					if (code >= firstCodes[j]) {
						letter = LETTERS.charAt(j);
						break;
					}
				}
			}
			buffer.append(letter != 0 ? letter : c);
		}
		return buffer.toString();
	}
}
