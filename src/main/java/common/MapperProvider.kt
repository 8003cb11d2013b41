package common

/** The name the agenda/conversation load helpers give the event repository (requests, cache, JSON mapper). */
typealias MapperProvider = app.EventRepository
