/*
 * Decides how a legal-document screen loads its page and whether its PDF can be shared, driving a
 * PolicyContract view. The constructor copies the title, inline text and base URL from the Bundle.
 * policyViewCreated then loads the page, sets the toolbar title and picks a cached PDF link, in
 * that order. Offline, pages come from the HTML cache in the store manager, or from the inline
 * text when one was passed; online, the URL is loaded directly. The chosen PDF link is the state
 * shared between the menu icon and the share action.
 */
package com.prirero.android.legalrequirements.policy

import android.os.Bundle
import android.os.Environment
import com.prirero.android.legalrequirements.CachedLegalDocumentsStoreManager
import com.prirero.android.legalrequirements.data.CachedLegalDocumentData
import com.prirero.android.legalrequirements.data.CachedLegalPdfLink
import o.AppHost
import o.LegalDependencies
import o.LocaleProvider
import o.NetworkStatus
import java.io.File
import java.util.Locale

class PolicyPresenterImpl(
    val view: PolicyContract.PolicyView,
    bundleArgs: Bundle?,
    private val cachedStoreManager: CachedLegalDocumentsStoreManager = LegalDependencies.storeManager(),
) : PolicyContract.PolicyPresenter {

    companion object {
        const val TITLE_POLICY_ARG = "title_policy_arg"
        const val TEXT_POLICY_ARG = "text_policy_arg"
        const val BASE_URL_POLICY_ARG = "url_policy_arg"

        const val PDF_FILE_EXT = ".pdf"

        const val ALERT_DIALOG_TITLE_I18N_KEY = "general.legal_document_load_error.title"
        const val ALERT_DIALOG_MESSAGE_I18N_KEY = "general.legal_document_load_error.body"
        const val ALERT_DIALOG_OK_I18N_KEY = "general.ok"
    }

    private var title = ""
    private var text = ""
    private var baseUrl = ""

    /**
     * Set by initCachedLegalPdfEventually; null hides the share icon and makes sharing do nothing.
     */
    private var cachedLegalPdfLink: CachedLegalPdfLink? = null

    /**
     * A null Bundle or a missing key leaves the matching field as an empty string.
     */
    init {
        bundleArgs?.let {
            title = it.getString(TITLE_POLICY_ARG, "")
            text = it.getString(TEXT_POLICY_ARG, "")
            baseUrl = it.getString(BASE_URL_POLICY_ARG, "")
        }
    }

    private fun isDeviceOffline() = !NetworkStatus.isOnline()

    override fun policyViewCreated() {
        loadBaseUrl()
        view.showToolbarTitle(title)
        hideOrShowPdfSharingMenuItem()
    }

    /**
     * Online loads baseUrl as is; offline with inline text renders that text under baseUrl;
     * offline without text uses the cached HTML for baseUrl, or shows the error dialog.
     */
    fun loadBaseUrl() {
        if (isDeviceOffline()) {
            if (text.isEmpty()) {
                openCachedLegalDocument(baseUrl)
            } else {
                view.loadUrlWithData(baseUrl, text)
            }
        } else {
            view.loadUrl(baseUrl)
        }
    }

    fun hideOrShowPdfSharingMenuItem() {
        val cachedLegalPdfArray = cachedStoreManager.getPdfLinks(getBrandingName())

        initCachedLegalPdfEventually(cachedLegalPdfArray)

        if (cachedLegalPdfLink != null) view.showPdfSharingIcon()
        else view.hidePdfSharingIcon()
    }

    /**
     * Matches on language only and keeps the first match. There is no English fallback here, so an
     * English-only cache on a German device leaves the link null.
     */
    fun initCachedLegalPdfEventually(cachedLegalPdfArray: Array<CachedLegalPdfLink>) {
        val systemDefaultLanguage = getSystemDefaultLanguage()
        cachedLegalPdfLink = cachedLegalPdfArray.firstOrNull { it.language == systemDefaultLanguage }
    }

    /**
     * Returning true means the presenter handled the link itself. Offline, every link, PDFs
     * included, goes to the cache; online, only URLs ending in .pdf go to Custom Tabs.
     */
    override fun onOverrideUrlLoading(url: String): Boolean {
        if (isDeviceOffline()) {
            openCachedLegalDocument(url)
            return true
        }

        if (url.endsWith(PDF_FILE_EXT)) {
            view.loadUrlInCustomTabs(url)
            return true
        }

        // otherwise open in webview
        return false
    }

    fun openCachedLegalDocument(baseUrl: String?) {
        // Only the document list from the result is used. A list with no copy in the device
        // language or English shows the translated load-error dialog instead of a page.
        val (_, cachedLegalDocumentDataList) = cachedStoreManager.getHtmlDocument(baseUrl!!)

        val selectedLanguage = getSystemDefaultLanguage()
        if (cachedLegalDocumentDataList.any { it.language == selectedLanguage || it.language == Locale.US.language }) {

            val html = getHtmlContentDependingFromDeviceLanguage(selectedLanguage, cachedLegalDocumentDataList)

            view.loadUrlWithData(baseUrl, html)
        } else {
            val translations = LegalDependencies.translations()
            view.showOfflineAlertDialog(
                translations.translate(ALERT_DIALOG_TITLE_I18N_KEY),
                translations.translate(ALERT_DIALOG_MESSAGE_I18N_KEY),
                translations.translate(ALERT_DIALOG_OK_I18N_KEY),
            )
        }
    }

    /**
     * Returns the first entry in the given language, else the first English one. With neither,
     * first() throws NoSuchElementException, so callers must check beforehand as
     * openCachedLegalDocument does.
     */
    fun getHtmlContentDependingFromDeviceLanguage(selectedLanguage: String, cachedLegalDocumentDataList: List<CachedLegalDocumentData>): String {
        val query = cachedLegalDocumentDataList.filter { it.language == selectedLanguage }
        return if (query.isNotEmpty()) {
            query.first().htmlContent
        } else {
            cachedLegalDocumentDataList.filter { it.language == Locale.US.language }.first().htmlContent
        }
    }

    override fun shareMenuItemClicked() {
        shareCachedPdfFile()
    }

    fun shareCachedPdfFile() {
        // No cached PDF for the device language, so there is nothing to share
        cachedLegalPdfLink ?: return

        val fileName = LegalDependencies.pdfNamer()
            .generatePdfName(cachedLegalPdfLink!!)

        // The path is the cache directory plus a name generated from the link; nothing is shared
        // if no file exists there.
        val documentFile = File(getCacheDir(), fileName)

        if (documentFile.exists()) view.sharePdfFile(documentFile)
    }

    /**
     * Picks the app's external cache while external storage is mounted, else the internal cache,
     * so the result depends on storage state at call time.
     */
    fun getCacheDir(): File {
        val applicationContext = AppHost.current().applicationContext
        return if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            applicationContext.externalCacheDir!!
        } else {
            applicationContext.cacheDir
        }
    }

    fun getSystemDefaultLanguage(): String {
        return LocaleProvider.defaultLanguage()
    }

    fun getBrandingName(): String {
        return AppHost.current().brandingName()
    }
}
