/*
 * ViewGroup that lays children out in lines, as rows when orientation is 0 (the default) and as
 * columns for any other value. A new line starts when a child would pass the available length or
 * asks for a break. All placement happens in onMeasure, which measures each visible child, decides
 * its line and stores its padded position in its FlowLayoutParams. onLayout then only applies
 * those stored positions, so it relies on the measure pass the framework runs first. Spacing comes
 * from a child's own margin attributes when set, otherwise from the group's spacing attributes,
 * and optional debug drawing marks spacing and forced breaks over each child.
 */
package com.cysavan.dxxd.view.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.cysavan.dxxd.R;

/**
 * A {@link android.view.ViewGroup} that arranges its children in lines. A new line is started
 * when a child does not fit into the current line or when the child asks for a line break.
 * Unlike the {@link android.widget.GridView}, the FlowLayout does not enforce the children to
 * be of the same size.
 */
public class FlowLayout extends ViewGroup {

    /**
     * {@link android.view.ViewGroup.LayoutParams} with a few extra
     * parameters that are to be used with the {@link FlowLayout}
     * class.
     */
    public static class FlowLayoutParams extends ViewGroup.LayoutParams {
        /**
         * Sentinel for an unset margin; an attribute that resolves to exactly -1 px cannot be told
         * apart from no value.
         */
        private static int NO_VALUE = -1;

        private int horizontalMargin = NO_VALUE;
        private int verticalMargin = NO_VALUE;

        /**
         * If set to true on a child view, the flow will start from a new line.
         */
        private boolean breakLine = false;

        /**
         * The child's top-left corner in this layout's coordinates, padding included. It is
         * written during onMeasure and read in onLayout.
         */
        private int posX;
        private int posY;

        /**
         * Create a new set of layout parameters with the specified width and
         * height.
         */
        public FlowLayoutParams(int width, int height) {
            super(width, height);
        }

        /**
         * Copy constructor. Clones the width and height values of the source.
         *
         * @param source The layout params to copy from.
         */
        public FlowLayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        /**
         * Creates a new set of layout parameters with the values from
         * the supplied attribute set and context.
         *
         * @param c The application environment.
         * @param attrs The set of attributes from which to extract the layout
         *            parameters' values.
         */
        public FlowLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            readAttributes(c, attrs);
        }

        public boolean hasHorizontalMargin() {
            return horizontalMargin != NO_VALUE;
        }

        public boolean hasVerticalMargin() {
            return verticalMargin != NO_VALUE;
        }

        public void setPosition(int x, int y) {
            posX = x;
            posY = y;
        }

