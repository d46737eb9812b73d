/*
 * View helpers for visibility, scaling and sliding, finding a host for transient views, margins
 * and paddings, a styled snackbar, and tinting by view type. Most take a nullable receiver and
 * return at once on null, so callers can pass views that may be absent. The visibility and slide
 * helpers each make one call with a duration and an interpolator: 200 for show and hide, and 250
 * for the rest, or 0 when animate is false. tintView derives a half-transparent variant of the
 * colour once, then treats each view class in its own way.
 */
package com.pelnotra.player.mp3player.audioplayer.extensions

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.google.android.material.tabs.TabLayout
import com.pelnotra.player.mp3player.audioplayer.R
import com.pelnotra.player.mp3player.audioplayer.ui.widgets.MusicVisualizer

import app.media.player.core.common.extensions.resolveColorStateList
import app.media.player.MediaUtils
import app.alert.CustomSnackbar

import f.g.a.a.a.a

import rm.com.audiowave.AudioWaveView

/**
 * Both axes run from fromScale to toScale in one set, so the view grows or shrinks evenly about
 * its pivot.
 */
fun View?.animateScale(fromScale: Float, toScale: Float, duration: Long) {
    if (this == null)
        return
    val scaleXAnimator = ObjectAnimator.ofFloat(this, View.SCALE_X, fromScale, toScale)
    val scaleYAnimator = ObjectAnimator.ofFloat(this, View.SCALE_Y, fromScale, toScale)
    with(AnimatorSet()) {
        // The overshoot carries the scale briefly past toScale before it settles.
        interpolator = OvershootInterpolator()
        this.duration = duration
        playTogether(scaleXAnimator, scaleYAnimator)
        start()
    }
}

/**
 * Finds ViewGroup of container for ephemeral views
 */
fun View?.findContainerView(): ViewGroup? {
    // Walks up the parents. The content FrameLayout or the first CoordinatorLayout found ends the
    // search at once. Otherwise the outermost other FrameLayout seen is kept. A null receiver
    // returns null.
    var view = this
    // Each FrameLayout met overwrites this, e.g. frame A inside frame B inside a LinearLayout root
    // gives B.
    var viewGroup: ViewGroup? = null
    do {
        if (view is android.widget.FrameLayout) {
            if (view.id == android.R.id.content)
                return view
            else
                viewGroup = view
        } else if (view is CoordinatorLayout)
            return view

        if (view != null) {
            // A parent that is not a View, such as the view root, ends the walk.
            view = view.parent as? View
        }
    } while (view != null)

    return viewGroup
}

fun View?.hide(animate: Boolean = false) {
    if (this == null)
        return
    // Without animation the view is set to GONE at once.
    if (animate)
        // The arguments are 200 and an AccelerateInterpolator; visibility becomes GONE only inside
        // the block given to r.
        a(200L,
                AccelerateInterpolator()) {
            // show passes 1f, 1f to the same j call that gets 0f, 0f here.
            h(this@hide) { j(0.0f, 0.0f) }
        }.r {
            visibility = View.GONE
        }.p()
    else
        visibility = View.GONE
}

/**
 * Unlike View.hide, this never changes visibility; animate only chooses 250 or 0 as the first
 * argument.
 */
fun MusicVisualizer?.hide(animate: Boolean){
    if (this == null)
        return
    a(if (animate) 250L else 0L, AccelerateDecelerateInterpolator()) {
        // slideLeft makes the same h() call.
        h(this@hide) { h() }
    }.p()
}

fun MusicVisualizer?.show(animate: Boolean){
    if (this == null)
        return
    a(if (animate) 250L else 0L, AccelerateDecelerateInterpolator()) {
        // show passes 25f to g, where slideRight passes 65f.
        h(this@show) { g(25.0f) }
    }.p()
}

/**
 * The inflater comes from this ViewGroup's context, so the layout takes that context's theme.
 */
