/*
 * Reduces a raw response body to one message: a body starting with { is read as JSON, and any
 * other text becomes the message unchanged.
 */
package app.api.model;

import java.io.Serializable;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * <p>
 * The model that parses the message out of an API response.
 * </p>
 */
public class ResponseMessage implements Serializable {

    private String message;

    public ResponseMessage(String response) {
        if (response.startsWith("{")) {
            try {
                JSONObject responseObject = new JSONObject(response);
                if (responseObject.has("data") && !responseObject.isNull("data")) {
                    Iterator<String> iterator = responseObject.getJSONObject("data").keys();
                    // Takes the first string in the array under the first key of data, so
                    // {"data":{"email":["taken"]}} gives taken.
                    message = responseObject.getJSONObject("data").getJSONArray(iterator.next()).getString(0);
                } else {
                    message = responseObject.getString("message");
                }
            } catch (Exception e) {
                // Any parse failure, such as an empty data object, stores the exception text
                // instead.
                message = e.toString();
            }
        } else {
            message = response;
        }
    }

    public String getMessage() {
        return message;
    }

}
