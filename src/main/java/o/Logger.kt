package o

/** Logger is another name of the app's log, o.AppLogger. */
typealias Logger = AppLogger
