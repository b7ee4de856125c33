package unnamed

import kotlinx.serialization.Serializable

/** The equalizer's owner: presets are renamed and band levels set through its repository. */
interface PresetHolder {
    val repository: EqualizerPresetRepository
}
interface ArtworkHost : PresetHolder {
    val equalizerRepository get() = repository
}

/** A request run with its parameters and a block (TaskStepJob mode 2). */
interface Request {
    fun execute(params: RequestParams, block: BinaryFunction, continuation: Continuation<*>): Any?
}
interface RequestParams

/** A user station as the image upload names it. */
interface StationEntry {
    val id: String
}

/** A user station's image, Base64 without line breaks, for the station [id]. */
@Serializable
class StationJsonWrapper(val image: String, val id: String)

/** The server's answer to an upload: the stored image's file name. */
@Serializable
class ApiResponse(val value: StoredImage)

@Serializable
class StoredImage(val file: String) {
    fun data() = file
}

interface StationImageApi {
    @Endpoint("stations/image", method = "POST")
    fun fetch(@Body body: StationJsonWrapper, continuation: Continuation<in ApiResponse>): Any?
}

/** Where user-station images go. */
class ContentStore(@JvmField val api: StationImageApi)
