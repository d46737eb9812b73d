// Stands in for the view-animation DSL the UI imports under the scrambled names f.g.a.a.a.a / f.g.a.a.a.b:
// a(duration, interpolator) { h(view) { expectations } }.r { end action }.p() plays the expectations together.
package f.g.a.a.a

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.TextView

fun a(duration: Long, interpolator: Interpolator, block: Animation.() -> Unit) =
    Animation(duration, interpolator).apply(block)

fun b(duration: Long, block: Animation.() -> Unit) = a(duration, AccelerateDecelerateInterpolator(), block)

class Animation(duration: Long, interpolator: Interpolator) {
    private val set = AnimatorSet().apply {
        this.duration = duration
        this.interpolator = interpolator
    }
    private val animators = mutableListOf<Animator>()

    /** Expectations for one view. */
    fun h(view: View, block: Expectations.() -> Unit) {
        animators += Expectations(view).apply(block).animators
    }

    /** Runs action when the animation ends. */
    fun r(action: () -> Unit) = apply {
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) = action()
        })
    }

    /** Starts the animation. */
    fun p() {
        set.playTogether(animators)
        set.start()
    }
}

class Expectations(private val view: View) {
    internal val animators = mutableListOf<Animator>()

    /** Scale to x, y. */
    fun j(x: Float, y: Float) {
        animators += ObjectAnimator.ofPropertyValuesHolder(
            view, PropertyValuesHolder.ofFloat(View.SCALE_X, x), PropertyValuesHolder.ofFloat(View.SCALE_Y, y)
        )
    }

    /** Back to the original scale. */
    fun i() = j(1f, 1f)

    /** Text colour to color. */
    fun k(color: Int) {
        val text = view as TextView
        animators += ValueAnimator.ofArgb(text.currentTextColor, color).apply {
            addUpdateListener { text.setTextColor(it.animatedValue as Int) }
        }
    }

    /** Moves right by x dp. */
    fun g(x: Float) {
        animators += ObjectAnimator.ofFloat(view, View.TRANSLATION_X, x * view.resources.displayMetrics.density)
    }

    /** Back to the original position. */
    fun h() {
        animators += ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f)
    }
}
