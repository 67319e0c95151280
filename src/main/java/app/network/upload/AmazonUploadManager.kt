/*
 * Uploads recorded videos and the app log to S3 through a TransferUtility that is built lazily
 * from the session's credentials, region and bucket. uploadVideo and uploadLog wrap each transfer
 * in an Rx Observable or Single. The transfer listener's progress, completion and error callbacks
 * drive that stream's emitter. Upload work starts on each subscription, and the TransferUtility
 * and uploadIds list are shared by all uploads of one manager instance.
 */
package app.network.upload

import android.content.Context
import app.logging.Logger
import app.session.SessionStore
import com.amazonaws.ClientConfiguration
import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.regions.Region
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.CannedAccessControlList
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter
import org.koin.java.KoinJavaComponent.inject
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

class AmazonUploadManager(context: Context) {
    /**
     * Holds the ids of video transfers started by this manager. Only video uploads add to it, and
     * any completed video upload or uploadSuccess call empties it.
     */
    private val uploadIds = arrayListOf<Int>()

    /**
     * Built on first access, so the session's Amazon information is read once and later session
     * changes do not reach this instance.
     */
    private val transferUtility: TransferUtility by lazy(TransferUtilityProvider(context, this))
    private fun getClient(): AmazonS3Client {
        val session = inject(SessionStore::class.java).value
        val clientConfiguration =  ClientConfiguration().apply {
            // Timeouts are in milliseconds, so 600_000 is ten minutes for both connecting and
            // socket reads, with up to five retries per failed request.
            connectionTimeout = 600_000
            socketTimeout = 600_000
            maxErrorRetry = 5
        }

        val amazonInfo = session.getAmazonInformation()
        // Keys and region are read from the session at build time and are null when the session
        // holds no Amazon information.
        val credentials = BasicAWSCredentials(amazonInfo?.accessKey, amazonInfo?.secretKey)

        val region = Region.getRegion(amazonInfo?.region)
        return AmazonS3Client(credentials, region, clientConfiguration)
    }

    fun uploadVideo(name: String, path: String, resultId: String): Observable<Long> {
        // Emits the cumulative bytes sent as progress and completes when the transfer reaches
        // COMPLETED.
        return Observable.create<Long> { emitter -> uploadVideoFile(path = path, manager = this, resultId = resultId, name = name, emitter = emitter) }
    }

    fun uploadLog(resultId: String): Single<Unit> {
        // Succeeds with Unit once the log transfer completes; no progress is reported.
        return Single.create<Unit> { emitter -> uploadLogFile(manager = this, resultId = resultId, emitter = emitter) }
    }

    fun uploadSuccess() {
        uploadIds.clear()
    }

    /**
     * Serves as the lazy initializer for transferUtility, pairing the manager's S3 client with the
     * session's default bucket.
     */
    private class TransferUtilityProvider(private val context: Context, private val manager: AmazonUploadManager) : () -> TransferUtility {
        override fun invoke(): TransferUtility {
            val session = inject(SessionStore::class.java).value
            val amazonInfo = session.getAmazonInformation()

            val client = manager.getClient()
            return TransferUtility.builder()
                    .context(context)
                    .awsConfiguration(AWSMobileClient.getInstance().configuration)
                    .s3Client(client)
                    .defaultBucket(amazonInfo?.bucket)
                    .build()
                    .also { client.useStorageEndpoint(context) }
        }
    }

    companion object{
        private fun uploadVideoFile(path: String, manager: AmazonUploadManager, resultId: String, name: String, emitter: ObservableEmitter<Long>){
            val logger = inject(Logger::class.java).value
            try {
                val file = File(path)

                // A missing file ends the stream with an IllegalStateException before any transfer
                // is queued.
                if(!file.exists()) {
                    val errorMsg= "File could be created the file from the path: $path"
                    logger.error("AmazonUploadManager" + errorMsg)
                    emitter.onError(IllegalStateException(errorMsg))
                    return
                }
                // The object key is resultId/video/name.mp4, so resultId r1 and name clip give
                // r1/video/clip.mp4.
                val observer = manager.transferUtility.upload("$resultId/video/$name.mp4",file, CannedAccessControlList.Private)
                manager.uploadIds.add(observer.id)
                logger.info("AmazonUploadManager: UPLOAD FILE fileName = $name path = $path")
                observer.setTransferListener(object : TransferListener {
                    override fun onStateChanged(id: Int, state: TransferState?) {
                        logger.info("AmazonUploadManager" + "Amazon Transfer State: $state")
                        if (state == TransferState.COMPLETED) {
                            // Clears every tracked id, not only this transfer's, before completing
                            // the stream.
                            manager.uploadSuccess()
                            emitter.onComplete()
                        }
                    }
                    override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
                        emitter.onNext(bytesCurrent)
                    }
                    override fun onError(id: Int, ex: java.lang.Exception) {
                        emitter.onError(ex)
                    }
                })
            } catch (e: Exception) {
                // Any exception while starting the transfer is reported as the same file-not-found
                // IllegalStateException, and the original cause is dropped.
                val errorMsg = "File could not be found to upload from the path: $path"
                logger.error("AmazonUploadManager" + errorMsg)
                emitter.onError(IllegalStateException(errorMsg))
            }
        }

        private fun uploadLogFile(manager: AmazonUploadManager, resultId: String, emitter: SingleEmitter<Unit>){
            val logger = inject(Logger::class.java).value
            val path = logger.path()
            try{
                val file=File(path)
                // The whole log is held in memory as chunks so it can be written back after
                // logger.clear().
                val cache = mutableListOf<ByteArray>()
                val buf = ByteArray(1024)

                // runCatching ignores read failures. An unreadable log therefore leaves cache
                // empty or partial, and the file is rewritten with only what was read.
                runCatching {
                    FileInputStream(file).use { input ->
                        var len: Int
                        // read returns -1 at end of stream, which ends the loop. copyOf(len) keeps
                        // only the bytes filled on this pass, because buf is reused.
                        while(input.read(buf).also { len=it }>0) {
                            cache.add(buf.copyOf(len))
                        }
                    }
                }

                // Write the previous log contents back after the logger has been cleared
                logger.clear()
                // FileOutputStream truncates the file, or creates it if absent, before the cached
                // chunks are written back in read order.
                FileOutputStream(file).use { output ->
                    cache.forEach{
                        output.write(it)
                    }
                }

                if(!file.exists()) {
                    val errorMsg = "File could be created the file from the path: $path"
                    logger.error("AmazonUploadManager" + errorMsg)
                    emitter.onError(IllegalStateException(errorMsg))
                    return
                }

                // The key appends .txt to the full file name, so a log named app.log for result r1
                // becomes log/r1/app.log.txt.
                val observer = manager.transferUtility.upload("log/$resultId/${file.name}.txt",
                        file, CannedAccessControlList.Private)
                observer.setTransferListener(object: TransferListener {
                    override fun onStateChanged(id: Int, state: TransferState?) {
                        logger.info("AmazonUploadManager" + "Amazon Transfer State: $state")
                        if(state == TransferState.COMPLETED) {
                            emitter.onSuccess(Unit)
                        }
                    }
                    override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {}
                    override fun onError(id: Int, ex: java.lang.Exception) {
                        emitter.onError(ex)
                    }
                })
            }catch(e: Exception){
                val errorMsg= "File could not be found to upload from the path: $path"
                logger.error("AmazonUploadManager" + errorMsg)
                emitter.onError(IllegalStateException(errorMsg))
            }
        }
    }
}
