package unnamed

// The names MediaBrowseRepository builds the media library's items with.

/** A playable library item for [station] and its chosen stream (MiscUtils builds it); a station without a stream gives null. */
fun buildMediaItem(station: Station, artworkUrl: String?, json: JsonCodec, stream: StreamSource?) = MiscUtils.buildMediaItem(station, artworkUrl, json, stream as StationStream?)
