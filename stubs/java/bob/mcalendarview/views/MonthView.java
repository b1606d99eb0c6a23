// Part of the mCalendarView stand-in (bob.mcalendarview.views): one month page of ExpCalendarView, six
// rows of seven days starting on Sunday. Marked days get a filled circle or a dot, today is bold, the
// selected day a ring; a tap on a day goes to the calendar.
package bob.mcalendarview.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

import bob.mcalendarview.vo.DateData;
import bob.mcalendarview.vo.MarkedDates;

@SuppressLint("ViewConstructor")
class MonthView extends View {
    private static final int MARK_COLOR = Color.parseColor("#FF7A3D");
    private static final int TEXT_COLOR = Color.parseColor("#333333");

    private final ExpCalendarView calendar;
    private final int year;
    private final int month;
    private final int firstWeekday;
    private final int days;
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mark = new Paint(Paint.ANTI_ALIAS_FLAG);

    MonthView(Context context, ExpCalendarView calendar, int year, int month) {
        super(context);
        this.calendar = calendar;
        this.year = year;
        this.month = month;
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        firstWeekday = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        text.setTextAlign(Paint.Align.CENTER);
        mark.setColor(MARK_COLOR);
    }

    private float cellWidth() {
        return getWidth() / 7f;
    }

    private float cellHeight() {
        return getHeight() / 6f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cw = cellWidth();
        float ch = cellHeight();
        float radius = Math.min(cw, ch) * 0.38f;
        text.setTextSize(radius * 0.8f);
        Calendar now = Calendar.getInstance();
        DateData today = new DateData(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        for (int day = 1; day <= days; day++) {
            int cell = firstWeekday + day - 1;
            float cx = (cell % 7 + 0.5f) * cw;
            float cy = (cell / 7 + 0.5f) * ch;
            DateData date = new DateData(year, month, day);
            int style = MarkedDates.getInstance().styleOf(date);
            int color = TEXT_COLOR;
            if (style == MarkedDates.STYLE_FILLED) {
                mark.setStyle(Paint.Style.FILL);
                canvas.drawCircle(cx, cy, radius, mark);
                color = Color.WHITE;
            } else if (style == MarkedDates.STYLE_DOT) {
                mark.setStyle(Paint.Style.FILL);
                canvas.drawCircle(cx, cy + radius * 0.75f, radius * 0.1f, mark);
            }
            if (date.equals(calendar.getSelected())) {
                mark.setStyle(Paint.Style.STROKE);
                mark.setStrokeWidth(radius * 0.08f);
                canvas.drawCircle(cx, cy, radius, mark);
            }
            text.setColor(color);
            text.setTypeface(date.equals(today) ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            canvas.drawText(String.valueOf(day), cx, cy - (text.descent() + text.ascent()) / 2, text);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int cell = (int) (event.getY() / cellHeight()) * 7 + (int) (event.getX() / cellWidth());
            int day = cell - firstWeekday + 1;
            if (day >= 1 && day <= days) {
                calendar.onDayTapped(this, new DateData(year, month, day));
            }
            return true;
        }
        return false;
    }
}
