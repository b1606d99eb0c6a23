/*
 * Keeps the selection as a half-open range [selectionStart, selectionEnd) with -1 meaning none,
 * marked in the text by one reused BackgroundColorSpan. A long click selects the word or character
 * at the stored touch point, then shows two CursorHandle popups and the OperateWindow menu, placed
 * in window coordinates worked out from the TextView layout by screenX and screenY. Dragging a
 * handle moves one end through select, hiding the menu until release. clearSelection resets the
 * range, removes the span and dismisses all three popups; it runs on a click of the text, on any
 * scroll in the view tree, on detach and after each menu action.
 */
package com.cysavan.dxxd.view.textcopy;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.text.BreakIterator;

/**
 * Text selection for a TextView: a long press selects the word under the finger (the caller
 * feeds touch coordinates through setTouchPosition), two handles drag the selection's ends, and a
 * menu over the selection offers copy, share, note and (when a play listener is set) play. A tap
 * on the text or a scroll clears the selection.
 */
public class SelectableTextHelper {

    private static final int SELECTED_COLOR = Color.parseColor("#AFE1F4");
    private static final int HANDLE_COLOR = Color.parseColor("#1FB8CA");

    private final TextView textView;
    private final Context context;
    /**
     * Handle radius in pixels, converted once from the builder's dp; each handle window is a
     * square twice this size.
     */
    private final int handleSize;

    /**
     * Set only by setTouchPosition and read when a long click fires; both stay 0 until the caller
     * sets them.
     */
    private int touchX;
    private int touchY;
    /**
     * -1 in both means no selection; a live selection has start before end, end exclusive.
     */
    private int selectionStart = -1;
    private int selectionEnd = -1;
    /**
     * Created once and reused: setting a span that is already in the text only moves it, so at
     * most one highlight exists.
     */
    private BackgroundColorSpan selectionSpan;

    private final CursorHandle startHandle;
    private final CursorHandle endHandle;
    private final OperateWindow operateWindow;

    private OnShareListener onShareListener;
    private NoteCallback noteCallback;
    private View.OnClickListener onPlayClickListener;

