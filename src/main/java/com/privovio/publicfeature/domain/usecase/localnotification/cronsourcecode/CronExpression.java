package com.privovio.publicfeature.domain.usecase.localnotification.cronsourcecode;

import java.util.BitSet;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * A six-field schedule "second minute hour day-of-month month day-of-week", as
 * SetLocalNotificationsUseCase builds it from a five-field cron: the month is counted from 0 like
 * {@link Calendar#MONTH} (the caller subtracts one) and the day of week from 1 = Sunday like
 * {@link Calendar#DAY_OF_WEEK}. A field is "*", "?" (any), a number, a range "a-b", a step "x/n"
 * (x being "*", a number or a range) or a comma list of these. When both day fields are
 * restricted a day matches either of them, as cron does. Times are read in the default time zone.
 * Written from its callers: the copy of the cron parser this package held is missing.
 */
public class CronExpression {

    private static final int[] MIN = {0, 0, 0, 1, 0, 1};
    private static final int[] MAX = {59, 59, 23, 31, 11, 7};
    private static final int SECOND = 0, MINUTE = 1, HOUR = 2, DAY_OF_MONTH = 3, MONTH = 4, DAY_OF_WEEK = 5;
    /** How far ahead a next time is looked for before giving up. */
    private static final int SEARCH_YEARS = 8;

    private final BitSet[] fields = new BitSet[6];
    private final boolean[] restricted = new boolean[6];

    public CronExpression(String cronExpression) {
        String[] parts = cronExpression.trim().split("\\s+");
        if (parts.length != 6) {
            throw new IllegalArgumentException("Expected 6 fields: " + cronExpression);
        }
        for (int i = 0; i < 6; i++) {
            fields[i] = parseField(parts[i], i);
            restricted[i] = !parts[i].equals("*") && !parts[i].equals("?");
        }
    }

    private static BitSet parseField(String field, int index) {
        BitSet set = new BitSet();
        for (String item : field.split(",")) {
            String range = item;
            int step = 1;
            int slash = item.indexOf('/');
            if (slash >= 0) {
                range = item.substring(0, slash);
                step = parseNumber(item.substring(slash + 1), 1, MAX[index] - MIN[index] + 1, item);
            }
            int from;
            int to;
            if (range.equals("*") || range.equals("?")) {
                from = MIN[index];
                to = MAX[index];
            } else if (range.contains("-")) {
                String[] bounds = range.split("-", 2);
                from = parseNumber(bounds[0], MIN[index], MAX[index], item);
                to = parseNumber(bounds[1], MIN[index], MAX[index], item);
            } else {
                from = parseNumber(range, MIN[index], MAX[index], item);
                // "5/15" runs from 5 to the end of the field, a lone number is just itself.
                to = slash >= 0 ? MAX[index] : from;
            }
            if (from > to) {
                throw new IllegalArgumentException("Empty range: " + item);
            }
            for (int value = from; value <= to; value += step) {
                set.set(value);
            }
        }
        return set;
    }

    private static int parseNumber(String text, int min, int max, String item) {
        int value;
        try {
            value = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Unsupported value: " + item, e);
        }
        if (value < min || value > max) {
            throw new IllegalArgumentException("Out of range: " + item);
        }
        return value;
    }

    /**
     * The first time strictly after {@code date} that the schedule matches, to the second, or null
     * when none comes within the next years.
     */
    public Date getNextValidTimeAfter(Date date) {
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.setTime(date);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.SECOND, 1);
        int lastYear = calendar.get(Calendar.YEAR) + SEARCH_YEARS;
        while (calendar.get(Calendar.YEAR) <= lastYear) {
            if (!fields[MONTH].get(calendar.get(Calendar.MONTH))) {
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                startOfDay(calendar);
                calendar.add(Calendar.MONTH, 1);
            } else if (!isDayMatched(calendar)) {
                startOfDay(calendar);
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            } else if (!fields[HOUR].get(calendar.get(Calendar.HOUR_OF_DAY))) {
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.add(Calendar.HOUR_OF_DAY, 1);
            } else if (!fields[MINUTE].get(calendar.get(Calendar.MINUTE))) {
                calendar.set(Calendar.SECOND, 0);
                calendar.add(Calendar.MINUTE, 1);
            } else if (!fields[SECOND].get(calendar.get(Calendar.SECOND))) {
                calendar.add(Calendar.SECOND, 1);
            } else {
                return calendar.getTime();
            }
        }
        return null;
    }

    private boolean isDayMatched(Calendar calendar) {
        boolean dayOfMonth = fields[DAY_OF_MONTH].get(calendar.get(Calendar.DAY_OF_MONTH));
        boolean dayOfWeek = fields[DAY_OF_WEEK].get(calendar.get(Calendar.DAY_OF_WEEK));
        if (restricted[DAY_OF_MONTH] && restricted[DAY_OF_WEEK]) {
            return dayOfMonth || dayOfWeek;
        }
        return dayOfMonth && dayOfWeek;
    }

    private static void startOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
    }
}
