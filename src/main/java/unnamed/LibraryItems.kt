package unnamed

// The names MediaBrowseRepository builds the media library's items with.

/** The station search the library's search asks is the station catalogue. */
typealias StationSearchRepository = StationRepository

/** A record's id in the library is its station id. */
val Station.resolvedId get() = id

/** The stream the library offers for a station: the one the user chose, else the default. */
fun LibraryRepository.toPlaybackInfo(record: Station) = findStation(record)

/** A playable library item for [station] and its chosen stream (MiscUtils builds it); a station without a stream gives null. */
fun buildMediaItem(station: Station, artworkUrl: String?, json: JsonCodec, stream: StreamSource?) = MiscUtils.buildMediaItem(station, artworkUrl, json, stream as StationStream?)
