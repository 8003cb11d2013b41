package o

/** AuthHeader is another name of common.RemoteUrlLoader (one account API endpoint). */
typealias AuthHeader = common.RemoteUrlLoader
