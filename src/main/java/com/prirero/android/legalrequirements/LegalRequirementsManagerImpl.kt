/*
 * Fetches a brand's legal requirements and keeps a local copy of its legal documents, both over
 * HTTP. Requirement requests report back through the caller's callback, and each callback call is
 * posted to the main thread. The document-cache and event-list requests return nothing to the
 * caller and only log their failures. A successful cache response clears the store, saves the HTML
 * document links and PDF links, records the response ETag, and then requests each PDF, which is
 * written to the cache directory with its own ETag. ETags for the whole cache, the event-list link
 * and the accepted-requirement IDs live in the injected SharedPreferences, while documents and
 * per-PDF ETags go through cachedStoreManager.
 */
package com.prirero.android.legalrequirements

import android.content.SharedPreferences
import android.os.Environment
import android.os.Handler
import android.os.Looper
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.legalrequirements.data.CachedLegalDocumentData
import com.prirero.android.legalrequirements.data.CachedLegalDocumentLink
import com.prirero.android.legalrequirements.data.CachedLegalDocumentsContainer
import com.prirero.android.legalrequirements.data.CachedLegalPdfLink
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.legalrequirements.data.LegalRequirements
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.LegalRequirementEvent
import o.ApiConfig
import o.AppSession
import o.EventTracker
import o.HttpRequest
import o.AppLogger
import o.SharedPrefsFactory
import okhttp3.Response
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.MalformedURLException
import java.nio.charset.CharacterCodingException
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.Locale

/**
 * The preferences default to a store created by SharedPrefsFactory under
 * ENCRYPTED_SHARED_PREFERENCES. The document store has no default and must be supplied.
 */
