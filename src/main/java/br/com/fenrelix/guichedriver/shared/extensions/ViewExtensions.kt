/*
 * Gives views three helpers. One inflates a layout into a parent without attaching it by default.
 * Another plays a single 300 ms shake for error feedback, and the last starts an endless 800 ms
 * spin around the view's centre.
 */
package br.com.fenrelix.guichedriver.shared.extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo

fun ViewGroup.inflate(layoutRes: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)
}

private const val SHAKE_ANIMATION_IN_MS = 300L
private const val ROTATE_ANIMATION_IN_MS = 800L

fun View.shakeErrorAnimation() {
    // Any exception from the animation library is swallowed, so a failed shake leaves the view
    // untouched.
    try {
        YoYo.with(Techniques.Shake)
            .repeat(0)
            .duration(SHAKE_ANIMATION_IN_MS)
            .playOn(this)
    } catch (e: Exception) {
    }
}

fun View.rotateInfiniteAnimation(): Animation? {

    try {
        val rotateAnimation = RotateAnimation(0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = ROTATE_ANIMATION_IN_MS
            // A repeat count of -1 spins forever, and the returned animation is the handle for
            // cancelling it.
            repeatCount = -1
        }

        this.startAnimation(rotateAnimation)

        return rotateAnimation
    } catch (e: Exception) {
    }

    // Null means starting the spin threw and nothing is running.
    return null

}
