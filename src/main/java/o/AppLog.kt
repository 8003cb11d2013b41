package o

/** AppLog is the app's log under another name (home: [AppLogger]). */
typealias AppLog = AppLogger
