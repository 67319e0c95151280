package app.recorder.core.api;

import java.util.Arrays;
import java.util.List;

/**
 * Helpers for the result statuses a test moves through.
 */
public final class ApiUtils {

    /**
     * The statuses in the order a test reaches them; the two upload outcomes share the last place.
     */
    private static final List<String> STATUS_ORDER = Arrays.asList(
            "recorder-launched", "recorder-preview-start", "recorder-preview-end", "recorder-record-start",
            "recorder-record-end", "recorder-upload-start", "recorder-upload-error", "uploaded");

    private ApiUtils() {
    }

    private static int position(String status) {
        return "uploaded-pending-join".equals(status) ? STATUS_ORDER.indexOf("uploaded") : STATUS_ORDER.indexOf(status);
    }

    /**
     * Whether a result with the current status has still to reach the step, that is, whether the
     * step lies after it. A missing or unknown current status has reached nothing yet.
     */
    public static boolean hasYetToReach(String currentStatus, String step) {
        int current = position(currentStatus);
        return current < 0 || current < position(step);
    }
}
