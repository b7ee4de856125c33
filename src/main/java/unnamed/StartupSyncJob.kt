/*
 * Keeps two application-wide collections running, selected by mode. Mode 0 maps the settings flow,
 * drops consecutive repeats and feeds the values to a ServerConfigCollector built from the
 * application's serverConfig. Any other mode maps the favorites, delays them and feeds them to a
 * WidgetUpdater. invoke casts its arguments, creates a fresh instance through create and runs
 * invokeSuspend, whose result is COROUTINE_SUSPENDED while collect is pending and Unit otherwise.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import ru.evnotec.mobile.RadioXApplication

class StartupSyncJob(
	val application: RadioXApplication,
	completion: Continuation<Unit>?,
	val mode: Byte
) : ArityFunction(2, completion), (Any?, Any?) -> Any? {

	var started: Boolean = false

	override fun invoke(scopeArg: Any?, completion: Any?): Any? {
		val scope = scopeArg as CoroutineScope
		val continuation = completion as Continuation<Unit>
		return when (mode.toInt()) {
			0 -> (create(continuation, scope) as StartupSyncJob).invokeSuspend(Unit)
			else -> (create(continuation, scope) as StartupSyncJob).invokeSuspend(Unit)
		}
	}

	override fun create(completion: Continuation<*>?, value: Any?): Continuation<*> {
		return when (mode.toInt()) {
			0 -> StartupSyncJob(application, completion as Continuation<Unit>?, 0)
			else -> StartupSyncJob(application, completion as Continuation<Unit>?, 1)
		}
	}

	override fun invokeSuspend(result: Any?): Any? {
		// Starts as Unit, so a collect that returns without suspending, or a resumed call,
		// completes with Unit; only a suspended collect replaces it.
		var returned: Any? = Unit
		val suspended = COROUTINE_SUSPENDED
		// mode 0 collects the settings flow, any other mode collects the favorites flow
		when (mode.toInt()) {
			0 -> {
				if (started) {
					if (!started) {
						throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
						returned = null
					}
				} else {
					val settings = application.settings
					// Example: mapped values A, A, B reach the collector as A then B.
					val settingsFlow = FlowCreator.distinctUntilChanged(DataMapper(settings.settingsFlow, 7))
					val resolver = application.serverConfig
					val collector = ServerConfigCollector(resolver)
					// Set before collect, so when this continuation is resumed the started branch
					// returns Unit instead of collecting again.
					started = true
					if (settingsFlow.collect(collector, this) == suspended) {
						returned = suspended
					}
				}
				return returned
			}
			else -> {
				if (started) {
					if (!started) {
						throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
						returned = null
					}
				} else {
					val favorites = application.favorites
					// Favorites pass through FlowUtils.withDelay with 1000 ms before
					// WidgetUpdater collects them.
					val favoritesFlow = FlowUtils.withDelay(DataMapper(favorites.favorites, 3), 1000L)
					val collector = WidgetUpdater(application)
					started = true
					if (favoritesFlow.collect(collector, this) == suspended) {
						returned = suspended
					}
				}
				return returned
			}
		}
	}
}
