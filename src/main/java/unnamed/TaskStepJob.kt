/*
 * Holds five suspendable steps in one class, chosen by mode, each reading its inputs from the
 * untyped first, second and third slots. invoke casts the slots to the types its mode needs,
 * builds a fresh instance with the given completion and runs invokeSuspend. There the first pass
 * starts the work and sets started, and a resumed pass throws any failure through
 * ResultKt.throwOnFailure. Mode 0 sets a slider value and observes, mode 1 passes a trimmed preset
 * name to a database update, mode 2 runs a request, mode 3 hands a session worker's context to
 * MiscUtils.runConcurrently, and mode 4 uploads image bytes and returns the URL.
 */
package unnamed

import android.content.Context
import android.util.Base64
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

import androidx.glance.session.SessionWorker

class TaskStepJob(
	val first: Any?,
	val second: Any?,
	val third: Any?,
	completion: Continuation<Unit>?,
	val mode: Byte
) : ArityFunction(1, completion), ComposableLambda {

	/**
	 * Set before each step's first suspension point, so a resumed invokeSuspend skips the setup
	 * and only checks the result.
	 */
	var started: Boolean = false

	override fun invoke(o: Any?): Any? {
		val completion = o as Continuation<Unit>?
		return when (mode.toInt()) {
			0 -> {
				// A slot holding the wrong type for its mode fails here with ClassCastException
				// before any work starts; second stays untyped because it is only passed to
				// setValue.
				val slider = first as SliderController
				val lambda = third as PanelContentLambda
				TaskStepJob(slider, second, lambda, completion, 0).invokeSuspend(Unit)
			}
			1 -> TaskStepJob(first as PresetHolder, second as String, third as String, completion, 1)
				.invokeSuspend(Unit)
			2 -> TaskStepJob(first as Request, second as RequestParams, third as (Any?, Any?) -> Any?, completion, 2)
				.invokeSuspend(Unit)
			3 -> TaskStepJob(first as TaskRunner, second as SessionWorker, third as TaskContext, completion, 3)
				.invokeSuspend(Unit)
			else -> TaskStepJob(first as StationImageStore, second as ByteArray, third as StationEntry, completion, 4)
				.invokeSuspend(Unit)
		}
	}

	override fun invokeSuspend(result: Any?): Any? {
		val suspended = COROUTINE_SUSPENDED
		when (mode.toInt()) {
			0 -> {
				val slider = first as SliderController
				if (started) {
					if (!started) {
						throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
						return null
					}
					ResultKt.throwOnFailure(result)
				} else {
					slider.setValue(second)
					val stop = ApiResponseHandler(slider, 3)
					val block = ComposableLambdaBlock(third as PanelContentLambda, slider, null, 4)
					started = true
					if (FlowCreator.observe(stop, block, this) == suspended) {
						return suspended
					}
				}
				return Unit
			}
			1 -> {
				val presets = first as PresetHolder
				val presetId = second as String
				val input = third as String
				if (started) {
					if (!started) {
						throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
						return null
					}
					ResultKt.throwOnFailure(result)
				} else {
					val repository = presets.repository
					started = true
					// Only the first 30 characters of the trimmed input are stored
					val trimmed = input.trim().take(30)
					// Blank or whitespace-only input trims to an empty string, so nothing is
					// written and Unit is returned at once; "  Jazz  " is stored as "Jazz".
					if (trimmed.length > 0) {
						val database = repository.store.database
						val written = RoomDatabase.run(this, PresetDatabaseUpdate(trimmed, presetId, 0), database, false, true)
						if (written == suspended) {
							return suspended
						}
					}
				}
				return Unit
			}
			2 -> {
				if (started) {
					if (!started) {
						throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
						return null
					}
					ResultKt.throwOnFailure(result)
					// On resume, a failure is thrown and a value from request.execute is passed through unchanged.
					return result
				} else {
					val request = first as Request
					val params = second as RequestParams
					val binary = third as (Any?, Any?) -> Any?
					started = true
					val out = request.execute(params, binary, this)
					// A result available without suspending is returned as is, the same as the
					// resumed value above.
					if (out == suspended) {
						return suspended
					}
					return out
				}
			}
			3 -> {
				if (started) {
					if (!started) {
						throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
						return null
					}
					ResultKt.throwOnFailure(result)
				} else {
					val runner = first as TaskRunner
					val worker = second as SessionWorker
					// The context comes from the worker itself, while its timeouts and a
					// TaskStepCallback around it also go to runConcurrently.
					val context: Context = worker.applicationContext
					val taskContext = third as TaskContext
					val workerOptions = worker.timeouts
					val handler = TaskStepCallback(worker)
					started = true
					if (MiscUtils.runConcurrently(runner, context, taskContext, workerOptions, handler, this) == suspended) {
						return suspended
					}
				}
				// The value from runConcurrently is discarded; the result is DEFAULT unless it failed.
				return ResultWrapper(ResultPayload.DEFAULT)
			}
			else -> {
				val response: Any?
				if (started) {
					if (!started) {
						throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
						return null
					}
					ResultKt.throwOnFailure(result)
					// On resume, the upload response arrives as result and takes the same cast as
					// a direct response.
					response = result
				} else {
					val store = first as StationImageStore
					val api = store.api
					// Flag 2 is Base64.NO_WRAP, so the encoded bytes form one line; the request
					// pairs them with the station entry's id.
					val wrapper = ImageUploadRequest(
						Base64.encodeToString(second as ByteArray, 2),
						(third as StationEntry).id
					)
					started = true
					response = api.upload(wrapper, this)
					if (response == suspended) {
						return suspended
					}
				}
				// Both the direct and the resumed response must be an ImageUploadResponse, or the
				// cast throws.
				return (response as ImageUploadResponse).url
			}
		}
	}
}
