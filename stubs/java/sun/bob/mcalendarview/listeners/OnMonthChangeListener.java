// Stand-in for mCalendarView's OnMonthChangeListener (sun.bob.mcalendarview.listeners): the calendar paged
// to another month (month 1-based).
package sun.bob.mcalendarview.listeners;

public abstract class OnMonthChangeListener {
    public abstract void onMonthChange(int year, int month);
}
