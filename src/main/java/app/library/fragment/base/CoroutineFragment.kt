package app.library.fragment.base

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

open class CoroutineFragment : Fragment() {

    /**
     * Every coroutine started through launchCoroutine is a child of this one Job. onDestroyView
     * cancels its children, which stops them all and leaves the Job active for the next view.
     */
    private val job = Job()
    private val scope = CoroutineScope(job + getDispatcher())

    fun getDispatcher(): CoroutineDispatcher = Dispatchers.Main

    /**
     * Runs on Main unless a context is passed. Any passed context is merged with the scope's Job.
     */
    fun launchCoroutine(
        context: CoroutineContext = getDispatcher(),
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ) = scope.launch(context, start, block)

    override fun onDestroyView() {
        job.cancelChildren()
        super.onDestroyView()
    }
}
