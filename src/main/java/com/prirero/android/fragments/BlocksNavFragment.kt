package com.prirero.android.fragments

import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.acura.travelhq.R
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.ui.views.BlocksFragmentView
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * blocks_nav: the nav doc's data source gives a list of blocks, which [BlocksFragmentView] lays
 * out in one or two columns, each block drawn by its [BlockCreator] (kept in [blockCreators] so
 * that a rebuild reuses them). Attachment blocks ask it for the camera permission and for a
 * picture or video from the gallery.
 */
class BlocksNavFragment : NavFragment<NavDoc, BlocksFragmentView>() {

    /** The creators of the blocks shown, in block order; the view reuses and replaces them. */
    @JvmField
    val blockCreators: MutableList<BlockCreator<*, *, *>> = mutableListOf()

    /** The blocks shown; setting them rebuilds the view. */
    var blocks: List<BlockInfo<*, *>> = emptyList()
        set(value) {
            field = value
            if (view != null) {
                navView.blockInfos = value
                navView.rebuildBlocks()
                savedBlocks?.takeIf { value.isNotEmpty() }?.let { state ->
                    savedBlocks = null
                    blockCreators.forEach { it.restoreFromBundle(state) }
                }
            }
        }

    /** The saved screen's state, until the blocks it was saved with are drawn again (attachment blocks restore their item). */
    private var savedBlocks: Bundle? = null

    private var sourceLoader: SourceLoader? = null
    private var onCameraPermission: (() -> Unit)? = null
    private var onMediaPicked: ((Uri?) -> Unit)? = null

    private val cameraPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        val onGranted = onCameraPermission
        onCameraPermission = null
        if (granted) onGranted?.invoke()
    }

    private val mediaPicker = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        val onPicked = onMediaPicked
        onMediaPicked = null
        onPicked?.invoke(uri)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        savedBlocks = savedInstanceState
        val root = inflateFragmentView(inflater, container, R.layout.fragment_blocks_nav)!!
        navView = BlocksFragmentView(this, navDoc, root)
        navView.blockInfos = blocks
        navView.rebuildBlocks()
        return root
    }

    /** The blocks load once the view is the fragment's: a load whose blocks are ready as it is collected sets them at once, and [blocks] draws only into a view. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadBlocks()
    }

    private fun loadBlocks() {
        val loader = navDoc.sourceLoader ?: return
        sourceLoader = loader
        sourceLoaderJob = viewLifecycleOwner.lifecycleScope.launch {
            loader.load<List<BlockInfo<*, *>>>(isHome)
                .catch { BlocksLoadErrorHandler(this@BlocksNavFragment)(this, it) }
                .collect { blocks = it }
        }
    }

    /** A send_data action (the post editor's "Post") sends each input block's value under the block's id. */
    override fun addParamsToNavigationAction(actionKey: String?, params: Map<String, Any>?) {
        super.addParamsToNavigationAction(actionKey, params)
        @Suppress("UNCHECKED_CAST")
        val values = params as? MutableMap<String, Any> ?: return
        if (actionKey != SEND_DATA) return
        blockCreators.forEach { creator ->
            creator.viewHolder?.inputValue?.let { values[creator.id] = it }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        blockCreators.forEach { creator ->
            creator.bundleToRestore?.let { outState.putBundle("blocks_nav_${creator.blockInputKey}", it) }
        }
    }

    override fun onReloadTriggered() {
        sourceLoader?.reload()
    }

    override fun themeView() {
        if (view != null) navView.reTheme()
    }

    /** Runs [onGranted] once the camera may be used, asking the user first when needed. */
    fun requestCameraPermission(onGranted: () -> Unit) {
        onCameraPermission = onGranted
        cameraPermission.launch(Manifest.permission.CAMERA)
    }

    /** Lets the user pick a picture or video; [onPicked] gets its uri, or null when none was picked. */
    fun requestMediaFromGallery(onPicked: (Uri?) -> Unit) {
        onMediaPicked = onPicked
        mediaPicker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo))
    }

    override fun onDestroyView() {
        blockCreators.forEach { it.unregisterFromChanges() }
        blockCreators.clear()
        navView.detach()
        super.onDestroyView()
    }

    private companion object {
        const val SEND_DATA = "send_data"
    }
}
