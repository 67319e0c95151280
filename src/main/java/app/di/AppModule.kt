/*
 * Registers what the app resolves from Koin by type: single instances for logging, the stores, the
 * recording holder, device and display helpers, the uploader and the Retrofit service, plus a
 * factory for the recording service. Each get() is resolved when its definition is first needed,
 * not when the module loads, so the order of definitions here does not matter.
 */
package app.di

import android.content.Context
import android.net.ConnectivityManager
import androidx.work.WorkManager
import app.device.stats.DeviceStats
import app.device.stats.DeviceStatsProvider
import app.display.DisplayUnitConverter
import app.display.DisplayUnits
import app.logging.FileLogger
import app.logging.Logger
import app.model.RecordingHolder
import app.network.ApiService
import app.network.ConnectivityChecker
import app.network.ResultStatusApi
import app.network.upload.AmazonUploadManager
import app.recording.RecordingTimer
import app.recording.TestFileManager
import app.session.KeyValueSessionStore
import app.session.SessionStore
import app.settings.GooglePlayDialogPreference
import app.settings.KeyValueGooglePlayDialogPreference
import app.settings.SettingsStore
import app.state.misc.VideoInfoAccess
import app.state.misc.VideoInfoStore
import app.storage.json.JsonPreferenceStore
import app.upload.AmazonS3Uploader
import app.upload.Uploader
import app.userinfo.UserInfoAccess
import app.userinfo.UserInfoStore
import com.ixvovio.recorder.R
import com.ixvovio.recorder.application.IxvovioApplication
import com.ixvovio.recorder.service.RecordingService
import com.ixvovio.recorder.service.capture.AudioRecorder
import com.ixvovio.recorder.service.capture.RecorderProxy
import com.ixvovio.recorder.service.capture.ScreenRecorder
import media.ffmpeg.FfmpegVideoEncoder
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module as koinModule
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * What the app's classes fetch from Koin. The API base URL is the api_base_url setting. A recording
 * engine is made for the session's study each time one is asked for.
 */
object AppModule {
    fun module(): Module = koinModule {
        single<Logger> { FileLogger(androidContext()) }
        // Needs the Koin Android context to be the IxvovioApplication itself; any other context
        // throws ClassCastException here. The holder shared through Koin is the one that
        // application object exposes.
        single { (androidContext() as IxvovioApplication).sessionHolder }
        single<SettingsStore> { JsonPreferenceStore(androidContext()) }
        single<SessionStore> { KeyValueSessionStore(get()) }
        single<UserInfoAccess> { UserInfoStore(get()) }
        single<GooglePlayDialogPreference> { KeyValueGooglePlayDialogPreference(get()) }
        single<VideoInfoAccess> { VideoInfoStore(get()) }
        single<DeviceStats> { DeviceStatsProvider(androidContext(), get()) }
        single<DisplayUnits> { DisplayUnitConverter(androidContext()) }
        single<Uploader> { AmazonS3Uploader(androidContext(), get()) }
        // A factory: each request builds a new service with new collaborators, and the timer is
        // sized from the holder's recording at that moment. With no recording, the timer gets 0
        // and no visible timer.
        factory {
            val holder: RecordingHolder = get()
            val context = androidContext()
            val connectivity = ConnectivityChecker(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            // The recorders are passed as lazy values, so none is built until the service first
            // reads it. The screen recorder's flag is taken from the holder at that point, not
            // here.
            RecordingService(
                holder,
                ResultStatusApi(get(), connectivity),
                TestFileManager(context),
                RecordingTimer(holder.recording?.testDuration ?: 0, holder.recording?.isShowTimer ?: false),
                FfmpegVideoEncoder(context),
                AmazonUploadManager(context),
                WorkManager.getInstance(context),
                lazy { AudioRecorder() },
                lazy { ScreenRecorder(context, holder.test { it.isAudioMode && !it.isWebcamMode }) },
                lazy { RecorderProxy(context) },
            )
        }
        // Built once: Gson maps the JSON bodies, and the RxJava2 adapter lets ApiService methods
        // return Single. Relative paths like v1/app/config resolve against the base URL, and
        // Retrofit rejects a base URL whose path does not end in a slash.
        single<ApiService> {
            Retrofit.Builder()
                .baseUrl(androidContext().getString(R.string.api_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService::class.java)
        }
    }
}
