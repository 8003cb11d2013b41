package o

/** The name o's event queries give the event repository (home: app.EventRepository, as o.SendEventRequest imports it). */
typealias EventManager = app.EventRepository