    /**
     * The popups sit at fixed window positions and would not follow scrolled text, so any scroll
     * in the view tree drops the selection.
     */
    private final ViewTreeObserver.OnScrollChangedListener scrollListener =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (isSelecting()) {
                        clearSelection();
                    }
                }
            };

    private SelectableTextHelper(Builder builder) {
        textView = builder.textView;
        context = textView.getContext();
        // handleSize must be set before the handles are built, as their windows are sized from it.
        handleSize = dp(builder.handleSizeDp);
        startHandle = new CursorHandle(true);
        endHandle = new CursorHandle(false);
        operateWindow = new OperateWindow();
        init();
    }

    private void init() {
        // Rebuffering as SPANNABLE lets select cast the text and add the highlight.
        textView.setText(textView.getText(), TextView.BufferType.SPANNABLE);
        // Takes over the view's long-click listener; returning true keeps the click listener from
        // also firing for the same press.
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                selectAt(touchX, touchY);
                return true;
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelection();
            }
        });
        // The scroll listener sits on the tree observer of the current window, so it is added on
        // attach and removed on detach; detaching also closes the popups.
        textView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                textView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                textView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
                clearSelection();
            }
        });
        // A view already attached gets no attach callback for its current window, so the listener
        // is added here.
        if (textView.isAttachedToWindow()) {
            textView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        }
    }

    /** Latest touch point on the text view, in its own coordinates. */
    public void setTouchPosition(int x, int y) {
        touchX = x;
        touchY = y;
    }

    public void setOnShareListener(OnShareListener listener) {
        onShareListener = listener;
    }

    public void setNoteCallback(NoteCallback callback) {
        noteCallback = callback;
    }

    public void setOnPlayClickListener(View.OnClickListener listener) {
        onPlayClickListener = listener;
    }

    private boolean isSelecting() {
        return selectionStart >= 0 && selectionEnd > selectionStart;
    }

    private String getSelectedText() {
        // Called only while a selection exists; with -1 offsets subSequence would throw.
        return textView.getText().subSequence(selectionStart, selectionEnd).toString();
    }

    /** Text offset at a point in the text view's coordinates. */
    private int offsetAt(int x, int y) {
        Layout layout = textView.getLayout();
        if (layout == null) {
            // No layout before the first measure; -1 tells callers to skip.
            return -1;
        }
        // View coordinates to layout coordinates: remove padding, add scroll. y 120, top padding
        // 20 and scrollY 300 give layout y 400.
        int line = layout.getLineForVertical(y - textView.getTotalPaddingTop() + textView.getScrollY());
        return layout.getOffsetForHorizontal(line, x - textView.getTotalPaddingLeft() + textView.getScrollX());
    }

    private void selectAt(int x, int y) {
        CharSequence text = textView.getText();
        int offset = offsetAt(x, y);
        if (offset < 0 || text.length() == 0) {
            return;
        }
        if (offset >= text.length()) {
            // An offset at the text's end (10 in a 10-character text) becomes 9, keeping charAt
            // and the one-character range valid.
            offset = text.length() - 1;
        }
        // Default is the single character under the finger, kept for anything that is not a letter
        // or digit.
        int start = offset;
        int end = offset + 1;
        if (Character.isLetterOrDigit(text.charAt(offset))) {
            BreakIterator words = BreakIterator.getWordInstance();
            words.setText(text.toString());
            // following gives the first boundary after the offset and previous steps back one,
            // enclosing the word: in "hello world" offset 7 gives 11, then 6, selecting "world".
            int wordEnd = words.following(offset);
            int wordStart = words.previous();
            // Only a real, non-empty word replaces the single character.
            if (wordStart != BreakIterator.DONE && wordEnd != BreakIterator.DONE && wordEnd > wordStart) {
                start = wordStart;
                end = wordEnd;
            }
        }
        // select stores the offsets first, as the handles and the menu place themselves from them.
        select(start, end);
        showHandles();
        operateWindow.show();
    }

    private void select(int start, int end) {
        if (!(textView.getText() instanceof Spannable)) {
            // The caller may have set new plain text since init, so the buffer is made spannable
            // again.
            textView.setText(textView.getText(), TextView.BufferType.SPANNABLE);
        }
        Spannable spannable = (Spannable) textView.getText();
        if (selectionSpan == null) {
            selectionSpan = new BackgroundColorSpan(SELECTED_COLOR);
        }
        selectionStart = start;
        selectionEnd = end;
        // INCLUSIVE_EXCLUSIVE lets text inserted at the start join the highlight but not text
        // inserted at the end.
        spannable.setSpan(selectionSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    private void clearSelection() {
        selectionStart = -1;
        selectionEnd = -1;
        // The offsets reset first; the span is removed only if it was ever created and the text
        // can hold spans.
        if (selectionSpan != null && textView.getText() instanceof Spannable) {
            ((Spannable) textView.getText()).removeSpan(selectionSpan);
        }
        startHandle.dismiss();
        endHandle.dismiss();
        operateWindow.dismiss();
    }

    private void showHandles() {
        startHandle.show();
        endHandle.show();
    }

    private int dp(float value) {
        // dp to pixels, truncated: 24 dp at density 2.0 gives 48.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /** Screen x of a text offset's leading edge. */
    private int screenX(int offset) {
        int[] location = new int[2];
        textView.getLocationInWindow(location);
        // Layout x of the offset's leading edge, plus padding, minus horizontal scroll, plus the
        // view's position in its window; popups are placed with these values.
        return (int) textView.getLayout().getPrimaryHorizontal(offset) + textView.getTotalPaddingLeft()
                - textView.getScrollX() + location[0];
    }

    /** Screen y of the top (or bottom) of an offset's line. */
    private int screenY(int offset, boolean bottom) {
        int[] location = new int[2];
        textView.getLocationInWindow(location);
        Layout layout = textView.getLayout();
        int line = layout.getLineForOffset(offset);
        // Handles use the line bottom so they hang under the text; the menu uses the line top to
        // sit above it.
        int y = bottom ? layout.getLineBottom(line) : layout.getLineTop(line);
        return y + textView.getTotalPaddingTop() - textView.getScrollY() + location[1];
    }

    /**
     * Drop-shaped drag handle under one end of the selection, in its own popup window.
     */
    private class CursorHandle extends View {

        /**
         * true for the handle at selectionStart, false for the one at selectionEnd.
         */
        private final boolean isStart;
        private final PopupWindow window;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int[] textLocation = new int[2];
        /**
         * Where the finger first touched inside the handle, so a drag keeps the same grip.
         */
        private int touchOffsetX;
        private int touchOffsetY;

        CursorHandle(boolean isStart) {
            super(textView.getContext());
            this.isStart = isStart;
            paint.setColor(HANDLE_COLOR);
            window = new PopupWindow(this);
            // Unclipped so a handle beside text at the screen edge can reach past it.
            window.setClippingEnabled(false);
            window.setWidth(handleSize * 2);
            window.setHeight(handleSize * 2);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // A circle filling the window plus one filled quadrant: top-right for the start
            // handle, top-left for the end one.
            canvas.drawCircle(handleSize, handleSize, handleSize, paint);
            // The square corner points at the selection end it drags.
            if (isStart) {
                canvas.drawRect(handleSize, 0, handleSize * 2, handleSize, paint);
            } else {
                canvas.drawRect(0, 0, handleSize, handleSize, paint);
            }
        }

        private int windowX() {
            int offset = isStart ? selectionStart : selectionEnd;
            // The start window lies wholly left of the start offset so its top-right corner
            // touches it: handleSize 48 and offset x 300 give window x 204. The end window begins
            // at the end offset's x.
            return screenX(offset) - (isStart ? handleSize * 2 : 0);
        }

        private int windowY() {
            // The end is exclusive, so the end handle hangs from the line of the last selected
            // character, end - 1, which can differ from the line of offset end.
            int offset = isStart ? selectionStart : selectionEnd - 1;
            return screenY(Math.max(0, offset), true);
        }

        void show() {
            // A popup needs an attached view and the offsets need a layout; otherwise nothing is
            // shown.
            if (textView.getLayout() == null || textView.getWindowToken() == null) {
                return;
            }
            // An open window is moved rather than shown again; -1 keeps its size.
            if (window.isShowing()) {
                window.update(windowX(), windowY(), -1, -1);
            } else {
                window.showAtLocation(textView, Gravity.NO_GRAVITY, windowX(), windowY());
            }
        }

        void dismiss() {
            window.dismiss();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchOffsetX = (int) event.getX();
                    touchOffsetY = (int) event.getY();
                    // The menu is hidden while dragging and shown again on ACTION_UP or
                    // ACTION_CANCEL.
                    operateWindow.dismiss();
                    return true;
                case MotionEvent.ACTION_MOVE: {
                    // Screen position of the text, to turn raw screen coordinates into view
                    // coordinates.
                    textView.getLocationOnScreen(textLocation);
                    // The point the handle's corner marks, in the text view's coordinates.
                    int x = (int) event.getRawX() - touchOffsetX + (isStart ? handleSize * 2 : 0) - textLocation[0];
                    // The handle top is the line bottom, so half a radius above it lands inside
                    // the selected line.
                    int y = (int) event.getRawY() - touchOffsetY - handleSize / 2 - textLocation[1];
                    int offset = offsetAt(x, y);
                    if (offset < 0) {
                        return true;
                    }
                    // Each end moves only without crossing the other, so the selection never
                    // empties or inverts; a crossing offset is ignored.
                    if (isStart && offset < selectionEnd) {
                        select(offset, selectionEnd);
                    } else if (!isStart && offset > selectionStart) {
                        select(selectionStart, offset);
                    }
                    // Both handles are repositioned, as a new offset can change the lines either
                    // sits under.
                    showHandles();
                    return true;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    operateWindow.show();
                    return true;
            }
            return super.onTouchEvent(event);
        }
    }

    /**
     * Menu shown over the selection: copy, share, note and (with a play listener) play.
     */
    private class OperateWindow {

        private final PopupWindow window;
        private final LinearLayout content;

        OperateWindow() {
            content = new LinearLayout(context);
            content.setOrientation(LinearLayout.HORIZONTAL);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#E6333333"));
            background.setCornerRadius(dp(4));
            content.setBackground(background);
            // Items are added as copy, share, note, play; show() reaches the play item as child 3,
            // so this order must stay.
            addItem("复制", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    String selected = getSelectedText();
                    // The selected text serves as both the clip label and the clip text.
                    clipboard.setPrimaryClip(ClipData.newPlainText(selected, selected));
                    Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
                    clearSelection();
                }
            });
            addItem("分享", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read before clearSelection, which resets the offsets to -1.
                    String selected = getSelectedText();
                    clearSelection();
                    if (onShareListener != null) {
                        onShareListener.onShare(selected);
                    }
                }
            });
            addItem("笔记", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String selected = getSelectedText();
                    clearSelection();
                    if (noteCallback != null) {
                        noteCallback.onAddNote(selected);
                    }
                }
            });
            addItem("播放", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearSelection();
                    if (onPlayClickListener != null) {
                        // Play receives the text view, not the selected text.
                        onPlayClickListener.onClick(textView);
                    }
                }
            });
            window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, false);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setClippingEnabled(false);
        }

        private void addItem(String title, View.OnClickListener listener) {
            TextView item = new TextView(context);
            item.setText(title);
            item.setTextColor(Color.WHITE);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            item.setPadding(dp(12), dp(8), dp(12), dp(8));
            item.setOnClickListener(listener);
            content.addView(item);
        }

        void show() {
            if (!isSelecting() || textView.getLayout() == null || textView.getWindowToken() == null) {
                return;
            }
            // The play item is offered only when the caller can play the text.
            content.getChildAt(3).setVisibility(onPlayClickListener != null ? View.VISIBLE : View.GONE);
            // Measured without bounds before showing, to know the size it needs for placement.
            content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int width = content.getMeasuredWidth();
            int height = content.getMeasuredHeight();
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            int x = screenX(selectionStart);
            // Kept within the screen width: width 400 on a 1080 px screen turns x 900 into 680.
            x = Math.max(0, Math.min(x, screenWidth - width));
            // Above the selection's first line with an 8 dp gap; a negative y would put it off the
            // top.
            int y = screenY(selectionStart, false) - height - dp(8);
            if (y < 0) {
                // No room above: below the selection and its handles.
                y = screenY(selectionEnd - 1, true) + handleSize * 2 + dp(8);
            }
            if (window.isShowing()) {
                window.update(x, y, -1, -1);
            } else {
                window.showAtLocation(textView, Gravity.NO_GRAVITY, x, y);
            }
        }

        void dismiss() {
            window.dismiss();
        }
    }

    /**
     * build attaches the helper to the text view at once, replacing its click and long-click
     * listeners.
     */
    public static class Builder {

        private final TextView textView;
        private float handleSizeDp = 24;

        public Builder(TextView textView) {
            this.textView = textView;
        }

        /** Handle radius in dp. */
        public Builder setCursorHandleSize(float handleSizeDp) {
            this.handleSizeDp = handleSizeDp;
            return this;
        }

        public SelectableTextHelper build() {
            return new SelectableTextHelper(this);
        }
    }
}
