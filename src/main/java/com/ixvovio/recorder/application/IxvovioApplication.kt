/*
 * Application entry point that starts Koin, Firebase and the app's own setup, logs a one-line
 * device summary, and then installs the supported locale list. Koin must start first, because
 * logger and deviceInfo resolve lazily from it, and locale handling runs again on each
 * configuration change.
 */
package com.ixvovio.recorder.application

import android.app.Application
import android.content.res.Configuration
import android.os.Build
import app.device.stats.DeviceStats
import app.di.AppModule
import app.logging.Logger
import app.model.RecordingHolder
import app.setup.AppSetup
import com.google.firebase.FirebaseApp
import java.util.Locale
import localization.LocaleUtil
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin

class IxvovioApplication: Application(), androidx.work.Configuration.Provider {

    /**
     * Whichever thread reads these first resolves them once from Koin, so they must not be read
     * before startKoin has run.
     */
    private val logger: Logger by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }
    private val deviceInfo: DeviceStats by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }

    /**
     * Created with the application object, so this one holder lives as long as the process does.
     */
    val sessionHolder = RecordingHolder()

    private fun logDeviceDetails() {
        logger.info("-).............ANDROID.............-)")
        logger.info("App started")

        val sizeInPixels = baseContext.resources.displayMetrics

        val osString = "os: android"

        // Builds a single comma-separated line; the screen resolution is logged height first, then
        // width, and the memory and storage figures from DeviceStats are labelled in GB.
        val info = listOf(
            osString, "version: 19.5.0",
            "screen_resolution: ${sizeInPixels.heightPixels} x ${sizeInPixels.widthPixels}",
            "manufacturer: ${Build.MANUFACTURER}", "model: ${Build.MODEL}", "cpu: ${Build.BOARD}",
            "ram_free: ${deviceInfo.availableMemory()} GB", "ram_total: ${deviceInfo.totalMemory()} GB",
            "hd_free: ${deviceInfo.freeStorage()} GB", "hd_total: ${deviceInfo.totalStorage()} GB"
        ).joinToString(", ")

        logger.info(info)
    }

    /**
     * Order matters here: Koin starts before anything resolves dependencies, and logDeviceDetails
     * comes last because it reads the Koin-backed logger and deviceInfo.
     */
    private fun initDependencies() {

        startKoin {
            androidLogger()
            androidContext(this@IxvovioApplication)
            modules(AppModule.module())
        }

        FirebaseApp.initializeApp(this)

        AppSetup.initialize(this)
        logDeviceDetails()
    }

    private fun applyLocales() {
        val locale = listOf(
            Locale("en"), Locale("de", "DE"), Locale("de"), Locale("es"), Locale("es", "ES"),
            Locale("et"), Locale("fi"), Locale("ko"), Locale("nl"), Locale("nl", "NL"),
            Locale("nb"), Locale("no"), Locale("pt", "BR"), Locale("pl"), Locale("ru", "RU"),
            Locale("sv"), Locale("zh", "CN"), Locale("zh"), Locale("zh", "TW"),
            Locale("pl"), Locale("tr")
        )

        LocaleUtil.initialize(this, locale)
        // A failure while applying the locale is logged rather than thrown, so startup still
        // completes.
        runCatching { LocaleUtil.applyLocale() }.onFailure {
            logger.error(it.localizedMessage ?: "local changer exception occurred")
        }
    }

    // WorkManager starts on first use with this configuration; the app's own process runs its work.
    override val workManagerConfiguration: androidx.work.Configuration
        get() = androidx.work.Configuration.Builder().setDefaultProcessName(packageName).build()

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LocaleUtil.onConfigurationChanged()
    }

    /**
     * Dependencies are set up before locales because the failure path in applyLocales uses the
     * Koin-backed logger.
     */
    override fun onCreate() {
        super.onCreate()
        initDependencies()
        applyLocales()
    }
}
