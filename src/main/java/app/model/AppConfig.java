/*
 * Gson fills this from the server's JSON configuration: the s3_config object becomes the nested
 * S3Config, whose four string fields come from the keys of the same names.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * The app configuration the server hands out at start: where recordings are stored.
 */
public class AppConfig {

    /**
     * Stays null when the answer has no s3_config key, so callers of getS3Config must check for
     * null.
     */
    @SerializedName("s3_config")
    private S3Config s3Config;

    public S3Config getS3Config() {
        return s3Config;
    }

    public static class S3Config {
        @SerializedName("access_key")
        private String accessKey;

        @SerializedName("secret_key")
        private String secretKey;

        @SerializedName("bucket")
        private String bucket;

        @SerializedName("region")
        private String region;

        public String getAccessKey() {
            return accessKey;
        }

        public String getSecretKey() {
            return secretKey;
        }

        public String getBucket() {
            return bucket;
        }

        public String getRegion() {
            return region;
        }
    }
}
