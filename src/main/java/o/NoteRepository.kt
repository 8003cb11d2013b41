package o

/** The name o.SendGetRequest gives the event repository (home: app.EventRepository). */
typealias NoteRepository = app.EventRepository
