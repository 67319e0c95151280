package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * <p>
 * The model that represents an error response from the API.
 * </p>
 */
public class ApiError implements Serializable {

    /**
     * Only the message key of an error body is mapped, and other keys are ignored.
     */
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }

}
