// mCalendarView lives in sun.bob.mcalendarview; the stand-in takes bob.mcalendarview, since Robolectric never
// loads sun.* classes into its sandbox, where the app runs here.
// Stand-in for mCalendarView's ExpCalendarView (bob.mcalendarview.views): a month calendar that pages
// month by month (a ViewPager, one page per month from 1900 to 2099, opening on the current month). Days
// of MarkedDates are drawn marked, a tapped day is shown selected and reported to the date-click listener,
// and paging reports the new month to the month-change listener.
package bob.mcalendarview.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Calendar;

import bob.mcalendarview.listeners.OnDateClickListener;
import bob.mcalendarview.listeners.OnMonthChangeListener;
import bob.mcalendarview.vo.DateData;
import bob.mcalendarview.vo.MarkedDates;

public class ExpCalendarView extends ViewPager {
    private static final int FIRST_YEAR = 1900;
    private static final int MONTHS = 200 * 12;

    private OnMonthChangeListener monthChangeListener;
    private OnDateClickListener dateClickListener;
    private DateData selected;
    private final Runnable redraw = new Runnable() {
        @Override
        public void run() {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).invalidate();
            }
        }
    };

    public ExpCalendarView(Context context) {
        this(context, null);
    }

    public ExpCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new MonthAdapter());
        Calendar today = Calendar.getInstance();
        setCurrentItem((today.get(Calendar.YEAR) - FIRST_YEAR) * 12 + today.get(Calendar.MONTH), false);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (monthChangeListener != null) {
                    monthChangeListener.onMonthChange(yearOf(position), monthOf(position));
                }
            }
        });
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        dateClickListener = listener;
    }

    /**
     * Marks days given as "yyyy-MM-dd" (anything after the date is ignored): the first list with a
     * filled circle, the second with a dot.
     */
    public void markDates(ArrayList<String> filledDays, ArrayList<String> dottedDays) {
        mark(filledDays, MarkedDates.STYLE_FILLED);
        mark(dottedDays, MarkedDates.STYLE_DOT);
        redraw.run();
    }

    private static void mark(ArrayList<String> days, int style) {
        if (days == null) {
            return;
        }
        for (String day : days) {
            DateData date = parse(day);
            if (date != null) {
                MarkedDates.getInstance().add(date, style);
            }
        }
    }

    private static DateData parse(String text) {
        if (text == null) {
            return null;
        }
        String[] parts = text.trim().split("[^0-9]+");
        if (parts.length < 3) {
            return null;
        }
        try {
            return new DateData(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public int getCurrentIndex() {
        return getCurrentItem();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        MarkedDates.getInstance().addObserver(redraw);
    }

    @Override
    protected void onDetachedFromWindow() {
        MarkedDates.getInstance().removeObserver(redraw);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // six week rows of square day cells, unless the layout fixes the height
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = width / 7 * 6 + getPaddingTop() + getPaddingBottom();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    DateData getSelected() {
        return selected;
    }

    void onDayTapped(View monthView, DateData date) {
        selected = date;
        redraw.run();
        if (dateClickListener != null) {
            dateClickListener.onDateClick(monthView, date);
        }
    }

    private static int yearOf(int position) {
        return FIRST_YEAR + position / 12;
    }

    private static int monthOf(int position) {
        return position % 12 + 1;
    }

    private class MonthAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return MONTHS;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MonthView view = new MonthView(getContext(), ExpCalendarView.this, yearOf(position), monthOf(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
