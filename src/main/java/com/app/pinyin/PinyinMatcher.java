package com.app.pinyin;

import org.ahocorasick.trie.Emit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Picks, from all dictionary words found in a sentence, the words to convert as a whole: going
 * forward through the sentence, the longest word starting at each place, and no word that
 * overlaps one already taken.
 */
final class PinyinMatcher {

    List<Emit> selectOffsets(Collection<Emit> emits) {
        List<Emit> sorted = new ArrayList<>(emits);
        Collections.sort(sorted, new Comparator<Emit>() {
            @Override
            public int compare(Emit e1, Emit e2) {
                if (e1.getStart() != e2.getStart()) {
                    return e1.getStart() < e2.getStart() ? -1 : 1;
                }
                return e2.size() - e1.size();
            }
        });
        List<Emit> selected = new ArrayList<>();
        int nextFree = 0;
        for (Emit emit : sorted) {
            if (emit.getStart() >= nextFree) {
                selected.add(emit);
                nextFree = emit.getEnd() + 1;
            }
        }
        return selected;
    }
}
