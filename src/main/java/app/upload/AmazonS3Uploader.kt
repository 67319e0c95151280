/*
 * Uploads log and video files to an S3 bucket through TransferUtility and turns its callbacks into
 * UploadResult values. The stored credentials, client configuration, S3 client and transfer
 * utility are each built on the first upload and then reused. Credentials stored after
 * construction but before that upload are picked up, while later changes are ignored. Each upload
 * registers a new adapter that forwards state, progress and errors to the caller's listener.
 */
package app.upload

import android.annotation.SuppressLint
import android.content.Context
import com.amazonaws.ClientConfiguration
import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.regions.Region
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.CannedAccessControlList
import app.session.AmazonInformation
import app.session.SessionStore
import app.network.upload.useStorageEndpoint
import java.io.File

@SuppressLint("SimpleDateFormat")
class AmazonS3Uploader(private val context: Context, private val sessionManager: SessionStore) :
    Uploader {

    /**
     * If no storage information is stored, the !! throws on first use; lazy caches no value after
     * an exception, so the next upload tries again.
     */
    private val amazonInformationLazy = lazy {
        sessionManager.getAmazonInformation()!!
    }

    private val clientConfigurationLazy = lazy {
        ClientConfiguration().apply {
            // 10 * 60000 ms is ten minutes for both the connect and socket timeouts, and the
            // client retries a failed request up to five times.
            setConnectionTimeout(10 * 60000)
            setSocketTimeout(10 * 60000)
            setMaxErrorRetry(5)
        }
    }

    private val s3ClientLazy = lazy {
        AmazonS3Client(
            BasicAWSCredentials(
                resolveAmazonInformation().accessKey,
                resolveAmazonInformation().secretKey
            ),
            Region.getRegion(resolveAmazonInformation().region),
            resolveClientConfiguration()
        )
    }

    private val transferUtilityLazy = lazy {
        // The also block runs useStorageEndpoint on the cached S3 client once, right after the
        // utility is built and before it is first returned.
        TransferUtility.builder().context(context).awsConfiguration(AWSMobileClient.getInstance().configuration)
            .s3Client(resolveS3Client())
            .defaultBucket(resolveAmazonInformation().bucket)
            .build()
            .also { resolveS3Client().useStorageEndpoint(context) }
    }

    private fun resolveAmazonInformation(): AmazonInformation {
        return amazonInformationLazy.value
    }

    private fun resolveS3Client(): AmazonS3Client {
        return s3ClientLazy.value
    }

    private fun resolveClientConfiguration(): ClientConfiguration {
        return clientConfigurationLazy.value
    }

    private fun resolveTransferUtility(): TransferUtility {
        return transferUtilityLazy.value
    }

    private fun createTransferListener(uploadListener: UploadListener): TransferListener {
        return TransferListenerAdapter(uploadListener)
    }

    override fun uploadLog(resultId: String, file: File, uploadListener: UploadListener) {
        resolveTransferUtility()
            .upload(
                "log/$resultId/${file.name}",
                file,
                CannedAccessControlList.Private
            )
            .setTransferListener(createTransferListener(uploadListener))
    }

    override fun uploadVideo(file: File, uploadListener: UploadListener) {
        // The name must contain a hyphen, or nameParts[1] throws. Text after a second hyphen is
        // dropped, and every '1' in the second part is removed. For example, u5-1234.mp4 becomes
        // u5/video/video-234.mp4.
        val nameParts = file.name.split("-")
        resolveTransferUtility()
            .upload(
                "${nameParts[0]}/video/" + "video-${nameParts[1].replace("1", "")}",
                file,
                CannedAccessControlList.Private
            )
            .setTransferListener(createTransferListener(uploadListener))
    }

    private class TransferListenerAdapter(private val uploadListener: UploadListener) :
        TransferListener {
        override fun onStateChanged(id: Int, state: TransferState) {
            // Only canceled, failed and completed end a transfer for the listener; other states
            // are ignored.
            when (state) {
                TransferState.CANCELED -> uploadListener.onResult(UploadResult.Failure)
                TransferState.FAILED -> uploadListener.onResult(UploadResult.Failure)
                TransferState.COMPLETED -> uploadListener.onResult(UploadResult.Success)
                else -> {
                }
            }
        }

        override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
            // Multiplying before dividing keeps the integer percent: 512 of 2048 bytes gives 51200
            // / 2048 = 25. An unknown (zero) total gives 0.
            val progress = if (bytesTotal > 0) (bytesCurrent * 100 / bytesTotal).toInt() else 0
            uploadListener.onResult(UploadResult.Progress(progress))
        }

        /**
         * The exception, which may be null, is discarded; the listener only receives Failure.
         */
        override fun onError(id: Int, e: Exception?) {
            uploadListener.onResult(UploadResult.Failure)
        }
    }
}
