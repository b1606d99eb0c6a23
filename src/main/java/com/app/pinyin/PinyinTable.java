package com.app.pinyin;

/**
 * The pinyin syllables and the bit masks of the code tables ({@link FirstCodeTable},
 * {@link SecondCodeTable}, {@link ThirdCodeTable}): a character's code is an index into PINYINS,
 * code 0 meaning "no pinyin".
 * <p>
 * The syllable list cannot be derived from the code that reads it, so only entry 0 is given;
 * with the code tables all zero, every character counts as having no pinyin and is passed
 * through unchanged (〇 is handled by PinyinUtil itself).
 */
final class PinyinTable {

    /** one mask per bit of a HIGH_BITS byte: bit i of byte n is the ninth bit of entry 8n+i */
    static final byte[] MASKS = {1, 2, 4, 8, 16, 32, 64, (byte) 128};

    static final String[] PINYINS = {""};

    private PinyinTable() {
    }
}