        private void readAttributes(Context context, AttributeSet attributeSet) {
            TypedArray attributeValues = context.obtainStyledAttributes(attributeSet,
                    R.styleable.FlowLayout_LayoutParams);
            try {
                horizontalMargin = attributeValues.getDimensionPixelSize(R.styleable.FlowLayout_LayoutParams_horizontalMargin, NO_VALUE);
                verticalMargin = attributeValues.getDimensionPixelSize(R.styleable.FlowLayout_LayoutParams_verticalMargin, NO_VALUE);
                breakLine = attributeValues.getBoolean(R.styleable.FlowLayout_LayoutParams_breakLine, false);
            } finally {
                attributeValues.recycle();
            }
        }
    }

    /**
     * Group-wide defaults, overridden per child by FlowLayoutParams margins.
     */
    private int horizontalSpacing = 0;
    private int verticalSpacing = 0;
    private int orientation = 0;
    private boolean debugMode = false;

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return createDefaultParams();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return createLayoutParams(attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Together with checkLayoutParams, these overrides make the framework turn any other
        // params into FlowLayoutParams, which the casts in onMeasure and onLayout rely on.
        return convertLayoutParams(p);
    }

    public FlowLayout(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Padding is subtracted so line lengths are compared against the content area only.
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight() - getPaddingLeft();
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // available size and mode along the flow direction
        int parentLength;
        int lengthMode;
        // In column mode the flow runs along the height, so the height limit and mode decide when
        // a column wraps.
        if (orientation == 0) {
            parentLength = parentWidth;
            lengthMode = widthMode;
        } else {
            parentLength = parentHeight;
            lengthMode = heightMode;
        }

        //process
        int lineThicknessWithSpacing = 0;
        // Running state of the current line: its thickness with and without spacing, its length
        // with trailing spacing, and the offset where it starts across the flow.
        int lineThickness = 0;
        int lineLengthWithSpacing = 0;
        int prevLinePosition = 0;
        int maxLineLength = 0;
        int totalThickness = 0;

        int totalSize = getChildCount();
        for (int i = 0; i < totalSize; ++i) {
            View child = getChildAt(i);

            // GONE children are skipped and take neither room nor spacing.
            if (child.getVisibility() == View.GONE) {
                continue;
            }

            FlowLayoutParams childParams = (FlowLayoutParams) child.getLayoutParams();

            // Each child is measured against the full spec minus padding, not against the space
            // left on the current line.
            child.measure(
                    getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), childParams.width),
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), childParams.height));

            int childLengthSpacing = getItemHorizontalSpacing(childParams);
            int childThicknessSpacing = getItemVerticalSpacing(childParams);

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            int childLength;
            int childThickness;

            if (orientation == 0) {
                childLength = childWidth;
                childThickness = childHeight;
            } else {
                childLength = childHeight;
                childThickness = childWidth;
                // In column mode the spacing axes swap, so the vertical margin separates items
                // within a column and the horizontal margin separates columns.
                int temp = childThicknessSpacing;
                childThicknessSpacing = childLengthSpacing;
                childLengthSpacing = temp;
            }

            // lineLength is where this child would end. Spacing after a child counts only when
            // another child follows on the same line, so trailing spacing never adds to the size.
            int lineLength = lineLengthWithSpacing + childLength;
            lineLengthWithSpacing = lineLength + childLengthSpacing;

            // Under UNSPECIFIED there is no limit, so only breakLine wraps. Example with a 100 px
            // limit, 10 px spacing and three 40 px children: the second child ends at 90 and fits,
            // but the third would end at 140, so it starts a new line at offset 0.
            boolean needsBreakLine = childParams.breakLine ||
                    (lengthMode != MeasureSpec.UNSPECIFIED && lineLength > parentLength);

            if (needsBreakLine) {
                // The new line starts after the previous line's thickest item plus its spacing.
                // For the first child this sum is still 0, so a first child that overflows stays
                // at offset 0.
                prevLinePosition += lineThicknessWithSpacing;
                lineThickness = childThickness;
                lineThicknessWithSpacing = childThickness + childThicknessSpacing;
                lineLengthWithSpacing = childLength + childLengthSpacing;
                lineLength = childLength;
            }

            // Line thickness grows to that of the thickest child; the version with spacing decides
            // where the next line starts.
            lineThicknessWithSpacing = Math.max(lineThicknessWithSpacing, childThickness + childThicknessSpacing);
            lineThickness = Math.max(lineThickness, childThickness);

            //adjustments for child view
            if (orientation == 0) {
                // lineLength minus childLength is the child's start along the line, 0 and 50 for
                // the first two children in the example above.
                childParams.setPosition(
                        getPaddingLeft() + (lineLength - childLength),
                        getPaddingTop() + prevLinePosition);
            } else {
                childParams.setPosition(
                        getPaddingLeft() + prevLinePosition,
                        getPaddingTop() + (lineLength - childHeight));
            }

            maxLineLength = Math.max(maxLineLength, lineLength);
            // totalThickness leaves out the last line's trailing spacing.
            totalThickness = prevLinePosition + lineThickness;
        }

        // Padding is added on the axis each total runs along.
        if (orientation == 0) {
            maxLineLength = maxLineLength + getPaddingLeft() + getPaddingRight();
            totalThickness = totalThickness + getPaddingBottom() + getPaddingTop();
        } else {
            maxLineLength = maxLineLength + getPaddingBottom() + getPaddingTop();
            totalThickness = totalThickness + getPaddingLeft() + getPaddingRight();
        }

        //measure
        if (orientation == 0) {
            // resolveSize uses the exact size under EXACTLY, caps the content size at the limit
            // under AT_MOST, and keeps the content size under UNSPECIFIED.
            setMeasuredDimension(
                    resolveSize(maxLineLength, widthMeasureSpec),
                    resolveSize(totalThickness, heightMeasureSpec)
            );
        } else {
            setMeasuredDimension(
                    resolveSize(totalThickness, widthMeasureSpec),
                    resolveSize(maxLineLength, heightMeasureSpec)
            );
        }
    }

    private int getItemVerticalSpacing(FlowLayoutParams params) {
        if (params.hasVerticalMargin())
            return params.verticalMargin;

        return verticalSpacing;
    }

    private int getItemHorizontalSpacing(FlowLayoutParams params) {
        if (params.hasHorizontalMargin())
            return params.horizontalMargin;

        return horizontalSpacing;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed at the positions stored by the last onMeasure; this pass reads no
        // spacing or orientation.
        int totalChildCount = getChildCount();
        for (int i = 0; i < totalChildCount; ++i) {
            View child = getChildAt(i);
            FlowLayoutParams params = (FlowLayoutParams) child.getLayoutParams();
            child.layout(
                    params.posX,
                    params.posY,
                    params.posX + child.getMeasuredWidth(),
                    params.posY + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long currentTime) {
        boolean result = super.drawChild(canvas, child, currentTime);
        // Debug lines are drawn after each child, so they appear on top of it.
        if (!debugMode) return result;

        drawDebugLines(canvas, child);

        return result;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return (p instanceof FlowLayoutParams);
    }

    protected FlowLayoutParams createDefaultParams() {
        return new FlowLayoutParams(
                FlowLayoutParams.WRAP_CONTENT,
                FlowLayoutParams.WRAP_CONTENT);
    }

    public FlowLayoutParams createLayoutParams(AttributeSet attrs) {
        return new FlowLayoutParams(getContext(), attrs);
    }

    protected FlowLayoutParams convertLayoutParams(ViewGroup.LayoutParams p) {
        return new FlowLayoutParams(p);
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray attributeValues = context.obtainStyledAttributes(attributeSet, R.styleable.FlowLayout);
        try {
            horizontalSpacing = attributeValues.getDimensionPixelSize(R.styleable.FlowLayout_horizontalSpacing, 0);
            verticalSpacing = attributeValues.getDimensionPixelSize(R.styleable.FlowLayout_verticalSpacing, 0);
            orientation = attributeValues.getInteger(R.styleable.FlowLayout_orientation, 0); //horizontal
            debugMode = attributeValues.getBoolean(R.styleable.FlowLayout_debugMode, false);
        } finally {
            attributeValues.recycle();
        }
    }

    //--------------------------------------------------------------------------------
    //-- Drawing for debugging
    //--------------------------------------------------------------------------------
    private void drawDebugLines(Canvas canvas, View child) {
        if (!debugMode) return;

        // Yellow marks a child's own margin, green the group spacing and red a forced line break.
        final Paint spacer = createPaint(Color.YELLOW);
        final Paint signal = createPaint(Color.GREEN);
        final Paint breaker = createPaint(Color.RED);

        FlowLayoutParams childParams = (FlowLayoutParams) child.getLayoutParams();

        //custom items spacing
        if (childParams.horizontalMargin > 0) {
            float right = child.getRight();
            float horizontal = child.getTop() + child.getHeight() / 2.0f;

            // Arrow as long as the margin, drawn from the child's right edge at mid-height, with
            // two 4 px head strokes.
            canvas.drawLine(right, horizontal, right + childParams.horizontalMargin, horizontal, spacer);
            canvas.drawLine(right + childParams.horizontalMargin - 4, horizontal - 4, right + childParams.horizontalMargin, horizontal, spacer);
            canvas.drawLine(right + childParams.horizontalMargin - 4, horizontal + 4, right + childParams.horizontalMargin, horizontal, spacer);
        } else if (horizontalSpacing > 0) {
            float right = child.getRight();
            float horizontal = child.getTop() + child.getHeight() / 2.0f;

            canvas.drawLine(right, horizontal, right + horizontalSpacing, horizontal, signal);
            canvas.drawLine(right + horizontalSpacing - 4, horizontal - 4, right + horizontalSpacing, horizontal, signal);
            canvas.drawLine(right + horizontalSpacing - 4, horizontal + 4, right + horizontalSpacing, horizontal, signal);
        }

        if (childParams.verticalMargin > 0) {
            float vertical = child.getLeft() + child.getWidth() / 2.0f;
            float bottom = child.getBottom();

            canvas.drawLine(vertical, bottom, vertical, bottom + childParams.verticalMargin, spacer);
            canvas.drawLine(vertical - 4, bottom + childParams.verticalMargin - 4, vertical, bottom + childParams.verticalMargin, spacer);
            canvas.drawLine(vertical + 4, bottom + childParams.verticalMargin - 4, vertical, bottom + childParams.verticalMargin, spacer);
        } else if (verticalSpacing > 0) {
            float vertical = child.getLeft() + child.getWidth() / 2.0f;
            float bottom = child.getBottom();

            canvas.drawLine(vertical, bottom, vertical, bottom + verticalSpacing, signal);
            canvas.drawLine(vertical - 4, bottom + verticalSpacing - 4, vertical, bottom + verticalSpacing, signal);
            canvas.drawLine(vertical + 4, bottom + verticalSpacing - 4, vertical, bottom + verticalSpacing, signal);
        }

        //line breaks
        if (childParams.breakLine) {
            // A break is marked by a 12 px tick across the child's leading edge in the flow
            // direction.
            if (orientation == 0) {
                float left = child.getLeft();
                float vertical = child.getTop() + child.getHeight() / 2.0f;
                canvas.drawLine(left, vertical - 6, left, vertical + 6, breaker);
            } else {
                float vertical = child.getLeft() + child.getWidth() / 2.0f;
                float top = child.getTop();
                canvas.drawLine(vertical - 6, top, vertical + 6, top, breaker);
            }
        }
    }

    /**
     * A new Paint is built for each color on every debug draw, anti-aliased with a stroke width of
     * 2.
     */
    private Paint createPaint(int color) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(2);
        return paint;
    }
}
