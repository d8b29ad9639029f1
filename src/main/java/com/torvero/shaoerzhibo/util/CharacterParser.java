/*
 * Maps each Chinese character of a string to a lowercase initial. It checks a small override table
 * first, then encodes the character in GB2312 and finds which BOUNDS range its two-byte code falls
 * in. ASCII and unmatched characters pass through unchanged. Callers share one instance through
 * getInstance().
 */
package com.torvero.shaoerzhibo.util;

/**
 * 汉字转拼音首字母（按GB2312一级汉字的读音分段），用于城市列表的A-Z分组
 */
public class CharacterParser {

    /** 一级汉字中各字母读音的起始编码，最后一个是一级汉字的结束 */
    private static final int[] BOUNDS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4,
            0xD1B9, 0xD4D1, 0xD7FA};
    private static final String LETTERS = "abcdefghjklmnopqrstwxyz";
    /** 城市名里不在一级汉字表或读音不按表的字 */
    private static final String SPECIAL_CHARS = "亳衢漯濮儋泸重";
    /**
     * Index-aligned with SPECIAL_CHARS: the character at position i maps to the letter at position
     * i, so both strings must keep the same length.
     */
    private static final String SPECIAL_LETTERS = "bqlpdlc";

    private static CharacterParser instance = new CharacterParser();

    public static CharacterParser getInstance() {
        return instance;
    }

    /** 每个汉字换成拼音首字母（小写），其他字符原样保留 */
    public String getSelling(String chs) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            sb.append(convert(chs.charAt(i)));
        }
        return sb.toString();
    }

    private char convert(char c) {
        if (c < 0x80) {
            return c;
        }
        int special = SPECIAL_CHARS.indexOf(c);
        if (special >= 0) {
            return SPECIAL_LETTERS.charAt(special);
        }
        try {
            byte[] bytes = String.valueOf(c).getBytes("GB2312");
            if (bytes.length == 2) {
                // Joins the two bytes as an unsigned big-endian code; & 0xff stops the sign of
                // Java bytes from leaking into the result.
                int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
                for (int i = 0; i < LETTERS.length(); i++) {
                    // LETTERS has one fewer entry than BOUNDS, so i+1 stays in range. Letter i
                    // covers codes from BOUNDS[i] up to, but not including, BOUNDS[i+1].
                    if (code >= BOUNDS[i] && code < BOUNDS[i + 1]) {
                        return LETTERS.charAt(i);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return c;
    }
}
