package common

/** The base of the network data sources: app.AccountApiClient (dispatchers and handleResponse). */
typealias BaseNetworkDataSource = app.AccountApiClient
