package common

/** The details of an event that carries none of its own. */
open class DefaultProperty : AnalyticProperty