fun <T : ViewDataBinding> ViewGroup.inflateWithBinding(layoutId: Int, attachToRoot: Boolean = false): T {
    // The result is cast without a check, so T must match the layout's binding class. The parent
    // is used even when the view is not attached to it.
    return DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), layoutId, this, attachToRoot) as T
}

/**
 * Always 250 with no animate switch; 0.6f, 0.6f go to the same j call that hide and show use.
 */
fun View?.scaleDown(){
    if (this == null)
        return
    a(250L, AccelerateDecelerateInterpolator()) {
        h(this@scaleDown) { j(0.6f, 0.6f) }
    }.p()
}

fun View?.scaleUp(){
    if (this == null)
        return
    a(250L, AccelerateDecelerateInterpolator()) {
        h(this@scaleUp) { i() }
    }.p()
}

fun View?.slideLeft(animate: Boolean) {
    if (this == null)
        return
    // animate only selects 250 or 0; the interpolator and the h() call stay the same.
    a(if (animate) 250L else 0L, AccelerateDecelerateInterpolator()) {
        h(this@slideLeft) { h() }
    }.p()
}

fun View?.slideRight(animate: Boolean) {
    if (this == null)
        return
    a(if (animate) 250L else 0L, AccelerateDecelerateInterpolator()) {
        h(this@slideRight) { g(65.0f) }
    }.p()
}

fun View?.show(animate: Boolean = false) {
    if (this == null)
        return
    // Visibility is set first so that the scale animation can be seen.
    visibility = View.VISIBLE
    // With animate false the view only becomes visible, and no further call is made.
    if (animate)
        a(200L,
                AccelerateInterpolator()) {
            h(this@show) { j(1.0f, 1.0f) }
        }.p()
}

/**
 * condition true shows and false hides, with the same animate flag; show sets VISIBLE at once,
 * while an animated hide sets GONE only in its r block.
 */
fun View?.toggleVisibility(condition : Boolean, animate: Boolean){
    // A null receiver is handled by show and hide.
    if (condition){
        show(animate)
    }else{
        hide(animate)
    }
}

/**
 * Values go straight into MarginLayoutParams, so they are pixels; e.g. setMargins(top = 8) changes
 * only the top margin.
 */
fun View.setMargins(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    // Nothing happens unless the layout params support margins. A null argument keeps the current
    // margin.
    val layoutParams = layoutParams as? ViewGroup.MarginLayoutParams
    layoutParams?.apply {
        // Inside apply this resolves to the MarginLayoutParams method, not this extension, since
        // the params are the nearer receiver.
        setMargins(left ?: leftMargin, top ?: topMargin, right ?: rightMargin, bottom ?: bottomMargin)
        // Reassigning the params makes the view lay out again with the new margins.
        setLayoutParams(this)
    }
}

/**
 * Values are pixels passed straight to View.setPadding; e.g. setPaddings(left = 16) keeps the
 * other three sides.
 */
fun View.setPaddings(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    // A null argument keeps the current padding. Only left and right are set, not start and end.
    setPadding(left ?: paddingLeft, top ?: paddingTop, right ?: paddingRight, bottom ?: paddingBottom)
}

/**
 * type is compared as a full string against three constants; msg, duration, listener and
 * actionLabel pass unchanged to CustomSnackbar.create.
 */
fun View?.showSnackbar(
    type: String,
    msg: String,
    duration: Int,
    imageInt: Int = R.drawable.app_icon,
    actionLabel: String? = null,
    listener: View.OnClickListener? = null,
) {
    if (this == null)
        return

    // A mutable copy, because parameters are read-only and a known type overwrites it.
    var image = imageInt

    // Known types replace imageInt, so a caller's icon is kept only for an unrecognised type.
    when (type) {
        "com.pelnotra.player.mp3player.audioplayer.DEFAULT" -> {
            image = R.drawable.ic_notification
        }
        "com.pelnotra.player.mp3player.audioplayer.SUCCESS" -> {
            image = R.drawable.ic_success
        }
        "com.pelnotra.player.mp3player.audioplayer.ERROR" -> {
            // e.g. the ERROR type gives ic_error and background_error, whatever imageInt was.
            image = R.drawable.ic_error
        }
    }

    // Unrecognised types get the default background.
    val background = when (type) {
        "com.pelnotra.player.mp3player.audioplayer.DEFAULT" -> {
            R.drawable.background_default
        }
        "com.pelnotra.player.mp3player.audioplayer.SUCCESS" -> {
            R.drawable.background_success
        }
        "com.pelnotra.player.mp3player.audioplayer.ERROR" -> {
            R.drawable.background_error
        }
        else -> {
            R.drawable.background_default
        }
    }

    // create may return null, in which case nothing is shown.
    CustomSnackbar.create(this, msg, duration, listener, image, actionLabel, background)?.show()
}