class LegalRequirementsManagerImpl(
    private val sharedPreferences: SharedPreferences = SharedPrefsFactory.create(ENCRYPTED_SHARED_PREFERENCES),
    private val cachedStoreManager: CachedLegalDocumentsStoreManager
) : LegalRequirementsManager {

    /**
     * Every callback of the requirements request is posted through this handler, so callers
     * receive results on the main thread whatever thread runs the HTTP callback.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * A new map is built on each read, so a locale change applies to the next request. Callers
     * that add headers copy it first. Example: Locale en_US gives Accept-Language "en-US" and
     * platform "android".
     */
    val headers: HashMap<String, String>
        get() {
            val acceptLanguage = localeDefaultWithDashInsteadOfUnderscore
            val headers = HashMap<String, String>()
            headers["Accept-Language"] = acceptLanguage
            headers["platform"] = PLATFORM_HEADER
            return headers
        }

    /**
     * Locale.toString joins language and country with an underscore, but Accept-Language expects a
     * dash, so en_US becomes en-US. A language-only locale such as "fr" comes out unchanged.
     */
    val localeDefaultWithDashInsteadOfUnderscore: String
        get() = Locale.getDefault().toString().replace('_', '-')

    /**
     * The caller is logged as an analytics event only when the tracker wants this event and is not
     * disabled. The empty short code then selects the brand-only requirements URL.
     */
    override fun getLegalRequirementsForBrand(
        brand: String,
        callback: LegalRequirementsManager.LoadLegalRequirementsCallback,
        callerClassName: String
    ) {
        val eventTracker = EventTracker.getInstance()
        val event: Event = LegalRequirementEvent(callerClassName)
        if (EventTracker.shouldLog(event) && !EventTracker.isDisabled()) {
            eventTracker.log(event)
        }
        makeLegalRequirementsRequest(brand, "", callback)
        // the brand's documents are kept for reading offline (a conditional request: unchanged, nothing is fetched again)
        makeCachedLegalDocumentRequest(brand, callerClassName)
    }

    /**
     * Works like the brand-only variant but appends the short code to the URL, and it does not
     * refresh the document cache.
     */
    override fun getLegalRequirementsForBrandAndShortCode(
        brand: String,
        shortCode: String,
        callback: LegalRequirementsManager.LoadLegalRequirementsCallback,
        callerClassName: String
    ) {
        val eventTracker = EventTracker.getInstance()
        val event: Event = LegalRequirementEvent(callerClassName)
        if (EventTracker.shouldLog(event) && !EventTracker.isDisabled()) {
            eventTracker.log(event)
        }
        makeLegalRequirementsRequest(brand, shortCode, callback)
    }

    /**
     * Returns at once, because the result arrives later through the callback. If building or
     * enqueueing the request throws one of the two caught exceptions, the error is only logged and
     * the callback is never called.
     */
    fun makeLegalRequirementsRequest(brand: String, shortCode: String, callback: LegalRequirementsManager.LoadLegalRequirementsCallback) {
        val urlString = getLegalRequirementsUrl(brand, shortCode)
        val httpRequest = HttpRequest(urlString, headers)

        try {
            httpRequest.enqueue(null, object : okhttp3.Callback {

                override fun onResponse(call: okhttp3.Call, response: Response) {
                    manageResponseErrorCode(response, callback)
                }

                override fun onFailure(call: okhttp3.Call, e: IOException) {
                    mainHandler.post { callback.onDownloadFailed(e) }
                }
            })
        } catch (e: MalformedURLException) {
            showErrorLog(e)
        } catch (e: CharacterCodingException) {
            showErrorLog(e)
        }
    }

    /**
     * Example: brand "acme" with short code "" gives base URL + "/legal/requirements/acme", and
     * with short code "x1" gives base URL + "/legal/requirements/acme/x1".
     */
    fun getLegalRequirementsUrl(brand: String, shortCode: String): String {
        return if (shortCode.isEmpty())
            ApiConfig.baseUrl() + LEGAL_REQUIREMENTS_SERVICES_URL + brand
        else
            ApiConfig.baseUrl() + LEGAL_REQUIREMENTS_SERVICES_URL + brand + "/" + shortCode
    }

    /**
     * Maps the status to one callback. A 200 with parsed requirements gives success. A 200 whose
     * body is empty or fails to parse gives missing, the same as 404. A 500 or any other code
     * gives a failure carrying a message.
     */
    private fun manageResponseErrorCode(response: Response, callback: LegalRequirementsManager.LoadLegalRequirementsCallback) {
        when (response.code) {
            200 -> {
                val legalRequirements = parseLegalRequirementsResponse(response)

                if (legalRequirements.isEmpty()) {
                    mainHandler.post { callback.onDownloadMissing() }
                } else {
                    mainHandler.post { callback.onDownloadSuccess(legalRequirements) }
                }

            }

            404 -> mainHandler.post { callback.onDownloadMissing() }

            500 -> mainHandler.post { callback.onDownloadFailed(Throwable("500 - Internal Server error")) }

            else -> mainHandler.post { callback.onDownloadFailed(Throwable("Unknown fail reason. http code:" + response.code)) }
        }

        // Runs after every branch, so the body is released whatever the status was.
        closeResponse(response)
    }

    /**
     * A conditional request that sends the stored cache ETag. If none was stored, If-None-Match is
     * sent as an empty string. It also passes an android_version parameter to enqueue.
     */
    fun makeCachedLegalDocumentRequest(brand: String, callerClassName: String) {
        val eventTracker = EventTracker.getInstance()
        val event: Event = LegalRequirementEvent(callerClassName)
        if (EventTracker.shouldLog(event) && !EventTracker.isDisabled()) {
            eventTracker.log(event)
        }

        val urlString = getCachedLegalDocumentsUrl(brand)
        // Copies the locale and platform headers before adding the conditional header.
        val newHeaders = HashMap<String, String>(headers)
        newHeaders["If-None-Match"] = getCachedDocumentLegalUrlETag()

        val httpRequest = HttpRequest(urlString, newHeaders)
        val androidVersionParam = HashMap<String, String>()
        androidVersionParam["android_version"] = "2.17.0+1"

        try {
            httpRequest.enqueue(androidVersionParam, object : okhttp3.Callback {
                override fun onResponse(call: okhttp3.Call, response: Response) {
                    manageCachedLegalDocumentResponse(response, cachedStoreManager)
                }

                override fun onFailure(call: okhttp3.Call, e: IOException) {
                    showErrorLog(e)
                }
            })
        } catch (e: MalformedURLException) {
            showErrorLog(e)
        } catch (e: CharacterCodingException) {
            showErrorLog(e)
        }
    }

    /**
     * On 200 the whole cache is replaced. clearing first drops document types and languages the
     * server no longer lists. The PDF downloads start only after the links and ETag are saved. Any
     * other status leaves the stored documents untouched and is only logged.
     */
    fun manageCachedLegalDocumentResponse(response: Response, cachedStoreManager: CachedLegalDocumentsStoreManager) {

        when (response.code) {
            200 -> {
                val legalDocumentsDataStructure = parseCachedLegalDocumentResponse(response)
                val cachedLegalDocumentLinksList = legalDocumentsDataStructure.first
                val cachedLegalPdfLinksList = legalDocumentsDataStructure.second

                cachedStoreManager.clear()
                storeCachedLegalDocumentLinks(cachedLegalDocumentLinksList, cachedStoreManager)
                storeCachedLegalPdfLinks(cachedLegalPdfLinksList, cachedStoreManager)
                // When the response has no etag header, an empty string is stored, so the next
                // request sends an empty If-None-Match.
                storeCachedDocumentLegalUrlETag(response.header("etag") ?: "")
                makePdfDocumentRequest(cachedLegalPdfLinksList, cachedStoreManager)
            }

            304 -> AppLogger.info("No data changes on the server")

            404 -> showErrorLog(Exception("404"))

            500 -> showErrorLog(Exception("500 - Internal Server error"))

            else -> showErrorLog(Exception("Unknown fail reason. http code: " + response.code))
        }

        closeResponse(response)
    }

    /**
     * Fetches the brand's event-list document link. The response goes to
     * manageEventListLegalDocumentResponse, and nothing is reported to a caller.
     */
    fun makeEventListLegalDocumentRequest(brand: String) {
        val urlString = getEventListLegalDocumentsUrl(brand)
        val httpRequest = HttpRequest(urlString, headers)
        val androidVersionParam = HashMap<String, String>()
        androidVersionParam["android_version"] = "2.17.0+1"

        try {
            httpRequest.enqueue(androidVersionParam, object : okhttp3.Callback {
                override fun onResponse(call: okhttp3.Call, response: Response) {
                    manageEventListLegalDocumentResponse(response)
                }

                override fun onFailure(call: okhttp3.Call, e: IOException) {
                    showErrorLog(e)
                }
            })
        } catch (e: MalformedURLException) {
            showErrorLog(e)
        } catch (e: CharacterCodingException) {
            showErrorLog(e)
        }
    }

    /**
     * Sends one asynchronous request per PDF link, each with its own conditional header taken from
     * the store under the generated PDF name. A PDF whose stored ETag equals NO_ETAG is skipped
     * without any request.
     */
    fun makePdfDocumentRequest(cachedLegalPdfLinks: ArrayList<CachedLegalPdfLink>, cachedStoreManager: CachedLegalDocumentsStoreManager) {
        for (cachedLegalPdfLink in cachedLegalPdfLinks) {
            val pdfName = generatePdfName(cachedLegalPdfLink)
            val newHeaders = HashMap(headers)

            val etag = getCachedPdfLegalUrlETag(cachedStoreManager, pdfName)
            if (etag == NO_ETAG) {
                continue

            } else {
                newHeaders["If-None-Match"] = etag
            }

            // The server-supplied pdfUrl is used as the request URL exactly as given.
            val httpRequest = HttpRequest(cachedLegalPdfLink.pdfUrl, newHeaders)

            try {
                httpRequest.enqueue(null, object : okhttp3.Callback {
                    override fun onResponse(call: okhttp3.Call, response: Response) {
                        manageCachedPdfDocumentResponse(cachedLegalPdfLink, response, cachedStoreManager)
                    }

                    override fun onFailure(call: okhttp3.Call, e: IOException) {
                        showErrorLog(e)
                    }
                })
            } catch (e: MalformedURLException) {
                showErrorLog(e)
            } catch (e: CharacterCodingException) {
                showErrorLog(e)
            }

        }
    }

    fun manageCachedPdfDocumentResponse(cachedLegalPdfLink: CachedLegalPdfLink, response: Response, cachedStoreManager: CachedLegalDocumentsStoreManager) {
        // An error page, or a 304 without a body, must not replace the cached PDF.
        if (!response.isSuccessful) return
        // The file is written before its ETag is recorded. If the response has no etag header,
        // NO_ETAG is stored, and makePdfDocumentRequest then skips this PDF on later refreshes.
        val pdfName = generatePdfName(cachedLegalPdfLink)
        savePdfFileOnCacheDir(pdfName, response)

        if (response.header("etag") != null) {
            // header() looks at the last etag value, while headers()[0] stores the first. The two
            // are the same when the server sends a single etag.
            storeCachedPdfLegalUrlETag(cachedStoreManager, pdfName, response.headers("etag")[0])

        } else {
            storeCachedPdfLegalUrlETag(cachedStoreManager, pdfName, NO_ETAG)
        }
    }

    /**
     * Example: language "en" with a pdfUrl ending in "/docs/terms.pdf" gives "en_terms.pdf". The
     * same name serves as the file name and as the ETag key.
     */
    fun generatePdfName(cachedLegalPdfLink: CachedLegalPdfLink): String {
        return cachedLegalPdfLink.language + '_' + cachedLegalPdfLink.pdfUrl.split("/").last()
    }

    /**
     * With a null body nothing is written, though the path check still runs.
     */
    fun savePdfFileOnCacheDir(pdfName: String, response: Response) {
        var inputStream: InputStream? = null
        if (response.body != null) {
            inputStream = response.body!!.byteStream()
        }
        val directory = cacheDir
        val pdfFile = File(directory, pdfName)
        // pdfName comes from server data and could contain ".." segments, so the file is written
        // only if its canonical path stays under the cache directory.
        if (!isInsideDirectory(directory, pdfFile)) {
            showErrorLog(Exception("Invalid pdf file name: $pdfName"))
            return
        }

        if (inputStream != null) {
            pdfFile.copyInputStreamToFile(inputStream)
        }
    }

    /**
     * The trailing separator stops a sibling such as "/cache2/x.pdf" from matching the directory
     * "/cache". Comparing canonical paths resolves ".." and links before the check, so "../x.pdf"
     * fails.
     */
    private fun isInsideDirectory(directory: File, file: File): Boolean {
        val directoryPath = directory.canonicalPath + File.separator
        return file.canonicalPath.startsWith(directoryPath)
    }

    /**
     * Read again on each access. It uses the external cache while external storage is mounted and
     * the internal app cache otherwise, so files can land in either place across runs.
     */
    val cacheDir: File
        get() {
            val context = AppSession.current().applicationContext
            return if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                context.externalCacheDir
            } else {
                context.cacheDir
            }
        }

    /**
     * The links are stored under the current session's branding name, not the brand the request
     * was made for.
     */
    fun storeCachedLegalPdfLinks(cachedLegalPdfLinks: ArrayList<CachedLegalPdfLink>, cachedStoreManager: CachedLegalDocumentsStoreManager) {
        cachedStoreManager.storePdfLinks(brandingName, cachedLegalPdfLinks.toTypedArray())
    }

    val brandingName: String
        get() = AppSession.current().brandingName()

    /**
     * On 200 the parsed URL is saved to preferences. Other statuses are only logged, and the body
     * is closed in every case.
     */
    fun manageEventListLegalDocumentResponse(response: Response) {

        when (response.code) {
            200 -> storeEventListLegalDocumentLink(parseEventListLegalDocumentResponse(response))

            404 -> showErrorLog(Exception("404"))

            500 -> showErrorLog(Exception("500 - Internal Server error"))

            else -> showErrorLog(Exception("Unknown fail reason. http code: " + response.code))
        }

        closeResponse(response)
    }

    /**
     * Returns "" when the body is absent or the "url" field holds JSON null.
     */
    fun parseEventListLegalDocumentResponse(response: Response): String {
        var eventListLegalDocumentLink = ""

        if (response.body != null) {
            val objectMapper = ObjectMapperFactory.getMapper()
            val jsonNode = objectMapper.readValue<JsonNode>(response.body!!.string(), JsonNode::class.java)

            if (!jsonNode.get("url").isNull) {
                eventListLegalDocumentLink = jsonNode.get("url").asText()
            }
        }
        return eventListLegalDocumentLink
    }

    /**
     * Any exception while parsing is logged, and both lists come back empty. Because the 200
     * handler clears the store before saving, such a response leaves the store without links.
     */
    fun parseCachedLegalDocumentResponse(response: Response): Pair<ArrayList<CachedLegalDocumentLink>, ArrayList<CachedLegalPdfLink>> {
        var cachedLegalDocumentLinks = ArrayList<CachedLegalDocumentLink>()
        var cachedLegalPdfLinks = ArrayList<CachedLegalPdfLink>()

        if (response.body != null) {
            try {
                val objectMapper = ObjectMapperFactory.getMapper()
                val cachedLegalDocumentsContainer = objectMapper.readValue<CachedLegalDocumentsContainer>(response.body!!.bytes(),
                    CachedLegalDocumentsContainer::class.java)

                cachedLegalDocumentLinks = parseCachedLegalDocumentLinks(cachedLegalDocumentsContainer.listOfLinks)
                cachedLegalPdfLinks = parseCachedLegalPdfLinks(cachedLegalDocumentsContainer.listOfPdf)


            } catch (e: Exception) {
                showErrorLog(e)
            }

        } else {
            showErrorLog(Exception("Legal Document response body is NULL!"))
        }

        return Pair(cachedLegalDocumentLinks, cachedLegalPdfLinks)
    }

    /**
     * Each top-level field is a document type whose value maps language codes to HTML. Example:
     * {"terms": {"en": "...", "de": "..."}} gives one link "terms" with two data entries, in the
     * JSON field order.
     */
    fun parseCachedLegalDocumentLinks(listOfLinksJsonNode: JsonNode): ArrayList<CachedLegalDocumentLink> {
        val cachedLegalDocumentLinks = ArrayList<CachedLegalDocumentLink>()

        val iterator = listOfLinksJsonNode.fields()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val type = entry.key
            val htmlDataTranslationsJsonNode = entry.value

            val cachedLegalDocumentDataList = parseCachedLegalDocumentData(htmlDataTranslationsJsonNode)
            cachedLegalDocumentLinks.add(CachedLegalDocumentLink(type, cachedLegalDocumentDataList))
        }

        return cachedLegalDocumentLinks
    }

    /**
     * Each field's value is read with asText, so a non-text value becomes its text form or an
     * empty string instead of failing.
     */
    fun parseCachedLegalDocumentData(htmlDataTranslationsJsonNode: JsonNode): ArrayList<CachedLegalDocumentData> {
        val cachedLegalDocumentDataList = ArrayList<CachedLegalDocumentData>()

        val iterator = htmlDataTranslationsJsonNode.fields()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val language = entry.key
            val htmlText = entry.value.asText()

            cachedLegalDocumentDataList.add(CachedLegalDocumentData(language, htmlText))
        }

        return cachedLegalDocumentDataList
    }

    /**
     * A missing listOfPdf gives an empty list, so no PDF requests follow. Each field maps a
     * language code to a PDF URL.
     */
    fun parseCachedLegalPdfLinks(listOfPdfJsonNode: JsonNode?): ArrayList<CachedLegalPdfLink> {
        if (listOfPdfJsonNode != null) {
            val cachedLegalPdfLinks = ArrayList<CachedLegalPdfLink>()

            val iterator = listOfPdfJsonNode.fields()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                val language = entry.key
                val pdfLink = entry.value.asText()

                cachedLegalPdfLinks.add(CachedLegalPdfLink(language, pdfLink))
            }

            return cachedLegalPdfLinks

        } else {
            return ArrayList(0)
        }
    }

    /**
     * Makes one storeHtmlDocument call per document type. An empty list stores nothing, leaving
     * the store as clear() left it.
     */
    fun storeCachedLegalDocumentLinks(cachedLegalDocumentLinks: ArrayList<CachedLegalDocumentLink>, cachedStoreManager: CachedLegalDocumentsStoreManager) {
        for (cachedLegalDocumentLink in cachedLegalDocumentLinks) {
            cachedStoreManager.storeHtmlDocument(cachedLegalDocumentLink)
        }
    }

    /**
     * apply() writes to disk asynchronously, but the new value is visible to reads on this
     * preferences object right away.
     */
    fun storeEventListLegalDocumentLink(eventListDocumentUrl: String) {
        val editor = sharedPreferences.edit()
        editor.putString(LEGAL_EVENT_LIST_URL_PREF, eventListDocumentUrl)
        editor.apply()
    }

    /**
     * Returns "" when no link has been stored yet.
     */
    fun getStoredEventListLegalDocumentLink(): String? {
        return sharedPreferences.getString(LEGAL_EVENT_LIST_URL_PREF, "")
    }

    fun storeCachedDocumentLegalUrlETag(etag: String) {
        val editor = sharedPreferences.edit()
        editor.putString(CACHED_LEGAL_DOCUMENTS_ETAG_PREF, etag)
        editor.apply()
    }

    /**
     * The elvis fallback turns a platform null into "", so callers always get a non-null value.
     */
    fun getCachedDocumentLegalUrlETag(): String {
        return sharedPreferences.getString(CACHED_LEGAL_DOCUMENTS_ETAG_PREF, "") ?: ""
    }

    /**
     * Replaces the whole stored set instead of merging with earlier IDs.
     */
    override fun storeAppLegalRequirementsAcceptedIds(legalRequirementIds: Set<String>) {
        val editor = sharedPreferences.edit()
        editor.putStringSet(APP_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF, legalRequirementIds)
        editor.apply()
    }

    /**
     * Returns a copy because the set returned by getStringSet must not be modified. A missing key
     * gives an empty set.
     */
    override fun getAppLegalRequirementsAcceptedIds(): Set<String> {
        return HashSet(sharedPreferences.getStringSet(APP_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF, null) ?: emptySet<String>())
    }

    override fun storeEventLegalRequirementsAcceptedIds(legalRequirementIds: Set<String>) {
        val editor = sharedPreferences.edit()
        editor.putStringSet(EVENT_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF, legalRequirementIds)
        editor.apply()
    }

    override fun getEventLegalRequirementsAcceptedIds(): Set<String> {
        return HashSet(sharedPreferences.getStringSet(EVENT_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF, null) ?: emptySet<String>())
    }

    /**
     * After removal, getEventLegalRequirementsAcceptedIds returns an empty set.
     */
    override fun clearEventLegalRequirementsAcceptedIds() {
        val editor = sharedPreferences.edit()
        editor.remove(EVENT_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF)
        editor.apply()
    }

    /**
     * The ETag is keyed by the generated PDF name, the same name used for the file on disk.
     */
    fun storeCachedPdfLegalUrlETag(cachedStoreManager: CachedLegalDocumentsStoreManager, pdfName: String, eTag: String) {
        cachedStoreManager.storeETag(pdfName, eTag)
    }

    fun getCachedPdfLegalUrlETag(cachedStoreManager: CachedLegalDocumentsStoreManager, pdfName: String): String {
        return cachedStoreManager.getETag(pdfName)
    }

    /**
     * Example: brand "acme" gives base URL + "/legal/documents/acme/cache-all". The event-list URL
     * below differs only in its last segment.
     */
    fun getCachedLegalDocumentsUrl(brand: String): String {
        return ApiConfig.baseUrl() + CACHED_LEGAL_DOCUMENTS_SERVICE_URL + brand + "/cache-all"
    }

    fun getEventListLegalDocumentsUrl(brand: String): String {
        return ApiConfig.baseUrl() + CACHED_LEGAL_DOCUMENTS_SERVICE_URL + brand + "/event-list"
    }

    /**
     * Any failure, including a null body making the !! throw, is logged and gives an empty list.
     * manageResponseErrorCode then reports that empty list as missing.
     */
    fun parseLegalRequirementsResponse(response: Response): ArrayList<LegalRequirement> {
        try {
            val objectMapper = ObjectMapperFactory.getMapper()
            val legalRequirements = objectMapper.readValue<LegalRequirements>(response.body!!.string(), LegalRequirements::class.java)
            return ArrayList(legalRequirements.legalRequirements)
        } catch (e: Exception) {
            showErrorLog(e)
        }

        return ArrayList()
    }

    /**
     * Closing the body releases the connection. A null body has nothing to release.
     */
    fun closeResponse(response: Response) {
        if (response.body != null) {
            response.body!!.close()
        }
    }

    fun showErrorLog(exception: Exception) {
        AppLogger.error(exception)
    }

    companion object {

        const val CACHED_LEGAL_DOCUMENTS_ETAG_PREF = "acuradealer_cached_legal_documents_etag"
        const val CACHED_LEGAL_DOCUMENTS_SERVICE_URL = "/legal/documents/"
        const val LEGAL_REQUIREMENTS_SERVICES_URL = "/legal/requirements/"
        const val ANDROID_VERSION_GET_PARAM = "android_version"
        const val APP_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF = "acuradealer_app_legal_requirements_accepted_ids"
        const val EVENT_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF = "acuradealer_event_legal_requirements_accepted_ids"
        const val LEGAL_EVENT_LIST_URL_PREF = "acuradealer_legal_event_list_url"
        /**
         * A sentinel stored in place of a PDF ETag when the response had none, and checked before
         * each PDF request.
         */
        const val NO_ETAG = "no_etag"
        const val PLATFORM_HEADER = "android"
        private const val ENCRYPTED_SHARED_PREFERENCES = "legal_encrypted_shared_prefs"
    }
}
