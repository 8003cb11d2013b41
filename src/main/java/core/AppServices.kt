package core

/** `AppServices` as the files of `core` name the app's service facade: o.ServiceLocator. */
typealias AppServices = o.ServiceLocator
