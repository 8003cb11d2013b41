package o

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** One page of a paginated list as the node answers it: its documents and the next page's bookmark ("" at the end). */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Page<T>(val documents: List<T> = emptyList(), val bookmark: String = "")
