package o

/** The services' holder as o.ReflectiveFlagCall/MapCall/StringCall name it (eventRepository()). */
typealias EventAccessManager = ServiceLocator
