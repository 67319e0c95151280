package app.api.model;

import java.util.HashMap;

/**
 * <p>
 * The model that represents the user credentials used for login.
 * </p>
 */
public class LoginRequest extends HashMap<String, Object> {

    /**
     * The keys are the JSON field names sent to the API.
     */
    public LoginRequest(String type, String email, String password) {
        put("type", type);
        put("email", email);
        put("password", password);
    }

}
