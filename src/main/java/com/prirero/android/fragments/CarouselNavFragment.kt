package com.prirero.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnLayout
import androidx.lifecycle.lifecycleScope
import com.acura.travelhq.R
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.NavDoc
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import o.AppLogger
import o.CarouselNavPresenter

/**
 * carousel_nav: one page a row of the nav doc's data source, shown by [CarouselNavPresenter]
 * (pager with circle indicator); the page shown is kept over re-creation.
 */
class CarouselNavFragment : NavFragment<NavDoc, CarouselNavPresenter>() {

    companion object {
        private const val POSITION = "carousel_position"
    }

    /** The page shown; the presenter sets it when a page is selected. */
    var position = 0

    private var sourceLoader: SourceLoader? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        position = savedInstanceState?.getInt(POSITION) ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflateFragmentView(inflater, container, R.layout.fragment_carousel_nav)!!
        navView = CarouselNavPresenter(this, navDoc, root)
        loadPages()
        return root
    }

    private fun loadPages() {
        val loader = navDoc.sourceLoader ?: return
        sourceLoader = loader
        sourceLoaderJob = viewLifecycleOwner.lifecycleScope.launch {
            loader.load<List<Map<String, Any>>>(isHome)
                .catch { AppLogger.error(it) }
                .collect { items -> showPages(items) }
        }
    }

    private fun showPages(items: List<Map<String, Any>>) {
        val adapter = navView.adapter
        adapter.items = items
        adapter.notifyDataSetChanged()
        if (items.isNotEmpty()) {
            // The pager makes its pages only once it is attached and laid out: the page is shown after that.
            navView.rootView().findViewById<View>(R.id.pager).doOnLayout { navView.showPage(position.coerceIn(0, items.size - 1)) }
        }
    }

    override fun onReloadTriggered() {
        sourceLoader?.reload()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(POSITION, position)
    }
}
