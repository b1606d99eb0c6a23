package com.cysavan.dxxd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Normal-distribution curve of all test takers. The area under the curve left of the user's
 * place is filled: setProgress moves that edge. Progress runs from -width/4 (nothing filled) to
 * 3*width/4, so the filled edge lies at progress + width/4 pixels from the left.
 */
public class NormalityView extends View {

    private int progress;
    private final Paint curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path curvePath = new Path();
    private final Path fillPath = new Path();

    public NormalityView(Context context) {
        this(context, null);
    }

    public NormalityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(1.5f * density);
        curvePaint.setColor(Color.parseColor("#1FB8CA"));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#661FB8CA"));
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(density);
        markPaint.setColor(Color.parseColor("#1FB8CA"));
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /** Height of the bell at x, 0 at the bottom edge, the full height at the centre. */
    private float curveY(float x, int width, int height) {
        float mean = width / 2f;
        float sigma = width / 6f;
        double value = Math.exp(-((x - mean) * (x - mean)) / (2 * sigma * sigma));
        return (float) (height - (height - getPaddingTop()) * value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight() - getPaddingBottom();
        if (width == 0 || height <= 0) {
            return;
        }
        float edge = Math.max(0, Math.min(width, progress + width / 4f));

        curvePath.reset();
        fillPath.reset();
        fillPath.moveTo(0, height);
        for (int x = 0; x <= width; x++) {
            float y = curveY(x, width, height);
            if (x == 0) {
                curvePath.moveTo(x, y);
            } else {
                curvePath.lineTo(x, y);
            }
            if (x <= edge) {
                fillPath.lineTo(x, y);
            }
        }
        fillPath.lineTo(edge, height);
        fillPath.close();

        canvas.drawPath(fillPath, fillPaint);
        canvas.drawPath(curvePath, curvePaint);
        canvas.drawLine(edge, curveY(edge, width, height), edge, height, markPaint);
        canvas.drawLine(0, height, width, height, markPaint);
    }
}
