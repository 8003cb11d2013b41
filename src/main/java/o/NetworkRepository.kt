package o

/** The repository the node-request helpers take as `mapper` (home: app.EventRepository, see HOMES.md). */
typealias NetworkRepository = app.EventRepository
