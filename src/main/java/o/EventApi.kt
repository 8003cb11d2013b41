package o

/** The event node's API under the name o.SpanEventMapper and the repository's `eventApi()` give it. */
typealias EventApi = ApiService
