/*
 * Helpers that put a fragment into an activity's container through the support fragment manager,
 * and build the extras that start playing a list.
 */
package app.media.extensions

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Shows fragment with bundle as its arguments in place of the container's fragment.
 */
fun FragmentActivity.replaceFragment(containerId: Int, fragment: Fragment, tag: String, addToBackStack: Boolean = true, bundle: Bundle? = null) {
    // Set before the transaction so the fragment finds them when it is created; a null bundle
    // leaves it with no arguments.
    fragment.arguments = bundle
    supportFragmentManager.beginTransaction().replace(containerId, fragment, tag).apply {
        // The tag names both the fragment and its back-stack entry, so back undoes this
        // transaction.
        if (addToBackStack) addToBackStack(tag)
    }.commit()
}

/**
 * Shows fragment with bundle as its arguments over the container's fragment.
 */
fun FragmentActivity.addFragment(containerId: Int, fragment: Fragment, tag: String, addToBackStack: Boolean, bundle: Bundle?) {
    fragment.arguments = bundle
    supportFragmentManager.beginTransaction().add(containerId, fragment, tag).apply {
        if (addToBackStack) addToBackStack(tag)
    }.commit()
}

/**
 * The extras that play a list: its song ids, which become the queue, and its type, the queue's title.
 */
fun createBundle(ids: LongArray, type: String): Bundle = bundleOf("ids" to ids, "type" to type)
