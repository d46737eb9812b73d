package app.media.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

/**
 * Null emissions are dropped, so onEmission only receives non-null values.
 */
inline fun <T> LiveData<T>.observe(owner: LifecycleOwner, crossinline onEmission: (T) -> Unit) =
        observe(owner, Observer<T> { it?.let(onEmission) })

@JvmName("observeLiveData")
fun <T> observe(liveData: LiveData<T>, owner: LifecycleOwner, onEmission: (T) -> Unit) =
        liveData.observe(owner, onEmission)
