package app.api.model;

import java.util.HashMap;

/**
 * <p>
 * The model that represents a request holding an email address.
 * </p>
 */
public class EmailRequest extends HashMap<String, Object> {

    /**
     * The single key is the JSON field name sent.
     */
    public EmailRequest(String email) {
        put("email", email);
    }

}
