package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * <p>
 * The model that represents an authorization token received on login.
 * </p>
 */
public class AuthToken implements Serializable {

    // access token
    @SerializedName("token")
    private String token;

    // for getting a new valid access token
    @SerializedName("refresh_token")
    private String refreshToken;

    // valid until
    @SerializedName("expires")
    private String expires;

    /**
     * Kept as the raw string from the response and never parsed here.
     */
    public String getExpires() {
        return expires;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    /**
     * Access and refresh tokens are only read, as there are no setters.
     */
    public String getToken() {
        return token;
    }

}
