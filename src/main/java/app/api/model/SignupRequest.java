package app.api.model;

import java.util.HashMap;

/**
 * <p>
 * The model that represents the information required to sign up.
 * </p>
 */
public class SignupRequest extends HashMap<String, Object> {

    /**
     * Values may be null Booleans, which HashMap stores as given.
     */
    public SignupRequest(String email, Boolean age_over_16, Boolean accept_tos) {
        put("email", email);
        put("age_over_16", age_over_16);
        put("accept_tos", accept_tos);
    }

}
