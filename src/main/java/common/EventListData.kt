package common

/** The rows and categories of the event list (home: o.EventsData; `rows` = eventsRowInfo). */
typealias EventListData = o.EventsData
