package com.altavik.calendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * State shared by the month timetable and its {@link CalendarView}: the selected day of the
 * shown month, and the days that have lessons (abnormalDays), which the calendar marks.
 */
public class DayManager {

    /** Days of the shown month that carry a mark; the timetable refills it after each load. */
    public static final List<Integer> abnormalDays = new ArrayList<>();

    private static int current = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

    public static int getCurrent() {
        return current;
    }

    public static void setCurrent(int day) {
        current = day;
    }
}
