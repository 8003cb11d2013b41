package com.prirero.android.models.pdf

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** A document's annotations as the event node keeps them: each with its type, page and rectangles. */
@JsonIgnoreProperties(ignoreUnknown = true)
class PdfAnnotationDocument {
    @JsonProperty("annotations")
    var annotations: List<Map<String, Any?>> = emptyList()
}
