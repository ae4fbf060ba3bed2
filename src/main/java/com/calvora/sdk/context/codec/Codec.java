/*
 * Converts byte arrays to and from Base64 text with the standard alphabet and = padding. encode
 * packs each 3-byte group into four 6-bit ALPHABET indexes and adds a space after every 60
 * characters. decode skips whitespace before each 4-character group and unpacks the group through
 * decodeSextet. The spaces must fall only between groups for decode to accept them.
 */
package com.calvora.sdk.context.codec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 自定义BASE64码
 *
 */
public class Codec {

    private static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /**
     * BASE64字节数组编码
     * @param data 字节数组
     * @return 编码字符串
     */
    public static String encode(byte[] data) {
        int start = 0;
        int len = data.length; //bytes to decode
        StringBuffer buf = new StringBuffer(data.length * 3 / 2);

        int end = len - 3;
        int i = start;
        int n = 0;

        //自定义换行位置
        while (i <= end) {
            // Masking with 0x0ff turns each signed byte into 0–255, so a byte of -1 adds 255
            // instead of sign-extending over the higher bits.
            int d = ((((int) data[i]) & 0x0ff) << 16) | ((((int) data[i + 1]) & 0x0ff) << 8)
                    | (((int) data[i + 2]) & 0x0ff);

            buf.append(ALPHABET[(d >> 18) & 63]);
            buf.append(ALPHABET[(d >> 12) & 63]);
            buf.append(ALPHABET[(d >> 6) & 63]);
            buf.append(ALPHABET[d & 63]);
            i += 3;

            // n counts groups since the last space; the check fires on every 15th group, so a
            // space follows each 60 characters.
            if (n++ >= 14) {
                n = 0;
                buf.append(" ");
            }
        }

        // Two leftover bytes give three characters plus '=', and one leftover byte gives two plus
        // '=='. Example: {65} gives d = 4259840 and indexes 16 and 16, so "QQ==". Empty input
        // matches neither branch and returns "".
        if (i == start + len - 2) { // 注意:字符串长度非3倍数时,位移补零
            int d = ((((int) data[i]) & 0x0ff) << 16) | ((((int) data[i + 1]) & 255) << 8);
            buf.append(ALPHABET[(d >> 18) & 63]);
            buf.append(ALPHABET[(d >> 12) & 63]);
            buf.append(ALPHABET[(d >> 6) & 63]);
            buf.append("=");
        } else if (i == start + len - 1) {
            int d = (((int) data[i]) & 0x0ff) << 16;

            buf.append(ALPHABET[(d >> 18) & 63]);
            buf.append(ALPHABET[(d >> 12) & 63]);
            buf.append("==");
        }
        return buf.toString();
    }

    /**
     * 从字母表索引获取值
     * @param c 字符
     * @return 索引值
     */
    private static int decodeSextet(char c) {
        // Example: 'c' gives 99 - 97 + 26 = 28. '=' maps to 0, so padding adds nothing to the
        // packed value. Any other character, such as a space inside a group, throws
        // RuntimeException.
        if (c >= 'A' && c <= 'Z') {
            return c - 65;
        } else if (c >= 'a' && c <= 'z') {
            return c - 97 + 26;
        } else if (c >= '0' && c <= '9') {
            return c - 48 + 26 + 26;
        } else {
            switch(c) {
            case '+':
                return 62;
            case '/':
                return 63;
            case '=':
                return 0;
            default:
                throw new RuntimeException("unexpected code: " + c);
            }
        }
    }

    /**
     * BASE64字符串解码方法
     * @param s 编码字符串
     * @return 字节数组
     */
    public static byte[] decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            decodeTo(s, out);
        } catch (IOException e) {
            throw new RuntimeException();
        }

        byte[] result = out.toByteArray();
        try {
            out.close();
        } catch (IOException e) {
            System.err.println("Error while decoding BASE64: " + e.toString());
        }

        return result;
    }

    /**
     * 解码字符串到输出流
     * @param s 码字符串
     * @param out 输出流
     * @throws IOException
     */
    private static void decodeTo(String s, OutputStream out) throws IOException {
    	int i = 0;
        int len = s.length();

        // Input must come in whole 4-character groups; a shorter last group makes charAt throw
        // StringIndexOutOfBoundsException.
        while (true) { //过滤空白字符
            while (i < len && s.charAt(i) <= ' ') {
                i++;
            }
            if (i == len) {
                break;
            }
            //4个字符单元转为3个字节
            int tri = (decodeSextet(s.charAt(i)) << 18)
                    + (decodeSextet(s.charAt(i + 1)) << 12)
                    + (decodeSextet(s.charAt(i + 2)) << 6)
                    + (decodeSextet(s.charAt(i + 3)));

            out.write((tri >> 16) & 255);
            // Padding in the third or fourth slot ends decoding after one or two bytes and ignores
            // anything later. Example: "QQ==" packs to 4259840 and writes just 65.
            if (s.charAt(i + 2) == '=') {
                break;
            }
            out.write((tri >> 8) & 255);
            if (s.charAt(i + 3) == '=') {
                break;
            }
            out.write(tri & 255);
            i += 4;
        }
    }
}