fun View?.tintView(
    color: Int,
    isBtn: Boolean = false,
    light: Boolean = false
) {

    if (this == null)
        return

    // Half-transparent variant of the color
    var alphaColor =
        Integer.toHexString(color).replaceFirst(Regex("^ff"), "80")
    // For an opaque color only the alpha byte becomes 0x80, e.g. 0xFF2196F3 gives "ff2196f3", then
    // "#802196f3".
    alphaColor = "#$alphaColor"
    // A color of 0 gives "#0", which Color.parseColor cannot read, so it falls back to
    // half-transparent black.
    if ("#0" == alphaColor)
        alphaColor = "#80000000"
    // parseColor reads the text as #AARRGGBB; a colour that is not fully opaque keeps its alpha,
    // e.g. 0x40112233 gives "#40112233".
    val subTextColor = Color.parseColor(alphaColor)

    // Branches are tried in order, so a Button, being a TextView, reaches the TextView branch, and
    // unmatched views are left untouched.
    when (this) {
        is ImageButton -> {
            if (isBtn) {
                // With light, only the icon tint changes, to the contrast colour; otherwise the
                // button gets a tinted header background and keeps its icon tint.
                if (light) {
                    imageTintList = ColorStateList.valueOf(
                        MediaUtils.getContrastColor(color)
                    )
                } else {
                    val background =
                        context.getDrawable(R.drawable.btn_play_header_background)
                    background?.setTint(color)
                    this.background = background
                }
            } else {
                // A plain image button takes color as its icon tint.
                imageTintList = ColorStateList.valueOf(color)
            }
        }
        is TabLayout -> {
            // The context must be an Activity here, or the cast throws.
            setTabTextColors(
                (context as Activity).resolveColorStateList(R.attr.subTitleTextColor).defaultColor,
                color
            )
            // The selected tab's text and the indicator take color, while unselected tabs use the
            // theme's subtitle colour.
            setSelectedTabIndicatorColor(color)
        }
        is ProgressBar -> {
            // The progress bar takes the half-transparent variant, not the full color.
            backgroundTintList = ColorStateList.valueOf(subTextColor)
        }
        is LinearLayout -> {
            // isBtn picks the stroked ripple drawable, otherwise the header background; either one
            // is tinted with color before being set.
            val drawable = if (isBtn) {
                AppCompatResources.getDrawable(
                    context,
                    R.drawable.btn_ripple_with_stroke
                )?.apply {
                    setTint(color)
                }
            } else {
                AppCompatResources.getDrawable(
                    context,
                    R.drawable.btn_play_header_background
                )?.apply {
                    setTint(color)
                }
            }
            background = drawable
        }
        is AudioWaveView -> {
            // Only color matters here; isBtn and light are ignored.
            waveColor = color
        }
        is TextView -> {
            // Buttons get a contrasting text color. Light mode uses the half-transparent variant.
            if (isBtn) {
                setTextColor(
                    MediaUtils.getContrastColor(color)
                )
            } else {
                // e.g. with 0xFF2196F3 and light, the text becomes 0x802196F3; without light it
                // takes color as is.
                if (light) {
                    setTextColor(subTextColor)
                } else {
                    setTextColor(color)
                }
            }
        }
        else -> {}
    }
}
