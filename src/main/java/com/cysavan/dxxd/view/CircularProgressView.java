/*
 * Draws a round progress indicator as layers: a filled circle, a full ring just outside it, a
 * clockwise arc from the top for progress, and a centered icon. Size and colors come from XML
 * attributes once in the constructor, then feed the paints. setProgress and setImageRes trigger a
 * redraw, and onDraw recomputes the center from the current size on each pass.
 */
package com.cysavan.dxxd.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.cysavan.dxxd.R;

public class CircularProgressView extends View {

    private Paint circlePaint;
    private Paint ringPaint;
    private Paint progressPaint;
    private Paint textPaint;
    private int circleColor;
    private int ringColor;
    private int progressColor;
    private int centerX;
    private int centerY;
    /**
     * Radius of the filled circle. Its default of 80 is in pixels, not dp.
     */
    private float radius;
    private float strokeWidth;
    private float textWidth;
    private float textHeight;
    /**
     * Distance from the center to the middle of the stroke, so the stroke starts right at the
     * circle's edge.
     */
    private float arcRadius;
    /**
     * Progress is drawn as the fraction progress / maxProgress of a full turn.
     */
    private float maxProgress = 100;
    private float progress;
    private Bitmap bitmap;


    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaints();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.TasksCircularProgressView, 0, 0);
        // The defaults are pixel values.
        radius = typedArray.getDimension(R.styleable.TasksCircularProgressView_radius, 80);
        strokeWidth = typedArray.getDimension(R.styleable.TasksCircularProgressView_strokeWidth, 10);
        circleColor = typedArray.getColor(R.styleable.TasksCircularProgressView_circleColor, Color.WHITE);
        progressColor = typedArray.getColor(R.styleable.TasksCircularProgressView_progressColor, Color.WHITE);
        ringColor = typedArray.getColor(R.styleable.TasksCircularProgressView_ringColor, Color.WHITE);
        typedArray.recycle();
        // With radius 80 and stroke 10 this gives 85, so the stroke covers 80 to 90 and leaves no
        // gap around the filled circle.
        arcRadius = radius + strokeWidth / 2;
    }

    private void initPaints() {
        //设置外圆画笔
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(circleColor);
        circlePaint.setStyle(Paint.Style.FILL);

        //设置圆环画笔
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(ringColor);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);

        //设置圆弧画笔
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);

        //设置文字画笔
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(progressColor);
        // Text size is half the radius, so 40 px with the default radius.
        textPaint.setTextSize(radius / 2);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        //初始化图标
        bitmap = ((BitmapDrawable) getResources().getDrawable(R.mipmap.yplan_answer_stop)).getBitmap();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        //画圆形背景
        canvas.drawCircle(centerX, centerY, radius, circlePaint);
        //画圆环背景
        RectF rectF = new RectF();
        rectF.left = centerX - arcRadius;
        rectF.top = centerY - arcRadius;
        // Works out to centerX + arcRadius, so the rectangle is a square of side 2 × arcRadius
        // around the center.
        rectF.right = centerX + 2 * arcRadius - arcRadius;
        rectF.bottom = centerY + 2 * arcRadius - arcRadius;
        canvas.drawArc(rectF, 0, 360, false, ringPaint);
        // At zero or less, only the background ring and icon are drawn.
        if (progress > 0) {
            //画圆弧进度
            RectF prgressRect = new RectF();
            prgressRect.left = centerX - arcRadius;
            prgressRect.top = centerY - arcRadius;
            prgressRect.right = centerX + 2 * arcRadius - arcRadius;
            prgressRect.bottom = centerY + 2 * arcRadius - arcRadius;
            // Starts at −90°, the top, and sweeps clockwise. For example, progress 25 of 100
            // sweeps 90° to the right-hand side.
            canvas.drawArc(prgressRect, -90, 360 * (progress / maxProgress), false, progressPaint);
            String text = progress + "分";
            //测量文字宽度
            textWidth = textPaint.measureText(text, 0, text.length());
        }
        int width = bitmap.getWidth();
        int high = bitmap.getHeight();
        //画图片
        canvas.drawBitmap(bitmap, centerX - width / 2, centerY - high / 2, new Paint());
    }


    //设置最大进度
    public void setMaxProgress(float maxProgress) {
        // No redraw is requested, so a new maximum shows on the next draw.
        this.maxProgress = maxProgress;
    }

    //设置当前进度
    public void setProgress(float progress) {
        this.progress = progress;
        // postInvalidate makes these setters usable from threads other than the UI thread.
        postInvalidate();
    }

    //设置图标
    public void setImageRes(int resId) {
        bitmap = ((BitmapDrawable) getResources().getDrawable(resId)).getBitmap();
        postInvalidate();
    }
}
