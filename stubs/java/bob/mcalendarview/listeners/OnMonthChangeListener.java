// Stand-in for mCalendarView's OnMonthChangeListener (bob.mcalendarview.listeners): the calendar paged
// to another month (month 1-based).
package bob.mcalendarview.listeners;

public abstract class OnMonthChangeListener {
    public abstract void onMonthChange(int year, int month);
}
