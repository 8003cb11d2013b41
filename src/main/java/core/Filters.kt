/*
 * Holds filter values as a map from each key to its list of values.
 */
package core

data class Filters(val filters: Map<String, List<String>>)
