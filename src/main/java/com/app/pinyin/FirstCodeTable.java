package com.app.pinyin;

/**
 * Pinyin codes of the characters 一 + 0 .. 一 + 6999 (7000 entries): entry i's code is the byte
 * LOW_BYTES[i] plus, as a ninth bit, bit i % 8 of HIGH_BITS[i / 8] (see PinyinUtil.readCode).
 * <p>
 * The codes cannot be derived from the code that reads them; the tables are given in their
 * sizes with every code 0 ("no pinyin"), see {@link PinyinTable}.
 */
final class FirstCodeTable {

    static final byte[] HIGH_BITS = new byte[(7000 + 7) / 8];

    static final byte[] LOW_BYTES = new byte[7000];

    private FirstCodeTable() {
    }
}
