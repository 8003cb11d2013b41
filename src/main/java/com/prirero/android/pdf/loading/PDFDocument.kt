package com.prirero.android.pdf.loading

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * PDF document parameters
 */
@Parcelize
data class PDFDocument(
    val id: String,
    val url: String,
    val name: String,
    val cacheable: Boolean,
    /** The document's version: part of its cache file's name, so a new version is downloaded anew. */
    val version: String? = null,
    ) : Parcelable {
    /**
     * Documents created without the flag are cacheable.
     */
    constructor(id: String, url: String, name: String) : this(id, url, name, true)
}
