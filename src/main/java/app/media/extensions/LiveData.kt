/*
 * Observes LiveData for a lifecycle owner, and sets a list value only when its items differ from
 * the current ones.
 */
package app.media.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.media.model.Item

/**
 * Null emissions are dropped, so onEmission only receives non-null values.
 */
inline fun <T> LiveData<T>.observe(owner: LifecycleOwner, crossinline onEmission: (T) -> Unit) =
        observe(owner, Observer<T> { it?.let(onEmission) })

/**
 * The JVM name keeps this apart from the extension above, whose static form has the same
 * parameters.
 */
@JvmName("observeLiveData")
fun <T> observe(liveData: LiveData<T>, owner: LifecycleOwner, onEmission: (T) -> Unit) =
        liveData.observe(owner, onEmission)

/**
 * Sets list unless it holds the same items: layouts that load again on every change then settle.
 */
fun <T : Item> MutableLiveData<List<T>>.setIfChanged(list: List<T>) {
    // A null current value also counts as changed.
    if (value?.let { ListUtils.isSameItems(it, list) } != true) value = list
}
