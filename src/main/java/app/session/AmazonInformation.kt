/*
 * Holds the storage credentials, bucket name and region name used to build the upload client.
 */
package app.session

class AmazonInformation(
        val accessKey: String,
        val secretKey: String,
        val bucket: String,
        val region: String)
