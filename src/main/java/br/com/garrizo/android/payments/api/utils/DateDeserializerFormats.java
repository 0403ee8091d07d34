package br.com.garrizo.android.payments.api.utils;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Deserializador de {@link Date} que suporta múltiplos formatos de data
 */
public class DateDeserializerFormats implements JsonDeserializer<Date> {

    /**
     * Formats are tried in order, and the first that parses wins. parse ignores trailing text, so
     * a shorter pattern matches before a longer one listed after it.
     */
    private static final String[] DATE_FORMATS = new String[]{
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "MMM dd, yyyy hh:mm:ss a",
            "MMM dd, yyyy HH:mm:ss",
            "MMM dd, yyyy",
            "dd MMM, yyyy"
    };

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        for (String format : DATE_FORMATS) {
            try {
                // Locale.US makes month names like "Jan" parse on any device. A new formatter is
                // created per call. The quoted 'Z' is a literal, so UTC is set for that format.
                SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
                if (format.endsWith("'Z'")) {
                    dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                }
                return dateFormat.parse(json.getAsString());
            } catch (ParseException e) {
                // Each failed format is logged, even when a later format succeeds.
                Log.e(DateDeserializerFormats.class.getName(), e.getMessage(), e);
            }
        }
        // This is reached only after every format has failed.
        throw new JsonParseException("Error ParsingDate: \"" + json.getAsString() + "\". Supported formats: " + Arrays.toString(DATE_FORMATS));
    }
}
