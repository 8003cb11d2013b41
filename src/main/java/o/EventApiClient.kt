package o

/** The name o's request lambdas give the event repository (requests, cache, JSON mapper); core.EventApiClient is the same. */
typealias EventApiClient = app.EventRepository
