// Stand-in for the country picker's PyAdapter (com.sahooz.library): a RecyclerView adapter that lists the
// entries sorted by pinyin, each group under a letter header (entries not starting with a letter go last,
// under "#"), and finds the position of a letter's header for a side bar.
package com.sahooz.library;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public abstract class PyAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public static final int TYPE_LETTER = 0;
    public static final int TYPE_OTHER = 1;

    /** A letter header. */
    public static class LetterEntity implements PyEntity {
        public final String letter;

        public LetterEntity(String letter) {
            this.letter = letter;
        }

        @Override
        public String getPinyin() {
            return letter.toLowerCase(Locale.ENGLISH);
        }
    }

    private final ArrayList<PyEntity> rows = new ArrayList<>();

    public PyAdapter(List<? extends PyEntity> entities) {
        ArrayList<PyEntity> sorted = new ArrayList<PyEntity>(entities);
        Collections.sort(sorted, new Comparator<PyEntity>() {
            @Override
            public int compare(PyEntity a, PyEntity b) {
                String la = letterOf(a);
                String lb = letterOf(b);
                if (!la.equals(lb)) {
                    return "#".equals(la) ? 1 : ("#".equals(lb) ? -1 : la.compareTo(lb));
                }
                return a.getPinyin().toLowerCase(Locale.ENGLISH).compareTo(b.getPinyin().toLowerCase(Locale.ENGLISH));
            }
        });
        String current = null;
        for (PyEntity entity : sorted) {
            String letter = letterOf(entity);
            if (!letter.equals(current)) {
                rows.add(new LetterEntity(letter));
                current = letter;
            }
            rows.add(entity);
        }
    }

    private static String letterOf(PyEntity entity) {
        String pinyin = entity.getPinyin();
        char first = pinyin == null || pinyin.isEmpty() ? '#' : Character.toLowerCase(pinyin.charAt(0));
        return first >= 'a' && first <= 'z' ? String.valueOf(first) : "#";
    }

    /** Position of the header of the letter, or -1 when no entry starts with it. */
    public int getLetterPosition(String letter) {
        for (int i = 0; i < rows.size(); i++) {
            PyEntity row = rows.get(i);
            if (row instanceof LetterEntity && ((LetterEntity) row).letter.equalsIgnoreCase(letter)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof LetterEntity ? TYPE_LETTER : TYPE_OTHER;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_LETTER ? onCreateLetterHolder(parent, viewType) : onCreateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        PyEntity row = rows.get(position);
        if (row instanceof LetterEntity) {
            onBindLetterHolder(holder, (LetterEntity) row, position);
        } else {
            onBindHolder(holder, row, position);
        }
    }

    public abstract VH onCreateLetterHolder(ViewGroup parent, int viewType);

    public abstract VH onCreateHolder(ViewGroup parent, int viewType);

    public abstract void onBindHolder(VH holder, PyEntity entity, int position);

    public abstract void onBindLetterHolder(VH holder, LetterEntity entity, int position);
}
