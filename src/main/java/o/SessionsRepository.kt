package o

/** The sessions lists' name for the event repository (the SessionsNav load helpers). */
typealias SessionsRepository = app.EventRepository
