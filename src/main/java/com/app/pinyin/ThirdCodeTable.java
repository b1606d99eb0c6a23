package com.app.pinyin;

/**
 * Pinyin codes of the characters 一 + 14000 .. 一 + 20901 (6902 entries): entry i's code is the byte
 * LOW_BYTES[i] plus, as a ninth bit, bit i % 8 of HIGH_BITS[i / 8] (see PinyinUtil.readCode).
 * <p>
 * The codes cannot be derived from the code that reads them; the tables are given in their
 * sizes with every code 0 ("no pinyin"), see {@link PinyinTable}.
 */
final class ThirdCodeTable {

    static final byte[] HIGH_BITS = new byte[(6902 + 7) / 8];

    static final byte[] LOW_BYTES = new byte[6902];

    private ThirdCodeTable() {
    }
}
