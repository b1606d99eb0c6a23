// Stand-in for mCalendarView's OnExpDateClickListener (bob.mcalendarview.listeners): a tap on a day of
// the ExpCalendarView. The calendar has already shown the day as selected when this is called.
package bob.mcalendarview.listeners;

import android.view.View;

import bob.mcalendarview.vo.DateData;

public class OnExpDateClickListener extends OnDateClickListener {
    @Override
    public void onDateClick(View view, DateData date) {
    }
}
