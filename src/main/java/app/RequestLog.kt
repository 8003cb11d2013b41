package app

/** `RequestLog` as [EventRepository] names it: a row of the `responses` table, `o.CachedResponse`. */
typealias RequestLog = o.CachedResponse
