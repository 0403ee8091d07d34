package stone.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stone.application.SessionApplication;

/**
 * Process-wide SDK state: the session and the pinpads connected over Bluetooth.
 */
public class GlobalInformations {

    /**
     * Date and time parts of a transaction; joined with "T" they give the ISO form sent to the
     * authoriser (yyyy-MM-dd'T'HH:mm:ss).
     */
    public static final SimpleDateFormat FORMAT_DATE = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    public static final SimpleDateFormat FORMAT_HOUR = new SimpleDateFormat("HH:mm:ss", Locale.US);

    public static SessionApplication sessionApplication = new SessionApplication();

    /**
     * Pinpads with an open connection.
     */
    public static final List<PinpadObject> pinpadObjectList = new ArrayList<>();

    public static Integer getPinpadListSize() {
        return pinpadObjectList.size();
    }
}
