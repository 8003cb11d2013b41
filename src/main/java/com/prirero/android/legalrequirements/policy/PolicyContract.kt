package com.prirero.android.legalrequirements.policy

import java.io.File

/** The screen that shows one legal document (online page, cached HTML offline) and shares its cached PDF. */
interface PolicyContract {
    interface PolicyView {
        fun showToolbarTitle(title: String)
        fun loadUrl(url: String)
        fun loadUrlWithData(baseUrl: String, html: String)
        fun loadUrlInCustomTabs(url: String)
        fun showPdfSharingIcon()
        fun hidePdfSharingIcon()
        fun sharePdfFile(file: File)
        fun showOfflineAlertDialog(title: String, message: String, ok: String)
    }

    interface PolicyPresenter {
        fun policyViewCreated()
        fun onOverrideUrlLoading(url: String): Boolean
        fun shareMenuItemClicked()
    }
}
