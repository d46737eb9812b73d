package app.scope

import androidx.lifecycle.ViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Gives view models a coroutine scope built from one Job plus the main dispatcher. launch starts
 * coroutines in that scope, and onCleared cancels the Job, which stops every coroutine still
 * running from it.
 */
open class ScopedViewModel(private val mainDispatcher: CoroutineDispatcher) : ViewModel() {

    private val job = Job()
    private val scope = CoroutineScope(job + mainDispatcher)

    /**
     * A passed context replaces the dispatcher but keeps the shared Job as parent, unless it
     * carries its own Job.
     */
    fun launch(
      context: CoroutineContext = mainDispatcher,
      start: CoroutineStart = CoroutineStart.DEFAULT,
      block: suspend CoroutineScope.() -> Unit
    ) = scope.launch(context, start, block)

    override fun onCleared() {
      super.onCleared()
      job.cancel()
    }
  }
