package com.prirero.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.acura.travelhq.R
import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.BlocksListNavDoc
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import o.AppLogger
import o.BlocksListNavPresenter
import o.Translator

/**
 * blocks_list_nav: a paged feed of blocks in a recycler view ([BlocksListNavPresenter]: columns,
 * parallax header, "write a post", pull to refresh). Each page of the data source is asked with
 * its "page" parameter; the last block of a page names the next one ([BlockInfo.nextPage]), and
 * the presenter asks for it when that block is scrolled to. Items swipe to their app scripts
 * ([SwipeCallback]).
 */
class BlocksListNavFragment : NavFragment<BlocksListNavDoc, BlocksListNavPresenter>() {

    companion object {
        private const val PAGE = "page"
    }

    lateinit var adapter: BlocksListRecyclerAdapter

    private var sourceLoader: SourceLoader? = null
    private var firstPage: Any? = null
    private var busy = false
    private val itemTouchHelper = ItemTouchHelper(SwipeCallback(this))

    val resetPosition: (RecyclerView.ViewHolder) -> Unit = { viewHolder ->
        adapter.notifyItemChanged(viewHolder.absoluteAdapterPosition)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firstPage = navDoc.dataSource?.params?.get(PAGE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflateFragmentView(inflater, container, R.layout.fragment_blocks_list_nav)!!
        navView = BlocksListNavPresenter(this, navDoc, root)
        if (!::adapter.isInitialized) {
            adapter = BlocksListRecyclerAdapter()
        }
        navView.setAdapter(adapter)
        navView.setupWritePost()
        navView.applyTheme()
        itemTouchHelper.attachToRecyclerView(navView.getHolder()?.recyclerView)
        if (adapter.list.isEmpty()) {
            loadPage(firstPage, append = false)
        }
        return root
    }

    /** True while a page is being loaded. */
    fun isBusy(): Boolean = busy

    /** Loads the page after the blocks shown and adds its blocks at the end. */
    fun loadMore(nextPage: Any?) {
        loadPage(nextPage, append = true)
    }

    /** Loads the first page again in place of the blocks shown (pull to refresh). */
    fun refreshPage() {
        loadPage(firstPage, append = false)
    }

    override fun onReloadTriggered() {
        refreshPage()
    }

    override fun themeView() {
        if (view != null) navView.applyTheme()
    }

    /** An app script of a swipe action failed. */
    fun onASError() {
        context?.let { Toast.makeText(it, Translator.translate("general.error"), Toast.LENGTH_SHORT).show() }
    }

    private fun loadPage(page: Any?, append: Boolean) {
        val dataSource = navDoc.dataSource ?: return
        val params = dataSource.params.orEmpty().toMutableMap()
        if (page != null) params[PAGE] = page else params.remove(PAGE)
        dataSource.params = params
        val loader = sourceLoader ?: SourceLoader.forDataSource(dataSource, navDoc.id).also { sourceLoader = it }
        busy = true
        sourceLoaderJob?.cancel()
        sourceLoaderJob = viewLifecycleOwner.lifecycleScope.launch {
            // A further page is read once from the network; the first may come from the cache too.
            loader.load<List<BlockInfo<*, *>>>(isHomeFragment(), cache = !append)
                .catch {
                    AppLogger.error(it)
                    busy = false
                    navView.getRefreshLayout()?.isRefreshing = false
                }
                .collect { blocks ->
                    busy = false
                    navView.getRefreshLayout()?.isRefreshing = false
                    adapter.setBlocks(if (append) adapter.list + blocks else blocks)
                    if (adapter.list.isEmpty()) {
                        navView.showNoData(null, Translator.translate("general.no_data"), null, null, null)
                    } else {
                        navView.hideNoData()
                    }
                }
        }
    }

    override fun onDestroyView() {
        itemTouchHelper.attachToRecyclerView(null)
        busy = false
        navView.detach()
        super.onDestroyView()
    }
}
