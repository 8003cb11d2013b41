package o

/** Other names the app's files give the Application (o.sample, see HOMES.md). */
typealias AppSession = sample
typealias AppHost = sample
typealias SessionHolder = sample
