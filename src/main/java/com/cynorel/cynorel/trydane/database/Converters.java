/*
 * Room type converters that map Date to a nullable epoch-millisecond Long and back, keeping null
 * as null in both directions.
 */
package com.cynorel.cynorel.trydane.database;

import androidx.room.TypeConverter;

import java.util.Date;

/**
 * Stores dates as epoch milliseconds.
 */
public class Converters {

    @TypeConverter
    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    @TypeConverter
    public static Long toTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
