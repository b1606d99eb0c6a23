/*
 * Lays out text in two passes. onLayout first places the children as RelativeLayout does, then
 * layoutText breaks the text into rows around them, storing each row's string and drawing origin.
 * onDraw paints those stored rows. When the height the text needs changes, it is saved in
 * textHeight and another layout pass is posted; onMeasure then uses that height to grow the view
 * unless its height is fixed.
 */
package com.cysavan.dxxd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * RelativeLayout whose text flows around its child views (an image placed in a corner, for
 * example): each line uses the horizontal room the children leave free at its height.
 */
public class MixtureTextView extends RelativeLayout {

    private CharSequence text = "";
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Gap added between rows, 6 dp.
     */
    private final float lineSpacing;
    private final List<String> lineTexts = new ArrayList<>();
    /**
     * Each entry holds the x start and the baseline y of the row string at the same index in
     * lineTexts.
     */
    private final List<float[]> linePositions = new ArrayList<>();
    /**
     * Height needed by the text after the last layoutText, and zero before the first layout.
     * onMeasure reads it one pass later.
     */
    private int textHeight;

    public MixtureTextView(Context context) {
        this(context, null);
    }

    public MixtureTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default; without this call the text would never be painted.
        setWillNotDraw(false);
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
        lineSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                context.getResources().getDisplayMetrics());
    }

    public void setText(CharSequence text) {
        this.text = text == null ? "" : text;
        // Line breaks depend on the text, so a new layout is needed, not only a redraw.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Can only make the view taller, and only when the height is not fixed. Example: with
        // textHeight 500 under AT_MOST 400 the height becomes 400, while under UNSPECIFIED it
        // becomes 500.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY
                && textHeight > getMeasuredHeight()) {
            int height = textHeight;
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after super.onLayout because the text must wrap around the children's final
        // positions.
        int needed = layoutText();
        if (needed != textHeight) {
            textHeight = needed;
            // Posted so the next pass starts after this one has finished. The cycle stops once
            // layoutText returns the same height twice in a row.
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    /** Breaks the text into lines around the children; returns the height the text needs. */
    private int layoutText() {
        lineTexts.clear();
        linePositions.clear();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        // Before the view has a width, no rows are built and no height is needed.
        if (right <= left) {
            return 0;
        }
        // Each visible child blocks its rectangle grown by its margins. INVISIBLE children still
        // block text, and only GONE children are skipped.
        List<Rect> blocks = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                blocks.add(new Rect(child.getLeft() - lp.leftMargin, child.getTop() - lp.topMargin,
                        child.getRight() + lp.rightMargin, child.getBottom() + lp.bottomMargin));
            }
        }
        String rest = text.toString();
        float top = getPaddingTop();
        while (rest.length() > 0) {
            float bottom = top + lineHeight;
            // Free segments of this line: [left,right] minus the children crossing it.
            List<float[]> segments = new ArrayList<>();
            segments.add(new float[]{left, right});
            boolean crossed = false;
            for (Rect block : blocks) {
                // Only children that overlap the row's vertical band cut it; a child that merely
                // touches an edge does not.
                if (block.bottom <= top || block.top >= bottom) {
                    continue;
                }
                crossed = true;
                List<float[]> cut = new ArrayList<>();
                // Removes the child's span from each free segment, keeping the pieces in
                // left-to-right order. Example: segment [0,300] with a child at [200,260] becomes
                // [0,200] and [260,300]. A child that covers a whole segment removes it.
                for (float[] s : segments) {
                    if (block.right <= s[0] || block.left >= s[1]) {
                        cut.add(s);
                        continue;
                    }
                    if (block.left > s[0]) {
                        cut.add(new float[]{s[0], block.left});
                    }
                    if (block.right < s[1]) {
                        cut.add(new float[]{block.right, s[1]});
                    }
                }
                segments = cut;
            }
            // Length before this row, used below to tell whether the row consumed any text.
            int before = rest.length();
            for (float[] s : segments) {
                if (rest.length() == 0) {
                    break;
                }
                // A row never goes past the next line break, so each paragraph wraps on its own.
                int newline = rest.indexOf('\n');
                String candidate = newline >= 0 ? rest.substring(0, newline) : rest;
                if (candidate.length() == 0) {
                    // An empty line: only the line break is used up.
                    rest = rest.substring(1);
                    break;
                }
                // Counts how many characters fit in the segment. Zero means the segment is too
                // narrow, and the next segment is tried.
                int count = textPaint.breakText(candidate, true, s[1] - s[0], null);
                if (count <= 0) {
                    continue;
                }
                lineTexts.add(candidate.substring(0, count));
                // fm.ascent is negative, so top - ascent puts the baseline one ascent below the
                // row's top.
                linePositions.add(new float[]{s[0], top - fm.ascent});
                rest = rest.substring(count);
                // When the whole paragraph fits, its line break is consumed and the row ends, so
                // the next paragraph starts on a new row.
                if (count == candidate.length() && newline >= 0) {
                    rest = rest.substring(1);
                    break;
                }
            }
            // Advances even when the row took no text, so text fully blocked by a child moves down
            // below it.
            top = bottom + lineSpacing;
            // Only an uncrossed row that took nothing ends the loop, because that row can never
            // get wider. Rows crossed by a child keep going, since lower rows may have more room.
            if (!crossed && rest.length() == before) {
                // Not even one character fits the full width.
                break;
            }
        }
        // Removes the spacing added after the last row. Example: with two rows of height 20,
        // spacing 8 and no top padding, top ends at 56, giving 48 = 20 + 8 + 20, plus the bottom
        // padding.
        return (int) Math.ceil(top - lineSpacing) + getPaddingBottom();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < lineTexts.size(); i++) {
            float[] position = linePositions.get(i);
            canvas.drawText(lineTexts.get(i), position[0], position[1], textPaint);
        }
    }
}
