/*
 * Holds a parsed gap-filling question as lists aligned by gap number (text pieces, gap objects,
 * blank placeholders, right/wrong states) and rebuilds the whole TextView text from them in render
 * after every change. setupGaps must run first, since the other methods index into these lists.
 * Each render recomputes every gap's start and end and attaches a fresh clickable span.
 * computeRect and moveCursor place the EditText over a gap from those offsets, so they hold only
 * for the latest render and a laid-out TextView.
 */
package com.cysavan.dxxd.utils.gap;

import android.graphics.Color;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 填空题: shows a question whose gaps are runs of "_" in a TextView; each gap shows its filled
 * text (or a blank line) underlined and can be tapped, which is reported to the listener. The
 * answer is typed in an EditText laid over the focused gap; marks show a checked gap right or
 * wrong.
 */
public class GapFillingHelper {

    private static final Pattern GAP = Pattern.compile("_+");
    private static final int COLOR_SELECTED = Color.parseColor("#1db8ca");
    private static final int COLOR_RIGHT = Color.parseColor("#1db8ca");
    private static final int COLOR_WRONG = Color.parseColor("#ff5a5a");

    /**
     * In colorOf a right or wrong mark wins over selection, so a checked gap keeps its mark color
     * even when selected.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_RIGHT = 1;
    private static final int STATE_WRONG = 2;

    /** 当前输入的空 */
    public int focusIndex;
    /** 第一个空 */
    public GapInputInfo gapInfo;

    private final GapInputInfo.GapInputListener listener;
    private final TextView textView;
    private final EditText editText;
    /** 各空之前的文字，最后一项为最后一个空之后的文字 */
    private final List<String> pieces = new ArrayList<>();
    /**
     * One entry per gap in display order; pieces always has one more entry than this list.
     */
    private final List<GapInputInfo> gaps = new ArrayList<>();
    /**
     * Underscores shown for a gap while its text is empty.
     */
    private final List<String> blanks = new ArrayList<>();
    private final List<Integer> states = new ArrayList<>();
    /**
     * -1 highlights no gap; setInputEnabled(false) resets it to this.
     */
    private int selectedIndex = -1;
    private boolean inputEnabled;

