/*
 * Animates a ProgressBar by interpolating linearly between two values on each frame and truncating
 * to Int; e.g. 20 to 80 at interpolated time 0.5 sets progress 50.
 */
package app.util

import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ProgressBar

class ProgressBarAnimation(
    private val progressBar: ProgressBar,
    private val progressFrom: Float,
    private val progressTo: Float
) : Animation() {

    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        super.applyTransformation(interpolatedTime, t)
        val value = progressFrom + (progressTo - progressFrom) * interpolatedTime
        progressBar.progress = value.toInt()
    }
}
