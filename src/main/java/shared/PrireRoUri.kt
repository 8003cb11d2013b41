package shared

/** `PrireRoUri` as OpenNavFunction names it: the parsed function URI [common.ParsedUri]. */
typealias PrireRoUri = common.ParsedUri
