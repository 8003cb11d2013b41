package common

/** The card element config and margins under the names common's configs (MediaTextConfig) use. */
typealias ElementConfig = o.ElementConfig
typealias Margin = o.Margin
