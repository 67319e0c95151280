/*
 * Asks for the runtime permissions a study needs and reports the outcome through the two
 * constructor callbacks. The host activity or fragment is fetched from uiConsumer on every use, so
 * both the Context and the result registration follow whatever host it returns. register() must
 * run before either request method: until then both launchers are null, and the safe calls skip
 * the launch without invoking any callback. Both request paths also depend on overlay permission
 * already being allowed.
 */
package app.recording

import android.Manifest.permission.CAMERA
import android.Manifest.permission.RECORD_AUDIO
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.api.model.Study
import app.logging.Logger
import app.ui.host.HostTarget
import com.ixvovio.recorder.R
import org.koin.java.KoinJavaComponent.inject

class PermissionRequester(
    private val uiConsumer: () -> HostTarget,
    val onPermissionsGranted: () -> Unit,
    val onPermissionsNotGranted: () -> Unit,
) {
    private var singlePermissionLauncher: ActivityResultLauncher<String>? = null
    private var multiplePermissionsLauncher: ActivityResultLauncher<Array<String>>? = null

    /**
     * The when covers both HostTarget cases. For a fragment, requireContext throws if the fragment
     * is not attached.
     */
    private fun getContext() = when (val target = uiConsumer.invoke()) {
        is HostTarget.ActivityHost -> target.activity
        is HostTarget.FragmentHost -> target.fragment.requireContext()
    }

    /**
     * Without a context the permission counts as missing.
     */
    private fun hasPermission(permission: String) = getContext()?.let {
        ContextCompat.checkSelfPermission(it, permission) ==
                PackageManager.PERMISSION_GRANTED
    } ?: false

    /**
     * The AndroidX activity-result API requires registration before the host is started, which is
     * why register() is separate from the request methods.
     */
    private fun <I, O> registerForActivityResult(
        contract: ActivityResultContract<I, O>,
        callback: ActivityResultCallback<O>
    ): ActivityResultLauncher<I> = when (val consumer = uiConsumer.invoke()) {
        is HostTarget.ActivityHost -> consumer.activity.registerForActivityResult(contract, callback)
        is HostTarget.FragmentHost -> consumer.fragment.registerForActivityResult(contract, callback)
    }

    private fun registerMultiplePermissions() {
        multiplePermissionsLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            onMultiplePermissionsResult(permissions)
        }
    }

    private fun onMultiplePermissionsResult(permissionsGranted: Map<String, Boolean>) {
        // Every entry must be true. An empty result map also counts as granted, because all()
        // holds on an empty collection.
        if (permissionsGranted.keys.all { permissionsGranted[it] == true }) {
            onPermissionsGranted()
        } else {
            onPermissionsNotGranted()
        }
    }

    private fun registerSinglePermission() {
        singlePermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            onSinglePermissionResult(isGranted)
        }
    }

    private fun onSinglePermissionResult(isGranted: Boolean) {
        if (isGranted == true) {
            onPermissionsGranted()
        } else {
            onPermissionsNotGranted()
        }
    }

    /**
     * Does not ask for overlay permission itself. Below API 23, or when overlays are not allowed,
     * it reports not granted; otherwise it requests audio and camera together, even if they are
     * already granted.
     */
    fun requestOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(getContext())) {
                multiplePermissionsLauncher?.launch(arrayOf(RECORD_AUDIO, CAMERA))
                return
            }
        }
        onPermissionsNotGranted.invoke()
    }

    /**
     * Collects only the permissions the study mode needs and lacks. For example, on API 30 with
     * audio and webcam modes and audio already granted, the list is just CAMERA, so the single
     * launcher is used. Below API 29 storage write is always added, so the list is never empty
     * there. Below API 23 there are no runtime permissions, so success is reported at once.
     */
    fun requestPermissions(testModel: Study) {
        if (getContext() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val permissions = arrayListOf<String>()
                if (testModel.isAudioMode && !hasPermission(RECORD_AUDIO)) {
                    permissions.add(RECORD_AUDIO)
                }
                if (testModel.isWebcamMode && !hasPermission(CAMERA)) {
                    permissions.add(CAMERA)
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    permissions.add(WRITE_EXTERNAL_STORAGE)
                }

                // Missing overlay permission overrides everything else: not granted is reported
                // without asking for anything.
                if (!Settings.canDrawOverlays(getContext())) {
                    onPermissionsNotGranted()
                } else
                    if (permissions.size == 1) {
                        singlePermissionLauncher?.launch(permissions.single())
                    } else if (permissions.size > 0) {
                        multiplePermissionsLauncher?.launch(permissions.toTypedArray())
                    } else {
                        onPermissionsGranted()
                    }
            } else {
                onPermissionsGranted()
            }
        } else {
            // With no context neither callback runs; the call only logs.
            inject<Logger>(Logger::class.java).value.info("GetActivity Produced null in base fragment")
        }
    }

    fun showPermissionsToast() = getContext()?.let { context ->
        Toast.makeText(
            context,
            context.getString(R.string.app_need_permissions),
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Creates both launchers; call once per host, before any request.
     */
    fun register() {
        registerSinglePermission()
        registerMultiplePermissions()
    }
}
