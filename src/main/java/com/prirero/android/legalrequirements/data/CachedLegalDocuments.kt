package com.prirero.android.legalrequirements.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.databind.JsonNode
import java.io.Serializable

/** One translation of a cached legal document: its language and its HTML. */
data class CachedLegalDocumentData(val language: String = "", val htmlContent: String = "") : Serializable

/** A cached legal document (under its type, the link it is opened by) with its translations. */
data class CachedLegalDocumentLink(
    val type: String = "",
    val cachedLegalDocumentDataList: List<CachedLegalDocumentData> = emptyList()
) : Serializable

/** The PDF of a legal document in one language. */
data class CachedLegalPdfLink(val language: String = "", val pdfUrl: String = "") : Serializable

/** The answer of legal/documents/<brand>/cache-all: document type → language → HTML, and language → PDF URL. */
@JsonIgnoreProperties(ignoreUnknown = true)
class CachedLegalDocumentsContainer {
    lateinit var listOfLinks: JsonNode
    var listOfPdf: JsonNode? = null
}
