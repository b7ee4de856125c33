/*
 * Runs one HTTP request through an OkHttp call factory as a suspending call and lets a caller's
 * block read the response.
 */
package unnamed

import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Response

data class CallFactoryNetworkClient(
	override val callFactory: Call.Factory,
) : NetworkClient {
	companion object {
		@JvmStatic
		suspend fun <T> execute(
			callFactory: Call.Factory,
			request: HttpRequestData,
			block: suspend (HttpResponseData) -> T,
		): T {
			val call = callFactory.newCall(request.toOkHttpRequest())
			val response = suspendCancellableCoroutine<Response> { continuation ->
				continuation.invokeOnCancellation { call.cancel() }
				call.enqueue(ContinuationCallback(continuation))
			}
			// The response is closed after the block returns or throws, so the block must finish
			// reading it before it returns.
			return response.use { block(it.toResponseData()) }
		}
	}
}
