package common

/** The details an analytics event carries. */
interface AnalyticProperty
