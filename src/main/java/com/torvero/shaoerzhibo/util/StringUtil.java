/*
 * Static string helpers for empty checks, mobile number format, loading a Bitmap from a file path
 * or an http(s) URL, and encoding a Bitmap as JPEG in Base64. The ID card check returns a message
 * naming the first rule that fails.
 */
package com.torvero.shaoerzhibo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 字符串相关工具
 */
public class StringUtil {

    /** 空串或null */
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** 11位手机号 */
    public static boolean checkPhoneNum(String phone) {
        // Matches exactly 11 digits that start with 1 and have a second digit from 3 to 9.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /** 读取本地路径或网络地址的图片，失败返回null */
    public static Bitmap GetLocalOrNetBitmap(String path) {
        if (path == null) {
            return null;
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            InputStream in = null;
            try {
                in = new URL(path).openStream();
                return BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        return BitmapFactory.decodeFile(path);
    }

    /** 图片压成JPEG后转Base64 */
    public static String Bitmap2StrByBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Each code is wrapped in commas so the contains() check matches only a whole two-digit code,
     * never a digit pair that spans two codes.
     */
    private static final String AREA_CODES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,"
            + "50,51,52,53,54,61,62,63,64,65,71,81,82,91,";
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /** 校验身份证号，合法时返回""，否则返回错误提示 */
    public static String IDCardValidate(String idCard) {
        if (idCard == null || !(idCard.matches("\\d{15}") || idCard.matches("\\d{17}[\\dXx]"))) {
            return "身份证号码长度应该为15位或18位，且只能是数字（末位可为X）";
        }
        if (!AREA_CODES.contains("," + idCard.substring(0, 2) + ",")) {
            return "身份证地区编码错误";
        }
        // A 15-digit number stores a two-digit year at positions 6-11, read as 19xx; an 18-digit
        // number holds the full yyyyMMdd at positions 6-13.
        String birthday = idCard.length() == 18 ? idCard.substring(6, 14) : "19" + idCard.substring(6, 12);
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            // Non-lenient parsing rejects dates such as 19990231 instead of rolling them into
            // March.
            format.setLenient(false);
            Date date = format.parse(birthday);
            if (date.after(new Date()) || Integer.parseInt(birthday.substring(0, 4)) < 1900) {
                return "身份证生日不在有效范围";
            }
        } catch (ParseException e) {
            return "身份证生日无效";
        }
        if (idCard.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                // Builds a weighted sum of the first 17 digits, and sum % 11 indexes CHECK_CODES.
                // For example, remainder 2 requires X as the last character; a lowercase x passes
                // through toUpperCase.
                sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
            }
            if (Character.toUpperCase(idCard.charAt(17)) != CHECK_CODES.charAt(sum % 11)) {
                return "身份证无效，不是合法的身份证号码";
            }
        }
        return "";
    }
}
