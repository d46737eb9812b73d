/*
 * Serves as a Material snackbar's content, inflating view_snackbar_simple into itself and filling
 * it through showSnackbar. Material calls animateContentIn when the snackbar appears, which scales
 * the icon from zero to full size over 500 ms; animateContentOut does nothing. The action text is
 * shown only when an action name is given. Its clicks pass through ActionClickListener to the
 * caller's listener, which receives the action text view.
 */
package com.pelnotra.player.mp3player.audioplayer.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding2.ViewSnackbarSimpleBinding
import com.google.android.material.snackbar.ContentViewCallback
import com.pelnotra.player.mp3player.audioplayer.R
import com.pelnotra.player.mp3player.audioplayer.extensions.animateScale
import com.pelnotra.player.mp3player.audioplayer.extensions.inflateWithBinding

class SimpleCustomSnackbarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), ContentViewCallback {
    /**
     * Inflated with attach set to true during construction, so the child views exist before the
     * init block and any showSnackbar call.
     */
    var binding: ViewSnackbarSimpleBinding = inflateWithBinding(R.layout.view_snackbar_simple, true)

    init {
        // Lets children draw outside the padding area instead of being clipped to it.
        clipToPadding = false
    }

    override fun animateContentIn(delay: Int, duration: Int) {
        binding.mIcon.animateScale(0f, 1f, 500)
    }

    override fun animateContentOut(delay: Int, duration: Int) {
    }

    fun showSnackbar(message: String, clickListener: OnClickListener?, icon: Int, actionName: String?, backgroundRes: Int) {
        with(binding) {
            mMessage.text = message
            // A null or empty name leaves mActionText's visibility, text and listener as they
            // already were.
            if (!actionName.isNullOrEmpty()) {
                mActionText.visibility = View.VISIBLE
                mActionText.text = actionName
                mActionText.setOnClickListener(ActionClickListener(this, message, actionName, clickListener, icon, backgroundRes))
            }
            mIcon.setImageResource(icon)
            // backgroundRes is a resource id for setBackgroundResource, not a color int.
            mRoot.setBackgroundResource(backgroundRes)
        }
    }

    class ActionClickListener(
        val binding: ViewSnackbarSimpleBinding,
        val message: String,
        val actionName: String,
        val clickListener: OnClickListener?,
        val icon: Int,
        val backgroundRes: Int
    ) : OnClickListener {
        override fun onClick(view: View) {
            // Forwards the action text view, not the clicked view argument, and does nothing when
            // no listener was given.
            clickListener?.onClick(binding.mActionText)
        }
    }
}
