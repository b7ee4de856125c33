/*
 * Declares what the task steps act on: the owner of the equalizer repository, a request run with
 * parameters and a block, and the user-station image upload. An ImageUploadRequest goes as the
 * body of a POST to images through StationImageApi.upload, which completes through the
 * continuation with an ImageUploadResponse. StationImageStore only holds that API.
 */
package unnamed

import kotlinx.serialization.Serializable

/** The equalizer's owner: presets are renamed and band levels set through its repository. */
interface PresetHolder {
    val repository: EqualizerPresetRepository
}
interface EqualizerHost : PresetHolder {
    /**
     * EqualizerHost adds no state of its own: equalizerRepository is the same object as
     * repository, read again on each access.
     */
    val equalizerRepository get() = repository
}

/** A request run with its parameters and a block (TaskStepJob mode 2). */
interface Request {
    fun execute(params: RequestParams, block: (Any?, Any?) -> Any?, continuation: Continuation<*>): Any?
}
interface RequestParams

/** A user station as the image upload names it. */
interface StationEntry {
    val id: String
}

/** A user station's image, Base64 without line breaks, for the station [stationId]. */
@Serializable
class ImageUploadRequest(val image: String, val stationId: String)

/** The server's answer to an upload: the stored image's file name and its address; the upload keeps the address. */
@Serializable
class ImageUploadResponse(val file: String, val url: String)

interface StationImageApi {
    @Endpoint("images", method = "POST")
    fun upload(@Body body: ImageUploadRequest, continuation: Continuation<in ImageUploadResponse>): Any?
}

/** Where user-station images go. */
class StationImageStore(@JvmField val api: StationImageApi)
