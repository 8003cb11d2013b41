/*
 * Switches the attributions view between two states, the list and one component's licence, tracked
 * by showingDetail. viewReady reads the licences asset and shows the list. A tap opens the detail
 * with the component's name as title. Back from the detail restores the list under its translated
 * title, while back from the list, or close, dismisses the view.
 */
package com.prirero.android.attributions

import android.app.Application
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.attributions.data.Component
import com.prirero.android.attributions.data.ComponentLicense
import com.prirero.android.utils.ObjectMapperFactory
import o.AppLogger
import o.Translator

/**
 * Lists the licences of the app's asset `open_source_licenses.json`; a tapped component shows its licence text, and
 * back returns to the list (or closes the dialog from the list).
 */
class OpenSourcePresenterImpl(
    private val application: Application,
    private val view: OpenSourceContract.OpenSourceView
) : OpenSourceContract.OpenSourcePresenter {

    /**
     * Decides what back does; only fossItemClicked sets it, and showList clears it.
     */
    private var showingDetail = false

    override fun viewReady() {
        view.initAdapter(loadLicenses())
        showList()
    }

    override fun fossItemClicked(item: Component) {
        showingDetail = true
        view.displayToolbarTitle(item.name)
        view.hideFossList()
        view.displayFossDetail(item.licenseHtml)
    }

    override fun backButtonClicked() {
        if (showingDetail) showList() else view.dismissView()
    }

    override fun closeButtonClicked() {
        view.dismissView()
    }

    private fun showList() {
        showingDetail = false
        view.displayToolbarTitle(Translator.instance.translate("foss.landing_button", app.ActivationPagePresenter.activationInfo.i18n))
        view.hideFossDetail()
        view.displayFossList()
    }

    /**
     * A missing or unreadable asset is logged and yields an empty list, so the view still opens,
     * with no rows.
     */
    private fun loadLicenses(): List<ComponentLicense> = try {
        application.assets.open(LICENSES_ASSET).use {
            ObjectMapperFactory.getMapper().readValue(it, object : TypeReference<List<ComponentLicense>>() {})
        }
    } catch (e: Exception) {
        AppLogger.error(e, "open-source licences not read")
        emptyList()
    }

    companion object {
        const val LICENSES_ASSET = "open_source_licenses.json"
    }
}
