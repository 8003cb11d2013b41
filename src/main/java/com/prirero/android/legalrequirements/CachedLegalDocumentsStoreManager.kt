package com.prirero.android.legalrequirements

import android.content.SharedPreferences
import com.fasterxml.jackson.module.kotlin.readValue
import com.prirero.android.legalrequirements.data.CachedLegalDocumentLink
import com.prirero.android.legalrequirements.data.CachedLegalPdfLink
import com.prirero.android.utils.ObjectMapperFactory

/**
 * Keeps the legal documents read while online (HTML per link, PDF links per brand, the ETag of each PDF) so that they
 * can be shown offline.
 */
class CachedLegalDocumentsStoreManager(private val preferences: SharedPreferences) {

    fun clear() {
        preferences.edit().clear().apply()
    }

    fun storeHtmlDocument(link: CachedLegalDocumentLink) {
        preferences.edit().putString(HTML_PREFIX + link.type, ObjectMapperFactory.getMapper().writeValueAsString(link)).apply()
    }

    /** The document stored under [type]; one without translations when none is. */
    fun getHtmlDocument(type: String): CachedLegalDocumentLink {
        val json = preferences.getString(HTML_PREFIX + type, null) ?: return CachedLegalDocumentLink(type)
        return ObjectMapperFactory.getMapper().readValue(json)
    }

    fun storePdfLinks(brand: String, links: Array<CachedLegalPdfLink>) {
        preferences.edit().putString(PDF_PREFIX + brand, ObjectMapperFactory.getMapper().writeValueAsString(links)).apply()
    }

    fun getPdfLinks(brand: String): Array<CachedLegalPdfLink> {
        val json = preferences.getString(PDF_PREFIX + brand, null) ?: return emptyArray()
        return ObjectMapperFactory.getMapper().readValue(json)
    }

    fun storeETag(pdfName: String, eTag: String) {
        preferences.edit().putString(ETAG_PREFIX + pdfName, eTag).apply()
    }

    /** The ETag stored for [pdfName]; empty when the PDF was never loaded. */
    fun getETag(pdfName: String): String = preferences.getString(ETAG_PREFIX + pdfName, "") ?: ""

    private companion object {
        const val HTML_PREFIX = "html:"
        const val PDF_PREFIX = "pdf:"
        const val ETAG_PREFIX = "etag:"
    }
}
