/*
 * Converts java.util.Date to and from JSON numbers that count whole seconds since the epoch, for
 * registering with Gson as type adapters.
 */
package com.cynorel.cynorel.trydane.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

public class GsonSerializerDeserializer {

    // Deserializers

    public static class DateDeserializer implements JsonDeserializer<Date> {
        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

            // A value of 0 means no date and gives null; any other value is seconds, scaled to
            // milliseconds, so 1500 becomes a Date at 1500000 ms.
            if(Long.parseLong(json.getAsJsonPrimitive().toString()) == 0) {
                return null;
            }
            else {
                return new Date(Long.parseLong(json.getAsJsonPrimitive().toString()) * 1000);
            }
        }
    }

    // Serializers

    public static class DateSerializer implements JsonSerializer<Date> {

        @Override
        public JsonElement serialize(Date date, Type type, JsonSerializationContext context) {

            if (date == null) {
                return null;
            }
            // Integer division drops the milliseconds, so 1999 ms is written as 1, and a round
            // trip loses sub-second precision.
            return new JsonPrimitive(date.getTime() / 1000);
        }
    }
}
