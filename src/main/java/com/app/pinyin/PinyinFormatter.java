/*
 * Turns a Chinese string into pinyin pieces joined by a separator. With a segmenter trie and a
 * PinyinMatcher, the matcher picks from the trie's matches, which are sorted by start. Each picked
 * word that begins exactly where the scan stands is replaced by its dictionary pinyin in upper
 * case, and every other character goes through PinyinUtil.charToPinyin one at a time.
 * findWordPinyin supplies word readings, and OffsetComparator fixes the order the scan depends on.
 */
package com.app.pinyin;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * This is the utility class for pinyin formating.
 */
final class PinyinFormatter {
    /**
     * Holds no state, so one shared instance serves every call.
     */
    static final PinyinFormatter.OffsetComparator comparator = new PinyinFormatter.OffsetComparator();

    /**
     * Null or empty input is returned as is. Without a segmenter or pinyinMatcher, each character is
     * converted on its own. The separator goes only between pieces, never after the last.
     */
    static String formatPinyin(String chineseString, org.ahocorasick.trie.Trie segmenter, List<PinyinDictionary> dictionaries, String separator, PinyinMatcher pinyinMatcher) {
        if(chineseString != null && chineseString.length() != 0) {
            if(segmenter != null && pinyinMatcher != null) {
                List offsets = pinyinMatcher.selectOffsets(segmenter.parseText(chineseString));
                // The scan only moves forward through the offsets, so they must be in start order
                // or later words are never reached.
                Collections.sort(offsets, comparator);
                StringBuffer pinyinString = new StringBuffer();
                int curPtr = 0;

                // curOff only advances when a dictionary word has been consumed
                for(int curOff = 0; curPtr < chineseString.length(); ) {
                    String[] wordPinyins;
                    int pinyinCount;
                    int index;
                    String s;
                    // A word is used only when its start equals the current position exactly. For
                    // example, with separator "-" and a word of size 2 at start 0 in "中国人" whose
                    // dictionary reading is zhong and guo, this branch gives "ZHONG-GUO". curPtr
                    // then moves to 2 and a separator follows, and the third character is
                    // converted alone with no trailing separator.
                    if(curOff < offsets.size() && curPtr == ((org.ahocorasick.trie.Emit)offsets.get(curOff)).getStart()) {
                        // Throws IllegalArgumentException if no dictionary contains the picked
                        // word, which aborts the whole conversion.
                        wordPinyins = findWordPinyin(((org.ahocorasick.trie.Emit)offsets.get(curOff)).getKeyword(), dictionaries);
                        pinyinCount = wordPinyins.length;

                        for(index = 0; index < pinyinCount; ++index) {
                            s = wordPinyins[index];
                            pinyinString.append(s.toUpperCase());
                            if(index != wordPinyins.length - 1) {
                                pinyinString.append(separator);
                            }
                        }

                        // Skip every character the word covered, using its length size().
                        curPtr += ((org.ahocorasick.trie.Emit)offsets.get(curOff)).size();
                        ++curOff;
                    } else {
                        pinyinString.append(PinyinUtil.charToPinyin(chineseString.charAt(curPtr)));
                        ++curPtr;
                    }

                    if(curPtr != chineseString.length()) {
                        pinyinString.append(separator);
                    }
                }

                return pinyinString.toString();
            } else {
                // Fallback with one charToPinyin call per character, so characters that are not
                // Chinese pass through unchanged.
                StringBuffer sb = new StringBuffer();

                for(int index = 0; index < chineseString.length(); ++index) {
                    sb.append(PinyinUtil.charToPinyin(chineseString.charAt(index)));
                    if(index != chineseString.length() - 1) {
                        sb.append(separator);
                    }
                }

                return sb.toString();
            }
        } else {
            return chineseString;
        }
    }

    /**
     * Searches the dictionaries in list order and returns the reading from the first one
     * containing the word, skipping null dictionaries and null word sets. A null list or no match
     * reaches the exception below.
     */
    static String[] findWordPinyin(String word, List<PinyinDictionary> dictionaries) {
        if(dictionaries != null) {
            Iterator iterator = dictionaries.iterator();

            while(iterator.hasNext()) {
                PinyinDictionary tmpDict = (PinyinDictionary)iterator.next();
                if(tmpDict != null && tmpDict.words() != null && tmpDict.words().contains(word)) {
                    return tmpDict.wordToPinyin(word);
                }
            }
        }

        throw new IllegalArgumentException("No pinyin dict contains word: " + word);
    }

    static final class OffsetComparator implements Comparator<org.ahocorasick.trie.Emit> {

        // ascending by start position, longer matches first at the same position
        public int compareOffsets(org.ahocorasick.trie.Emit ro1, org.ahocorasick.trie.Emit ro2) {
            int result;
            if(ro1.getStart() == ro2.getStart()) {
                // At one start the larger size sorts first: sizes 2 and 1 at start 3 give -1, so
                // the scan reaches the longer match first.
                result = ro1.size() < ro2.size()?1:(ro1.size() == ro2.size()?0:-1);
            } else {
                result = ro1.getStart() < ro2.getStart()?-1:(ro1.getStart() == ro2.getStart()?0:1);
            }

            return result;
        }

        @Override
        public int compare(org.ahocorasick.trie.Emit ro1, org.ahocorasick.trie.Emit ro2) {
            return this.compareOffsets(ro1, ro2);
        }
    }
}
