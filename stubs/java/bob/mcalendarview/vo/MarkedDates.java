// Stand-in for mCalendarView's MarkedDates (bob.mcalendarview.vo): the process-wide set of marked days
// that the calendar draws, each with its mark style; calendars redraw when it changes.
package bob.mcalendarview.vo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class MarkedDates {
    /** A filled circle behind the day. */
    public static final int STYLE_FILLED = 1;
    /** A dot under the day. */
    public static final int STYLE_DOT = 2;

    private static final MarkedDates INSTANCE = new MarkedDates();

    private final Map<DateData, Integer> marks = new LinkedHashMap<>();
    private final ArrayList<Runnable> observers = new ArrayList<>();

    public static MarkedDates getInstance() {
        return INSTANCE;
    }

    public ArrayList<DateData> getAll() {
        return new ArrayList<>(marks.keySet());
    }

    /** Removes every mark. */
    public void removeAdd() {
        marks.clear();
        notifyObservers();
    }

    public void add(DateData date, int style) {
        Integer old = marks.get(date);
        // a filled mark is kept over a dot for the same day
        if (old == null || old != STYLE_FILLED) {
            marks.put(date, style);
        }
        notifyObservers();
    }

    /** The mark style of the day, or 0 when it is not marked. */
    public int styleOf(DateData date) {
        Integer style = marks.get(date);
        return style == null ? 0 : style;
    }

    public void addObserver(Runnable observer) {
        observers.add(observer);
    }

    public void removeObserver(Runnable observer) {
        observers.remove(observer);
    }

    private void notifyObservers() {
        for (Runnable observer : new ArrayList<>(observers)) {
            observer.run();
        }
    }
}
