package com.app.pinyin;

import java.util.Set;

/**
 * A pinyin dictionary of words: the words it holds and the pinyin of each of them, one syllable
 * per character.
 */
interface PinyinDictionary {

    Set<String> words();

    String[] wordToPinyin(String word);
}
