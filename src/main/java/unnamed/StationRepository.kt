/*
 * Loads countries and paged station searches from RadioApi, maps the DTOs to Country and Station,
 * and saves results through JsonCache so they can be read back when a request fails. Each loader
 * is a hand-written state machine over its own continuation frame: label tells which suspending
 * call a resume returns from, and the frame fields carry the locals that must outlive it.
 * loadCountries holds the mutex from its first step to its end and memoizes one sorted list per
 * language in cachedCountries. loadStations takes no lock and caches only a blank first-page
 * query. categories and search expose the two loaders as ordinary suspend functions.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers

/**
 * The mutex and cachedCountries belong to the instance, so every caller of one repository object
 * shares the memo and the lock.
 */
class StationRepository(
    @JvmField val api: RadioApi,
    @JvmField val cache: JsonCache
) {
    /**
     * A pair of the language and the sorted country list, set only after a successful fetch and
     * save and read only while the mutex is held.
     */
    @JvmField var cachedCountries: Pair<Any?, Any?>? = null
    @JvmField val mutex: MutexImpl = MutexImpl()

    /**
     * Loads the countries for the current language, falling back to the cached
     * file when the request fails.
     */
    fun loadCountries(continuation: Continuation<Any?>?): Any? {
        val frame: LoadCountriesContinuation
        // A frame whose label has the sign bit set is this call being resumed, so the bit is
        // cleared and the frame reused; otherwise a new frame wraps the caller's continuation.
        if (continuation is LoadCountriesContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
            continuation.label -= Int.MIN_VALUE
            frame = continuation
        } else {
            frame = LoadCountriesContinuation(this, continuation)
        }
        var result = frame.result
        val label = frame.label
        var index = 0
        val cache = this.cache
        val suspended = COROUTINE_SUSPENDED
        val lock: MutexLock
        var language: String? = null
        var countries: ArrayList<*>? = null
        var failure: Exception? = null
        // Restores the locals saved before each suspension: label 1 resumes after lock, 2 after
        // getCountries, 3 after saveCountries and 4 after the cached file read.
        when (label) {
            0 -> {
                ResultKt.throwOnFailure(result)
                val mutex = this.mutex
                lock = mutex
                frame.mutex = lock
                frame.label = 1
                if (mutex.lock(frame) === suspended) {
                    return suspended
                }
            }
            1 -> {
                lock = frame.mutex
                ResultKt.throwOnFailure(result)
            }
            2 -> {
                language = frame.language
                lock = frame.mutex
            }
            3 -> {
                countries = frame.countries
                language = frame.language
                lock = frame.mutex
            }
            4 -> {
                failure = frame.failure
                lock = frame.mutex
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        var countryList: Any? = null
        try {
            // 0: done, 1: fetch, 2: map and save, 3: sort, 4: read the cached file, 5: use the cached file
            var step = when (label) {
                0, 1 -> 1
                2 -> 2
                3 -> 3
                else -> 5
            }
            // A fetch or save that failed arrives as a failed result. throwOnFailure rethrows it,
            // and it is caught here and rerouted to the cached file, while cancellation still
            // propagates.
            if (label == 2 || label == 3) {
                try {
                    ResultKt.throwOnFailure(result)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    failure = e
                    step = 4
                }
            } else if (label == 4) {
                ResultKt.throwOnFailure(result)
            }
            if (step == 1) {
                LanguageConfig.tag
                language = LanguageProvider.current()
                var cached = cachedCountries
                if (cached != null) {
                    // A memo for another language is dropped: with cachedCountries = ("en", list)
                    // and current() returning "de", the countries are fetched again.
                    if (cached.first != language) {
                        cached = null
                    }
                }
                if (cached != null) {
                    countryList = cached.second
                    step = 0
                } else {
                    try {
                        // Mutex and language go into the frame before the call because a suspended
                        // fetch resumes with label 2 and reads them back from there.
                        frame.mutex = lock
                        frame.language = language
                        frame.label = 2
                        result = api.getCountries(language, frame)
                        if (result === suspended) {
                            return suspended
                        }
                        step = 2
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        failure = e
                        step = 4
                    }
                }
            }
            if (step == 2) {
                try {
                    val items = result as Iterable<*>
                    val mapped = ArrayList<Any?>(CollectionHelper.sizeOrDefault(items, 10))
                    for (item in items) {
                        mapped.add(Mappers.toCountry(item as CountryDto))
                    }
                    countries = mapped
                    frame.mutex = lock
                    frame.language = language
                    frame.failure = null
                    frame.countries = mapped
                    frame.label = 3
                    // The mapped list is saved in API order, before the "ru" reordering below, and
                    // is kept in frame.countries so a resume at label 3 can sort it.
                    if (cache.saveCountries(language, mapped, frame) === suspended) {
                        return suspended
                    }
                    step = 3
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    failure = e
                    step = 4
                }
            }
            if (step == 3) {
                // Countries with the code "ru" go first, the rest keep their order.
                val russian = ArrayList<Any?>()
                val others = ArrayList<Any?>()
                val all = countries!!
                val size = all.size
                while (index < size) {
                    val country = all[index]
                    index++
                    if ((country as Country).iso == "ru") {
                        russian.add(country)
                        continue
                    }
                    others.add(country)
                }
                // Example: [de, ru, fr] becomes [ru, de, fr], and this sorted list is memoized for
                // the language.
                val sorted = russian + others
                cachedCountries = Pair(language, sorted)
                countryList = sorted
                step = 0
            }
            if (step == 4) {
                frame.mutex = lock
                // After the read only the mutex and the failure are needed, so language and
                // countries are cleared from the frame.
                frame.language = null
                frame.failure = failure
                frame.countries = null
                frame.label = 4
                // For language "de" this reads countries_de.json on Dispatchers.IO; step 5 takes
                // the returned list and treats null as a miss that rethrows the original failure.
                val fileName = "countries_" + language + ".json"
                val serializer = Country.Companion.serializer()
                val listSerializer = listSerializerOf(serializer, 0)
                result = CoroutineBuilders.withContext(Dispatchers.IO, CacheReadBlock(cache, listSerializer, fileName, null), frame)
                if (result === suspended) {
                    return suspended
                }
                step = 5
            }
            if (step == 5) {
                val list = result as List<*>?
                if (list == null) {
                    throw failure!!
                }
                countryList = list
            }
        } catch (e: Throwable) {
            lock.unlock(null)
            throw e
        }
        lock.unlock(null)
        return countryList
    }

    /**
     * Searches stations; a blank query on the first page is written to and, on
     * failure, read from the cached file.
     */
    fun loadStations(query: String, countryCode: String, page: Int, continuation: Continuation<Any?>?): Any? {
        val frame: LoadStationsContinuation
        // This is the same resume test as in loadCountries: a label with the sign bit set marks
        // this frame's own resume.
        if (continuation is LoadStationsContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
            continuation.label -= Int.MIN_VALUE
            frame = continuation
        } else {
            frame = LoadStationsContinuation(this, continuation)
        }
        var result = frame.result
        val label = frame.label
        val suspended = COROUTINE_SUSPENDED
        val cache = this.cache
        var currentPage = page
        var language: String? = null
        var code: String? = null
        var cacheable = 0
        var failure: Exception? = null
        var response: StationSearchResponse? = null
        var stations: List<*>? = null
        // 0: response received, 1: request failed, 2: cached file read, 3: page ready
        var step = 0
        // Label 0 runs the request, 1 resumes after it, 2 after the cached file read and 3 after
        // the cached file write, and each branch restores what the frame saved.
        when (label) {
            0 -> {
                ResultKt.throwOnFailure(result)
                LanguageConfig.tag
                language = LanguageProvider.current()
                // Only a blank query on page 1 is cached: "  " with page 1 gives 1, while "jazz"
                // or page 2 gives 0.
                cacheable = if (query.isBlank() && currentPage == 1) 1 else 0
                try {
                    val trimmedQuery = query.trim().toString()
                    frame.countryCode = countryCode
                    frame.language = language
                    frame.page = currentPage
                    frame.cacheable = cacheable
                    frame.label = 1
                    // Asks for 50 stations per page with the trimmed query. The country code,
                    // language, page and flag are stored first so a resume at label 1 can restore
                    // them.
                    result = api.searchStations(language, trimmedQuery, countryCode, currentPage, 50, frame)
                    if (result === suspended) {
                        return suspended
                    }
                    code = countryCode
                    response = result as StationSearchResponse
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    failure = e
                    // code is set on failure as well, because the cached file name needs it.
                    code = countryCode
                    step = 1
                }
            }
            1 -> {
                cacheable = frame.cacheable
                currentPage = frame.page
                language = frame.language
                code = frame.countryCode
                try {
                    ResultKt.throwOnFailure(result)
                    response = result as StationSearchResponse
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    failure = e
                    step = 1
                }
            }
            2 -> {
                // frame.saved holds the request failure at label 2 and the response at label 3, so
                // one slot serves both resumes.
                failure = frame.saved as Exception?
                ResultKt.throwOnFailure(result)
                step = 2
            }
            3 -> {
                stations = frame.stations
                response = frame.saved as StationSearchResponse?
                ResultKt.throwOnFailure(result)
                step = 3
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // Only stations whose isActive is true are mapped; for example, three DTOs with one
        // inactive produce a two-item page.
        if (step == 0) {
            val current = response!!
            val items = current.stations as Iterable<*>
            val available = ArrayList<Any?>()
            for (item in items) {
                if ((item as StationDto).isActive) {
                    available.add(item)
                }
            }
            val mapped = ArrayList<Any?>(CollectionHelper.sizeOrDefault(available, 10))
            val size = available.size
            var position = 0
            while (position < size) {
                val item = available[position]
                position++
                mapped.add(Mappers.toStation(item as StationDto))
            }
            stations = mapped
            if (cacheable != 0) {
                frame.countryCode = null
                frame.language = null
                // The response is kept in the frame so that its pagination is still available when
                // the write resumes at label 3.
                frame.saved = current
                frame.stations = mapped
                frame.page = currentPage
                frame.cacheable = cacheable
                frame.label = 3
                // With language "en" and code "DE" the file is stations_en_DE.json, the same name
                // the failure path reads.
                val fileName = "stations_" + language + "_" + code + ".json"
                val serializer = Station.serializer()
                val listSerializer = listSerializerOf(serializer, 0)
                // A failed write is not caught and propagates; otherwise its value is ignored and
                // step 3 follows.
                if (CoroutineBuilders.withContext(Dispatchers.IO, CacheWriteBlock(cache, fileName, listSerializer, mapped, null, 1), frame) === suspended) {
                    return suspended
                }
            }
            step = 3
        }
        if (step == 1) {
            // A failure on an uncacheable query skips the read, so step stays 1 and the failure is
            // thrown below.
            if (cacheable != 0) {
                frame.countryCode = null
                frame.language = null
                frame.saved = failure
                frame.page = currentPage
                frame.cacheable = cacheable
                frame.label = 2
                val fileName = "stations_" + language + "_" + code + ".json"
                val serializer = Station.serializer()
                val listSerializer = listSerializerOf(serializer, 0)
                result = CoroutineBuilders.withContext(Dispatchers.IO, CacheReadBlock(cache, listSerializer, fileName, null), frame)
                if (result === suspended) {
                    return suspended
                }
                step = 2
            }
        }
        // A list from the file becomes a single page numbered 1, with its size as total and true
        // in the last field; a null read, or no read at all, throws the saved failure.
        if (step != 3) {
            val list: List<*>? = if (step == 2) result as List<*>? else null
            if (list == null) {
                throw failure!!
            }
            return StationPage(list, 1, list.size, true)
        }
        // Network pages take their number and total from the response pagination and pass false in
        // the last field.
        val pagination = response!!.pagination
        return StationPage(stations, pagination.page, pagination.total, false)
    }

    /** The countries to filter by, "ru" first. */
    suspend fun categories(): List<Country> = suspendCoroutineUninterceptedOrReturn { loadCountries(it as Continuation<Any?>) }

    /** One page of stations whose name matches query in the country filter names. */
    suspend fun search(query: String, filter: String, page: Int): StationPage =
        suspendCoroutineUninterceptedOrReturn { loadStations(query, filter, page, it as Continuation<Any?>) }
}
