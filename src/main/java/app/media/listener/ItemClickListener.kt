/*
 * Callbacks a list screen raises for row taps, item menus, and its play-all, shuffle and sort
 * controls.
 */
package app.media.listener

import android.view.View

interface ItemClickListener<in T> {

    fun onItemMenuClick(view: View, position: Int, item: T, list: List<T>)

    fun onRowClick(view: View, position: Int, item: T)

    fun onPlayAllClick(view: View)

    fun onShuffleClick(view: View)

    fun onSortClick(view: View)
}
