package common

/** The event's data source as fragments.LoadBlocksBlock names it: the repository that requests and keeps answers. */
typealias RemoteDataSource = app.EventRepository
