package common

/** The app-wide coroutine scope under the name the account code uses (o.AppCoroutines). */
typealias ApplicationScope = o.AppCoroutines
