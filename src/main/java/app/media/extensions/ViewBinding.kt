/*
 * Inflates a layout through DataBindingUtil and returns its binding as the type the caller names:
 * as an extension for Kotlin, and as a plain function for Java.
 */
package app.media.extensions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

@Suppress("UNCHECKED_CAST")
fun <T : ViewDataBinding> LayoutInflater.inflateWithBinding(@LayoutRes layoutId: Int, parent: ViewGroup?,
                                                 attachToParent: Boolean = false): T {

    // The cast is unchecked, so a binding that is not T fails only where the caller uses the
    // result.
    return DataBindingUtil.inflate<ViewDataBinding>(this, layoutId, parent, attachToParent) as T

}

/**
 * The JVM name keeps this apart from the extension above, whose static form has the same
 * parameters.
 */
@JvmName("inflateLayoutWithBinding")
fun <T : ViewDataBinding> inflateWithBinding(inflater: LayoutInflater, @LayoutRes layoutId: Int, parent: ViewGroup?,
                                             attachToParent: Boolean = false): T =
        inflater.inflateWithBinding(layoutId, parent, attachToParent)
