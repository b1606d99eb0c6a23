// Stand-in for mCalendarView's OnDateClickListener (bob.mcalendarview.listeners): a tap on a day.
package bob.mcalendarview.listeners;

import android.view.View;

import bob.mcalendarview.vo.DateData;

public abstract class OnDateClickListener {
    public abstract void onDateClick(View view, DateData date);
}