    public GapFillingHelper(GapInputInfo.GapInputListener listener, TextView textView, EditText editText) {
        this.listener = listener;
        this.textView = textView;
        this.editText = editText;
        // LinkMovementMethod routes taps to the ClickableSpans; the transparent highlight hides
        // the pressed-span background.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * 设置题目: every run of "_" is a gap; an empty gap is drawn as a line as long as its
     * expected word (words, in gap order), at least the run itself.
     */
    public void setupGaps(String question, List<String> words) {
        // Cleared together so the lists stay the same length and aligned by index.
        pieces.clear();
        gaps.clear();
        blanks.clear();
        states.clear();
        Matcher matcher = GAP.matcher(question);
        int last = 0;
        while (matcher.find()) {
            int index = gaps.size();
            // Text before this gap; the text after the last gap is added after the loop.
            pieces.add(question.substring(last, matcher.start()));
            gaps.add(new GapInputInfo(index));
            int length = matcher.end() - matcher.start();
            // Example: a gap "___" with expected word "apple" gets 5 underscores, with "is" it
            // keeps 3. A gap beyond the words list keeps its run length.
            if (words != null && index < words.size()) {
                length = Math.max(length, words.get(index).length());
            }
            blanks.add(TextUtils.join("", java.util.Collections.nCopies(length, "_")));
            states.add(STATE_NONE);
            last = matcher.end();
        }
        pieces.add(question.substring(last));
        // A question without "_" has no gaps: gapInfo is null and the whole question is the single
        // piece.
        gapInfo = gaps.isEmpty() ? null : gaps.get(0);
        focusIndex = 0;
        render();
    }

    /** 保存某个空的文字（info 为空时按 index 找） */
    public void saveInput(String text, GapInputInfo info, int index) {
        // With info null, index must be a valid gap number, otherwise get throws.
        GapInputInfo target = info != null ? info : gaps.get(index);
        target.text = text == null ? "" : text;
        render();
    }

    /** 当前输入的空填入文字 */
    public void setTypedText(String text) {
        // Skipped when no gap has that index, e.g. focusIndex 0 after a question with no gaps.
        if (focusIndex < gaps.size()) {
            saveInput(text, null, focusIndex);
        }
    }

    /** 所有空填入的文字，按顺序 */
    public List<String> getAnswers() {
        List<String> answers = new ArrayList<>();
        for (GapInputInfo gap : gaps) {
            answers.add(gap.text);
        }
        return answers;
    }

    public void selectGap(int index) {
        selectedIndex = index;
        render();
    }

    public void markCorrect(int index) {
        states.set(index, STATE_RIGHT);
        render();
    }

    public void markWrong(int index) {
        states.set(index, STATE_WRONG);
        render();
    }

    /** 是否可以点空输入 */
    public void setInputEnabled(boolean enabled) {
        // Disabling also stops GapSpan.onClick from reporting taps.
        inputEnabled = enabled;
        editText.setEnabled(enabled);
        if (!enabled) {
            selectedIndex = -1;
        }
        render();
    }

    /** 某个空在 TextView 中的位置（TextView 坐标） */
    public RectF computeRect(GapInputInfo info) {
        Layout layout = textView.getLayout();
        // getLayout is null before the first layout pass, so this needs a laid-out TextView.
        int line = layout.getLineForOffset(info.start);
        float left = layout.getPrimaryHorizontal(info.start);
        // A gap wrapping onto a later line is cut at the end of its first line; the rectangle
        // covers one line only.
        float right = layout.getLineForOffset(info.end) == line
                ? layout.getPrimaryHorizontal(info.end) : layout.getLineRight(line);
        // Layout coordinates exclude padding and scrolling; this converts them into the TextView's
        // own coordinates.
        float offsetX = textView.getTotalPaddingLeft() - textView.getScrollX();
        float offsetY = textView.getTotalPaddingTop() - textView.getScrollY();
        return new RectF(left + offsetX, layout.getLineTop(line) + offsetY,
                right + offsetX, layout.getLineBottom(line) + offsetY);
    }

    /** 把输入框移到空的位置 */
    public void moveCursor(RectF rect) {
        // Adding the TextView's position gives the parent's coordinates, which places the EditText
        // right when both views share a parent.
        editText.setX(textView.getX() + rect.left);
        editText.setY(textView.getY() + rect.top);
        editText.setMinWidth((int) rect.width());
        editText.setCursorVisible(true);
        editText.requestFocus();
    }

    private void render() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < gaps.size(); i++) {
            builder.append(pieces.get(i));
            final GapInputInfo gap = gaps.get(i);
            // Rewritten on every render because longer or shorter text in an earlier gap shifts
            // every later gap.
            gap.start = builder.length();
            builder.append(TextUtils.isEmpty(gap.text) ? blanks.get(i) : gap.text);
            gap.end = builder.length();
            // Exclusive at both ends, so the piece appended right after the gap does not join the
            // span.
            builder.setSpan(new GapSpan(gap, colorOf(i)), gap.start, gap.end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!pieces.isEmpty()) {
            builder.append(pieces.get(pieces.size() - 1));
        }
        textView.setText(builder);
    }

    private int colorOf(int index) {
        int state = states.get(index);
        if (state == STATE_RIGHT) {
            return COLOR_RIGHT;
        } else if (state == STATE_WRONG) {
            return COLOR_WRONG;
        } else if (index == selectedIndex) {
            return COLOR_SELECTED;
        }
        // An unmarked, unselected gap keeps the normal text color; only the underline sets it
        // apart.
        return textView.getCurrentTextColor();
    }

    private class GapSpan extends ClickableSpan {
        private final GapInputInfo gap;
        private final int color;

        GapSpan(GapInputInfo gap, int color) {
            this.gap = gap;
            this.color = color;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (inputEnabled && listener != null) {
                // The helper does not move focus or the EditText itself; that is up to the
                // listener.
                listener.onGapClicked(textView, gap.index, gap);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // The color is fixed when the span is made, so a color changes only through a new
            // render.
            ds.setColor(color);
            ds.setUnderlineText(true);
        }
    }
}
