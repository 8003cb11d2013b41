package shared

/** The installed events' rows (home: o.EventsData). */
typealias EventRowsState = o.EventsData
