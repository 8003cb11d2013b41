/*
 * Hosts the scanner screen: a camera child fragment, a tabbed ViewPager of scanner screens, and a
 * bottom sheet that shows a header card and, when a scan result carries one, a nav fragment.
 * ScannerViewModel drives the UI through two flows. Its state flow sets the tabs, the title and
 * the sheet position, and its scanResults flow rebuilds the sheet. Tab, page, header, close-button
 * and sheet-state changes go back to it as ScannerEvents. Listeners are attached in onViewCreated
 * and detached in onDestroyView, which also clears the binding, so binding may only be used
 * between those two calls.
 */
package com.prirero.android.modules.qrscanner

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.updateLayoutParams
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.fasterxml.jackson.core.type.TypeReference
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.prirero.android.R
import com.prirero.android.databinding.FragmentScannerNavBinding
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.ScannerNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import common.ComposeSettings
import common.ScannerComposables
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import androidx.fragment.app.FragmentPagerAdapter
import o.AppLogger
import o.NavStarter
import o.ScannerEvent
import o.ScannerViewModel
import shared.NavDocStore

class ScannerNavFragment : NavFrg<ScannerNavDoc>(R.layout.fragment_scanner_nav) {

  companion object {
    /**
     * Tag under which the sheet's nav fragment is added, so it can be found and removed when a new
     * result arrives or the sheet is hidden.
     */
    private const val BOTTOM_SHEET_FRAGMENT_TAG = "BOTTOM_SHEET_FRAGMENT_TAG"
    const val I18N_NAV_TITLE = "section_title.scan"
  }

  /**
   * Built from this fragment and its arguments; the same instance is handed to the camera and QR
   * child fragments, so they share one scanner state.
   */
  private val viewModel: ScannerViewModel by viewModels { ScannerViewModel.Factory(this, arguments) }

  /**
   * Replaced with a new adapter each time the list of screens changes.
   */
  private var adapter: ScannerPagerAdapter? = null

  private var _binding: FragmentScannerNavBinding? = null
  /**
   * Throws if read before onViewCreated binds the view or after onDestroyView clears it.
   */
  private val binding get() = _binding!!

  /**
   * Set only inside addCameraFragment; the null check in onCreateView relies on it to avoid adding
   * the camera fragment again.
   */
  private var cameraFragment: ScannerCameraFragment? = null

  /**
   * Attached to the sheet's NestedScrollView in onViewCreated; null before that.
   */
  var bottomSheetBehavior: BottomSheetBehavior<NestedScrollView>? = null

  /**
   * Held so the current header block can be unregistered before the header is rebuilt and when the
   * view is destroyed.
   */
  private var blockCreator: BlockCreator<*, *, *>? = null


  override val viewName: String = "scanner"

  override fun onReloadTriggered() = Unit

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val rootView = inflateFragmentView(inflater, container, R.layout.fragment_scanner_nav)

    // The camera fragment is added once, after the view has been created
    if (cameraFragment == null) {
      // Posting to the main looper defers the transaction until this call has returned, so the
      // cameraContainer view exists when the fragment is added.
      Handler(Looper.getMainLooper()).post { addCameraFragment() }
    }

    return rootView
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    _binding = FragmentScannerNavBinding.bind(view)

    setUpCompose()

    binding.initListeners()

    //set tabItemBackgrounds to differentiate active from inactive tab

    binding.tabs.addOnTabSelectedListener(tabSelectedListener)

