package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.BatteryManager;

import java.io.File;
import java.security.MessageDigest;
import java.util.Locale;

import app.logging.Logger;

/**
 * <p>
 *  General application helpers.
 * </p>
 */
public class AppUtil {

    private static final int DEFAULT_BATTERY_LEVEL = 10;

    /**
     * Get the current battery level of the device.
     * While charging, a level of at least {@code DEFAULT_BATTERY_LEVEL + 1} is reported.
     *
     * @param context the application context
     * @return the current battery level, {@code DEFAULT_BATTERY_LEVEL + 1} if unknown
     */
    public static int getBatteryLevel(Context context) {
        BatteryManager batteryManager;
        boolean charging = false;
        batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        // Registering a null receiver just returns the sticky battery intent without leaving a
        // registration behind.
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent == null) {
            // With no battery intent, report one above the threshold so the level never looks low.
            return DEFAULT_BATTERY_LEVEL + 1;
        }
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        if (status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL) {
            charging = true;
        }
        int level = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        if (charging) {
            // When charging or full, the level is raised to at least 11, so 4% while charging
            // reports 11.
            return Math.max(level, DEFAULT_BATTERY_LEVEL + 1);
        } else {
            return level;
        }
    }

    /**
     * Returns a time given in milliseconds as a minute-second pair.
     *
     * @param millis the time, in milliseconds
     * @return the minute-second pair formatted as 2:34
     */
    public static String formatDuration(long millis) {
        // 154000 ms gives 154 s, shown as "2:34". Minutes are not capped, so 3600000 gives
        // "60:00".
        long totalSeconds = millis / 1000;
        int seconds = (int) totalSeconds % 60;
        int minutes = (int) (totalSeconds / 60);
        return new StringBuilder()
                .append(minutes).append(":")
                .append(seconds > 9 ? seconds : "0"+seconds)
                .toString();
    }

    public static String formatMinutes(long minutes) {
        // The value is printed as is without conversion, so 3 gives "3:00".
        return "" + minutes + ":00";
    }


    /**
     * Convert a {@link String} specification of locale to a {@link Locale}.
     *
     * @param longLocale the language code, optionally followed by a separator and a country
     * @return the locale for the requested specification
     */
    public static Locale parseLocale(String longLocale) {
        String[] localeParts;
        // "_" is checked before "-", and parts after the second are dropped: "en_US_POSIX" gives
        // en/US and "pt-BR" gives pt/BR.
        if (longLocale.contains("_")) {
            // The -1 limit keeps trailing empty parts, so "en_" becomes language "en" with an
            // empty country.
            localeParts = longLocale.split("_", -1);
            if (localeParts.length == 1) {
                return new Locale(localeParts[0]);
            } else {
                return new Locale(localeParts[0], localeParts[1]);
            }
        } else if (longLocale.contains("-")) {
            localeParts = longLocale.split("-", -1);
            if (localeParts.length == 1) {
                return new Locale(localeParts[0]);
            } else {
                return new Locale(localeParts[0], localeParts[1]);
            }
        } else {
            return new Locale(longLocale);
        }
    }

    /**
     * Returns the Media path under internal storage with a trailing slash, or null if it cannot be
     * created, so callers must handle null.
     */
    public static String getMediaDirectory(Logger logger, Context context) {
        String path = context.getFilesDir().getAbsolutePath() + "/Media/";
        File folder = new File(path);
        if (!folder.exists())
        {
            if (!folder.mkdirs()) {
                logger.error("AppUtil Could not created the folder");
                return null;
            }
        }
        return path;

    }

    public static boolean isOffline(Context context) {
        ConnectivityManager manager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network counts as offline.
        if (manager.getActiveNetworkInfo() != null) {
            return !manager.getActiveNetworkInfo().isConnected();
        }
        return true;
    }

    public static boolean isTablet(Context context) {
        // Screen size classes are ordered, so both large and xlarge count as tablets.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Returns 64 lowercase hex characters, or an empty string if hashing fails.
     */
    public static String sha256(String base) {
        StringBuilder hexString = new StringBuilder();
        try{
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(base.getBytes());
            for (byte b : hash) {
                // Adding 0x100 forces three hex digits and substring(1) drops the leading one, so
                // byte 0x0a becomes "0a".
                String hex = Integer.toString((b & 0xff) + 0x100, 16).substring(1);
                hexString.append(hex);
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
        return hexString.toString();
    }

}
