package app.network.upload

import android.content.Context
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.S3ClientOptions
import com.ixvovio.recorder.R

/**
 * Points the client at the object storage the s3_endpoint setting names, with path-style
 * addresses. Call it once the transfer utility is built: its configuration sets the region, and
 * with it the endpoint.
 */
fun AmazonS3Client.useStorageEndpoint(context: Context) {
    setEndpoint(context.getString(R.string.s3_endpoint))
    setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build())
}