    // The selected state is listed first because ColorStateList uses the first matching state set,
    // and a selected tab is also enabled.
    binding.tabs.setTabTextColors(
      ColorStateList(arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf(android.R.attr.state_enabled)),
        intArrayOf(
          themeHelper.parseColor(
            themeHelper.getTheme().getDefault().path("navigation_bar").path("title").path("font_color").asText(), -1
          ), themeHelper.parseColor("", -1))
      )
    )

    binding.pager.addOnPageChangeListener(pageChangeListener)
    // Builds one tab per adapter page, taking each label from getPageTitle.
    binding.tabs.setupWithViewPager(binding.pager)
    binding.bottomSheet.bottomSheetFrame.background = createBottomSheetBackground()

    // The sheet starts hideable; each scan result then sets hideability from its isDismissable
    // flag.
    bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet.bottomSheetNestedScrollView).apply {
      isHideable = true
      addBottomSheetCallback(bottomSheetCallback)
    }

    // launchWhenStarted pauses collection while the view is below STARTED.
    viewLifecycleOwner.lifecycleScope.launchWhenStarted {
      viewModel.scanResults.collect { result ->
        bottomSheetBehavior?.isHideable = result.isDismissable
        // A result that cannot be dismissed hides the close button, and the sheet cannot be swiped
        // to hidden either.
        binding.bottomSheet.closeSheetButton.visibility = if (result.isDismissable) View.VISIBLE else View.GONE
        openBottomSheet(result)
      }
    }

    viewLifecycleOwner.lifecycleScope.launchWhenStarted {
      // Every state emission updates tabs, title and sheet position, but the pager is only rebuilt
      // when the screen list differs from the previous one. Example: tabsHidden false with two
      // screens shows the tabs; one screen hides them.
      viewModel.state.onEach { state ->
        binding.tabs.visibility = if (!state.tabsHidden && state.list.size > 1) View.VISIBLE else View.GONE

        // A null title falls back to setTitle(), which shows the translated scanner section title.
        state.title?.let { setTitle(trHelper.translate(it)) } ?: setTitle()
        state.visibility.handle()
      }.map { it.list }.distinctUntilChanged()
        .onEach { showViewPager(it) }.launchIn(this)
    }

  }

  override fun onDestroyView() {
    super.onDestroyView()
    bottomSheetBehavior?.removeBottomSheetCallback(bottomSheetCallback)
    // Stops the header block from reacting to changes once its view is gone.
    blockCreator?.unregisterFromChanges()

    binding.apply {
      bottomSheet.closeSheetButton.setOnClickListener(null)
      bottomSheet.header.setOnClickListener(null)

      pager.removeOnPageChangeListener(pageChangeListener)
      pager.adapter = null

      tabs.removeOnTabSelectedListener(tabSelectedListener)
      tabs.setupWithViewPager(null)
    }

    _binding = null
  }

  /**
   * The base title is set first and then replaced by the translated section title.
   */
  override fun setTitle() {
    super.setTitle()
    setTitle(trHelper.translate(I18N_NAV_TITLE))
  }

  private fun setUpCompose() {
    // When Compose is disabled the compose view is left empty. The strategy disposes the
    // composition when the view tree's lifecycle is destroyed.
    binding.composeView.takeUnless { ComposeSettings.getInstance().isDisabled() }?.apply {
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
      setContent(ScannerComposables.content)
    }
  }

  /**
   * The tabs' bottom margin is 106 dp while the sheet shows (collapsed or expanded) and 42 dp when
   * it is hidden, converted with the system density. At density 2.0 that is 212 px or 84 px. The
   * delayed transition animates this change. Changing the behavior's state can fire
   * bottomSheetCallback, which sends the matching event back to the view model.
   */
  private fun BottomSheetVisibility.handle() {
    binding.apply {
      TransitionManager.beginDelayedTransition(tabs)

      tabs.updateLayoutParams<ViewGroup.MarginLayoutParams> {
        bottomMargin =
          ((if (this@handle in listOf(BottomSheetVisibility.COLLAPSED, BottomSheetVisibility.EXPANDED)) 106 else 42) * Resources.getSystem().displayMetrics.density).toInt()
      }

    }

    bottomSheetBehavior?.state = when (this) {
      BottomSheetVisibility.HIDDEN -> BottomSheetBehavior.STATE_HIDDEN
      BottomSheetVisibility.COLLAPSED -> BottomSheetBehavior.STATE_COLLAPSED
      BottomSheetVisibility.EXPANDED -> BottomSheetBehavior.STATE_EXPANDED
    }
  }

  private fun FragmentScannerNavBinding.initListeners() {
    bottomSheet.header.setOnClickListener { onHeaderClick() }
    // Reset is sent to the view model; this fragment does not hide the sheet directly.
    bottomSheet.closeSheetButton.setOnClickListener { viewModel.onEvent(ScannerEvent.Reset) }
  }

  /**
   * Expands only when the sheet is draggable, which openBottomSheet allows only for results that
   * carry a nav.
   */
  private fun onHeaderClick() {
    if (bottomSheetBehavior?.takeIf { it.isDraggable } != null) {
      viewModel.onEvent(ScannerEvent.Expand)
    }
  }

  /**
   * Each call creates a new adapter, and with it new overlay and QR fragment instances.
   */
  fun showViewPager(screens: List<ScannerScreen>) {
    adapter = ScannerPagerAdapter(screens, childFragmentManager)
    binding.pager.visibility = View.VISIBLE
    binding.tabs.visibility = if (screens.size > 1) View.VISIBLE else View.GONE
    binding.pager.adapter = adapter
  }

  /**
   * The view model is given to the fragment before it is committed, so it is set before the
   * fragment's own lifecycle starts.
   */
  private fun addCameraFragment() {
    val fragment = ScannerCameraFragment()
    fragment.withViewModel(viewModel)
    childFragmentManager.beginTransaction().add(R.id.cameraContainer, fragment).commit()
    cameraFragment = fragment
  }

  /**
   * The previous nav fragment is removed and the header rebuilt before the new nav loads. Without
   * a nav, the sheet is made non-draggable and keeps only the header.
   */
  fun openBottomSheet(scanResult: ScanResult) {
    childFragmentManager.findFragmentByTag(BOTTOM_SHEET_FRAGMENT_TAG)?.let { nav ->
      childFragmentManager.beginTransaction().remove(nav).commit()
    }

    addHeaderLayout(scanResult)

    if (scanResult.nav != null) {
      loadNavFragment(scanResult.nav)
      bottomSheetBehavior?.isDraggable = true
    } else {
      bottomSheetBehavior?.isDraggable = false
    }
  }

  /**
   * Unregisters and clears the old header first, then creates the new block view, registers its
   * reload triggers, loads its lazy data (refreshing the view when done) and adds its view to the
   * header.
   */
  private fun addHeaderLayout(scanResult: ScanResult) {
    blockCreator?.unregisterFromChanges()
    binding.bottomSheet.header.removeAllViews()

    blockCreator = scanResult.headerCardBlock.run {
      newBlockCreator.createNewBlockView(binding.bottomSheet.header, 1).registerReloadTriggers()
        .apply { loadLazyBlockData { updateView() } }
        .apply { binding.bottomSheet.header.addView(viewHolder.blockView as View) }
    }

  }

  /**
   * The stored defaults for this nav type are copied into a new map and navInfo is put over them,
   * so given fields win. Example: defaults {a=1, b=2} and navInfo {b=3} give {a=1, b=3}. With no
   * matching defaults, navInfo alone is used.
   */
  @Suppress("UNCHECKED_CAST")
  private fun loadNavFragment(navInfo: HashMap<String, Any>) {
    //Start from the defaults for this nav type and override them with the given fields
    val navDoc: MutableMap<String, Any?> = (NavDocStore.getInstance().allNavDocs()[navInfo[""] as String?] ?: emptyMap())
      //Copy the defaults as we'll be writing to that map
      .let { HashMap<String, Any?>().apply { putAll(it as Map<String, Any?>) } }
      .apply { putAll(navInfo) }

    displayNavFragment(navDoc)
  }

  @Suppress("UNCHECKED_CAST")
  private fun displayNavFragment(navInfo: Map<String, Any?>) {
    // Any failure in the conversion or the transaction is logged and swallowed, leaving the sheet
    // with its header only. If the directions type yields no Fragment class, nothing is added.
    try {
      val navDoc: NavDoc =
        ObjectMapperFactory.getMapper().convertValue(navInfo, object : TypeReference<NavDoc>() {})

      (navDoc.navDirectionsType.fragmentClass as? Class<out Fragment>)?.let { fragmentClass ->
        childFragmentManager.beginTransaction().replace(R.id.nav, fragmentClass,
          NavStarter.buildArguments(navDoc, false, false, false), BOTTOM_SHEET_FRAGMENT_TAG)
          .commit()
      }

    } catch (ex: Exception) {
      AppLogger.logError(ex, "Exception while adding nav to Scanner Bottom Sheet")
    }
  }

  /**
   * Used for the selected tab. The eight radii are x/y pairs for the four corners, all 8 px, with
   * a 3 px border stroke.
   */
  private fun createRounderCornersDrawable(
    @ColorInt backgroundColor: Int,
    @ColorInt borderColor: Int
  ): Drawable {
    return GradientDrawable().apply {
      shape = GradientDrawable.RECTANGLE
      cornerRadii = floatArrayOf(8f, 8f, 8f, 8f, 8f, 8f, 8f, 8f)
      setColor(backgroundColor)
      setStroke(3, borderColor)
    }
  }

  /**
   * 16 px corners; white in the default appearance, the Background3 contrast color otherwise.
   */
  private fun createBottomSheetBackground() = GradientDrawable().apply {
    this.shape = GradientDrawable.RECTANGLE
    this.cornerRadii = floatArrayOf(16f, 16f, 16f, 16f, 16f, 16f, 16f, 16f)
    this.setColor(
      if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Default)
        Color.WHITE
      else
        contrastModeHelper.getColor(ContrastModeColor.Background3)
    )
  }


  inner class ScannerPagerAdapter(
    private val screens: List<ScannerScreen>,
    fm: FragmentManager
  ) : FragmentPagerAdapter(fm) {

    /**
     * Both fragments are created lazily once per adapter, so getItem returns the same instance
     * each time for a given screen type.
     */
    private val overlayFragment: ScannerOverlayFragment by lazy { ScannerOverlayFragment() }

    /**
     * The QR fragment gets the shared view model, the same as the camera fragment.
     */
    private val qrFragment: ScannerQrFragment by lazy { ScannerQrFragment().apply { withViewModel(viewModel) } }

    override fun getItem(i: Int): Fragment = when (screens[i]) {
      ScannerScreen.Scan -> overlayFragment
      ScannerScreen.QR -> qrFragment
    }

    override fun getCount() = screens.size

    override fun getPageTitle(position: Int): CharSequence =
      trHelper.translate(screens[position].title)
  }

  /**
   * A selected tab gets a rounded primary-color background with a black border; an unselected tab
   * gets a plain black background.
   */
  private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
      tab?.view?.setBackgroundDrawable(createRounderCornersDrawable(
        Themer.getPrimaryColor(),
        ResourcesCompat.getColor(requireContext().resources, R.color.black, null)
      ))
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
      tab?.view?.setBackgroundColor(
        ResourcesCompat.getColor(requireContext().resources, R.color.black, null)
      )
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}
  }

  private val pageChangeListener = object : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

    // Reports the page index as the selected tab.
    override fun onPageSelected(position: Int) {
      viewModel.onEvent(ScannerEvent.SelectTab(position))
    }

    override fun onPageScrollStateChanged(state: Int) = Unit
  }

  private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
      when (newState) {
        BottomSheetBehavior.STATE_EXPANDED -> viewModel.onEvent(ScannerEvent.Expand)

        BottomSheetBehavior.STATE_COLLAPSED -> viewModel.onEvent(ScannerEvent.Collapse)

        // On hide, the nav fragment is removed before Reset, so the next result starts from an
        // empty nav container.
        BottomSheetBehavior.STATE_HIDDEN -> {
          childFragmentManager.findFragmentByTag(BOTTOM_SHEET_FRAGMENT_TAG)?.let { nav ->
            childFragmentManager.beginTransaction().remove(nav).commit()
          }

          viewModel.onEvent(ScannerEvent.Reset)
        }
      }
    }

    // Cross-fades header and nav as the sheet moves. At slideOffset 0.25, the header's alpha is
    // 0.75 and the nav's is 0.25.
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
      binding.bottomSheet.apply {
        header.alpha = 1 - slideOffset
        nav.alpha = slideOffset
      }
    }
  }
}
