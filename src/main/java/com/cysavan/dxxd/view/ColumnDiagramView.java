/*
 * Draws a fixed bar chart of nine rising columns, sized from the screen width rather than the
 * measured width. Every size derives from one unit. Column 2 always gets a "YOU" tag above it, and
 * column 6 gets a tag showing the text passed to setLevel. onMeasure reports the screen width and
 * the chart's baseline as the view size, so only setLevel changes what is drawn.
 */
package com.cysavan.dxxd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

public class ColumnDiagramView extends View {
    Paint paint;
    /**
     * Packed ARGB color ints, one per column. The array length sets the column count.
     */
    int[] colors = new int[]{-5524551, -6576726, -7431264, -8023401, -8746610, -9535613, -10193286, -11048082, -12034463};
    int width;
    int columnWidth;
    int unit;
    int marginLeft;
    int bottom;
    String label = "";
    int textSize;

    public ColumnDiagramView(Context context) {
        super(context);
        initMetrics(context, null);
    }

    public ColumnDiagramView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initMetrics(context, attrs);

    }

    private void initMetrics(Context context, AttributeSet attrs) {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        width = metrics.widthPixels;
        // With a 1080 px screen: columnWidth and marginLeft are 98, unit is 32, bottom is 480 and
        // textSize is 26, all by integer division.
        columnWidth = width / 11;
        marginLeft = width / 11;
        unit = width / 33;
        // Baseline of the bars. Column i is unit × (i + 1) tall, so the tallest bar and the tag
        // above column 6 still fit inside this height.
        bottom = unit * 15;
        textSize = unit * 5 / 6;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            // With the 1080 px figures, column 0 spans x 98 to 196 and rises from 480 to 448.
            canvas.drawRect(marginLeft + columnWidth * i, bottom - unit * (i + 1), marginLeft + columnWidth * (i + 1), bottom, paint);

            //选中
            switch (i) {
                case 2:
                    // The tag box is 10 px wider than the column on each side and spans unit × (i
                    // + 5) to unit × (i + 3) above the baseline, reusing the column's color still
                    // set on the paint.
                    canvas.drawRect(marginLeft + columnWidth * i - 10, bottom - unit * (i + 5), marginLeft + columnWidth * (i + 1) + 10, bottom - unit * (i + 3), paint);
                    Path path = new Path();
                    // Draws a downward triangle under the tag, 20 px wide and 10 px tall, centered
                    // on the column. With 1080 px the center is 98 + 98 × 5 / 2 = 343.
                    path.moveTo(marginLeft + columnWidth * (i * 2 + 1) / 2 - 10, bottom - unit * (i + 3));
                    path.lineTo(marginLeft + columnWidth * (i * 2 + 1) / 2 + 10, bottom - unit * (i + 3));
                    path.lineTo(marginLeft + columnWidth * (i * 2 + 1) / 2, bottom - unit * (i + 3) + 10);
                    path.close();
                    canvas.drawPath(path, paint);

                    paint.setTextSize(textSize);
                    float len = paint.measureText("YOU");
                    paint.setColor(Color.WHITE);
                    // The baseline is bottom − unit × (i + 4) + 5, between the tag's top and
                    // bottom. For i = 2 that is (960 − 384 + 10) / 2 = 293, inside 256..320.
                    canvas.drawText("YOU", marginLeft + columnWidth * (i * 2 + 1) / 2 - len / 2, (bottom * 2 - unit * (i * 2 + 8) + 10) / 2, paint);
                    break;
                case 6:
                    // This tag uses its own fixed color instead of the column's.
                    paint.setColor(-14698294);
                    canvas.drawRect(marginLeft + columnWidth * i - 10, bottom - unit * (i + 5), marginLeft + columnWidth * (i + 1) + 10, bottom - unit * (i + 3), paint);
                    Path path1 = new Path();
                    path1.moveTo(marginLeft + columnWidth * (i * 2 + 1) / 2 - 10, bottom - unit * (i + 3));
                    path1.lineTo(marginLeft + columnWidth * (i * 2 + 1) / 2 + 10, bottom - unit * (i + 3));
                    path1.lineTo(marginLeft + columnWidth * (i * 2 + 1) / 2, bottom - unit * (i + 3) + 10);
                    path1.close();
                    canvas.drawPath(path1, paint);

                    paint.setTextSize(textSize);
                    float len1 = paint.measureText(label);
                    paint.setColor(Color.WHITE);
                    canvas.drawText(label, marginLeft + columnWidth * (i * 2 + 1) / 2 - len1 / 2, (bottom * 2 - unit * (i * 2 + 8) + 10) / 2, paint);
                    break;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the parent's constraints and always reports screen width by bottom.
        setMeasuredDimension(width, bottom);
    }

    public void setLevel(String s) {
        label = s;
        // invalidate must run on the UI thread, unlike postInvalidate.
        invalidate();
    }
}
