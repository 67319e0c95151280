/*
 * Read-only model of the user's profile that Gson fills from JSON. Each field is mapped to its
 * snake_case key by @SerializedName, and payment counts arrive as a nested object. Nothing in the
 * class checks or changes values after parsing.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * <p>
 * The model that represents the user profile information.
 * </p>
 */
public class Profile implements Serializable {

    @SerializedName("name")
    private String name;

    @SerializedName("email")
    private String email;

    @SerializedName("phone_number")
    private String phoneNumber;

    @SerializedName("whatsapp_number")
    private String whatsappNumber;

    @SerializedName("facebook_username")
    private String facebookUsername;

    /**
     * A missing european key leaves this false, the primitive default.
     */
    @SerializedName("european")
    private boolean european;

    /**
     * Nested object under the payments key; paid and pending stay 0 when their keys are absent.
     */
    public static class Payments implements Serializable {
        @SerializedName("paid")
        private int paid;

        @SerializedName("pending")
        private int pending;

        public int getPaid() {
            return paid;
        }

        public int getPending() {
            return pending;
        }
    }

    /**
     * Null when the response has no payments object.
     */
    @SerializedName("payments")
    private Payments payments;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getWhatsappNumber() {
        return whatsappNumber;
    }

    public String getFacebookUsername() {
        return facebookUsername;
    }

    public boolean isEuropean() {
        return european;
    }

    public Payments getPayments() {
        return payments;
    }

}
