package unnamed

import kotlinx.coroutines.CoroutineScope

/** The sleep timer's actions; kind 1 (sleepIn) sets the timer to the minutes given. */
class SleepTimerLambda(private val model: SleepTimerViewModel, private val minutes: Int, completion: Continuation<*>?, kind: Byte) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.minutes.value = minutes
    }
}
