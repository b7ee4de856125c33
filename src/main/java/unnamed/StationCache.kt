/*
 * Saves and reads catalogue lists as JSON files in one directory, doing the file work in blocks
 * that run on Dispatchers.IO. A write encodes the list and replaces the file whole. A read decodes
 * it, or gives null when there is no file. The two continuation classes hold the locals of the
 * repository's country and station loads between suspensions. LanguageProvider gives the language
 * the catalogue is asked in.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import java.io.File
import java.util.Locale

/** JSON files of catalogue lists in dir, for use when the server cannot be reached. */
class JsonCache(@JvmField val dir: File, @JvmField val json: JsonCodec) {
    /** Writes the countries of a language to countries_<language>.json. */
    fun saveCountries(language: String?, countries: List<*>, continuation: Continuation<*>): Any? =
        CoroutineBuilders.withContext(Dispatchers.IO, CacheWriteBlock(this, "countries_$language.json", listSerializerOf(Country.serializer(), 0), countries, null, 1), continuation)
}

/** Reads a cached list; null when its file does not exist. */
class CacheReadBlock(
    private val cache: JsonCache,
    private val serializer: KSerializer<List<Any?>>,
    private val fileName: String,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Any? {
    /**
     * A missing file gives null rather than an empty list, so callers can tell "never cached"
     * apart from "cached empty".
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val file = File(cache.dir, fileName)
        return if (file.exists()) cache.json.decode(serializer, file.readText()) else null
    }
}

/** Writes a list to a cache file, replacing it whole. */
class CacheWriteBlock(
    private val cache: JsonCache,
    private val fileName: String,
    private val serializer: KSerializer<List<Any?>>,
    private val items: List<*>,
    completion: Continuation<*>?,
    kind: Int,
) : suspend (CoroutineScope) -> Any? {
    /**
     * The directory is created if absent. The text goes to a .tmp sibling first and is then
     * renamed over the target, so the named file is replaced only after the whole list has been
     * written.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        cache.dir.mkdirs()
        val temp = File(cache.dir, "$fileName.tmp")
        temp.writeText(cache.json.encode(serializer, items))
        temp.renameTo(File(cache.dir, fileName))
        return Unit
    }
}

/** A list serializer of the element serializer. */
@Suppress("UNCHECKED_CAST")
fun listSerializerOf(element: KSerializer<*>, kind: Int) = ListSerializer(element) as KSerializer<List<Any?>>

object LanguageConfig {
    // This is the full BCP 47 tag of the default locale, such as "en-US", unlike the bare language
    // LanguageProvider returns.
    val tag: String get() = Locale.getDefault().toLanguageTag()
}

/** The language the catalogue is asked in, e.g. "en". */
object LanguageProvider {
    /**
     * A default locale with an empty language, such as Locale.ROOT, falls back to "en". Otherwise
     * the code is the bare language, such as "de" for de-AT.
     */
    @JvmStatic
    fun current(): String = Locale.getDefault().language.ifEmpty { "en" }
}

/** The frame of StationRepository.loadCountries. */
class LoadCountriesContinuation(private val repository: StationRepository, completion: Continuation<*>?) : BaseFunction(completion) {
    @JvmField var result: Any? = null
    @JvmField var label = 0
    lateinit var mutex: MutexLock
    @JvmField var language: String? = null
    @JvmField var countries: ArrayList<*>? = null
    @JvmField var failure: Exception? = null

    /**
     * Stores the value the suspension resumed with, so loadCountries can read it from the frame.
     */
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Setting the sign bit keeps the step number in the low bits (step 1 becomes Int.MIN_VALUE
        // + 1) and marks the frame as resumed. Control then re-enters loadCountries with this
        // frame.
        label = label or Int.MIN_VALUE
        return repository.loadCountries(this)
    }
}

/** The frame of StationRepository.loadStations. */
class LoadStationsContinuation(private val repository: StationRepository, completion: Continuation<*>?) : BaseFunction(completion) {
    @JvmField var result: Any? = null
    @JvmField var label = 0
    @JvmField var countryCode: String? = null
    @JvmField var language: String? = null
    @JvmField var page = 0
    @JvmField var cacheable = 0
    @JvmField var saved: Any? = null
    @JvmField var stations: List<*>? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Works the same as the countries frame: the sign bit is set on top of the step, then the
        // load is re-entered with this frame.
        label = label or Int.MIN_VALUE
        return repository.loadStations("", "", 0, this)
    }
}
