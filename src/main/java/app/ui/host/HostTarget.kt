/*
 * Wraps either an activity or a fragment as one sealed host type, so callers can match on it
 * exhaustively.
 */
package app.ui.host

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment

sealed class HostTarget {
    class ActivityHost(val activity: ComponentActivity) : HostTarget()
    class FragmentHost(val fragment: Fragment) : HostTarget()
}
