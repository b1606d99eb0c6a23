package com.app.pinyin;

import java.util.List;

/**
 * the utility class for pinyin conversion of
 * Chinese characters. 所有的方法都是 static
 */
public final class PinyinUtil {

    /**
     * These stay null until set. While segmenter or pinyinMatcher is null, convert falls back to
     * per-character pinyin.
     */
    static org.ahocorasick.trie.Trie segmenter = null;

    static PinyinMatcher pinyinMatcher = null;

    static List<PinyinDictionary> dictionaries = null;

    /*
    * 转换拼音的方法
    * @param sentence 要转换的汉字
    * @param separator 拼音的分隔符
    * @return java.lang.String
    * */
    public static String convert(String sentence, String separator) {
        return PinyinFormatter.formatPinyin(sentence, segmenter, dictionaries, separator, pinyinMatcher);
    }

    /*
    * 传递进来一个汉字，返回一个汉字对应的拼音
    * @parameter c 传递进来的汉字
    * @return 返回汉字对应的拼音
    * */
    public static String charToPinyin(char c) {
        // A non-Chinese char comes back as a one-character string. The char handled by the
        // explicit check maps to "LING" without a table lookup.
        return isChinese(c)?(c == 12295?"LING":PinyinTable.PINYINS[getCode(c)]):String.valueOf(c);
    }

    /*
    * 判断该汉字是不是汉字
    * @param 要判读的汉字
    * @return 返回判断后的值
    * */
    public static boolean isChinese(char ch) {
        // A char inside the range whose code is 0 is not treated as Chinese.
        return ch >= 19968 && ch <= '\u9fa5' && getCode(ch) > 0 || ch == 12295;
    }

    /*
    * 获取该汉字对应的拼音编码
    * @param 传递过来的汉字
    * */
    private static int getCode(char unicode) {
        short code;
        // Offsets from '一' are split across three tables of 7000 entries. For example, offset 7005
        // reads entry 5 of SecondCodeTable.
        if(unicode - '一' >= 0 && unicode - '一' < 7000) {
            code = readCode(FirstCodeTable.HIGH_BITS, FirstCodeTable.LOW_BYTES, unicode - '一');
        } else if(7000 <= unicode - '一' && unicode - '一' < 14000) {
            code = readCode(SecondCodeTable.HIGH_BITS, SecondCodeTable.LOW_BYTES, unicode - '一' - 7000);
        } else {
            code = readCode(ThirdCodeTable.HIGH_BITS, ThirdCodeTable.LOW_BYTES, unicode - '一' - 14000);
        }

        return code;
    }

    /*
    * 使用读的方式获取index的值
    *
    * */
    private static short readCode(byte[] highBits, byte[] lowBytes, int offset) {
        // The code has 9 bits: the low 8 come from lowBytes, the ninth from one bit of
        // highBits. For example, offset 10 reads byte 1 with MASKS[2]; a low byte of 42 with
        // that bit set gives 298.
        int off = offset / 8;
        int mode = offset % 8;
        short result = (short)(lowBytes[offset] & 255);
        return (highBits[off] & PinyinTable.MASKS[mode]) != 0?(short)(result | 256):result;
    }
}
