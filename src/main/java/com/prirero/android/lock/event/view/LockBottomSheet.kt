/*
 * Shows a scan result as a bottom sheet whose collapsed height matches its header block and which,
 * when the result carries a nav, expands into a nav fragment. The dialog ignores back presses,
 * draws no dim and, from onStart, ignores taps outside. onCreateView reads the ScanResult and
 * wires the header, close button and show listener. onDialogShown then gets the
 * BottomSheetBehavior, which exists only once the dialog is shown, and builds the header block. It
 * applies peek height, state and hideability once the header has a real height, and sheet state
 * drives a crossfade between the header and nav layers.
 */
package com.prirero.android.lock.event.view

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.fragment.app.FragmentTransaction
import com.acura.travelhq.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.prirero.android.concurrent.AsyncTask
import com.prirero.android.fragments.NavFragment
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.modules.qrscanner.ScanResult
import com.prirero.android.utils.ObjectMapperFactory
import o.AppLogger
import o.LegalDependencies
import o.NavStarter
import org.apache.commons.lang3.NotImplementedException
import shared.NavDocStore
import java.util.HashMap

open class LockBottomSheet : BottomSheetDialogFragment() {

    /**
     * Argument keys for the ScanResult, the initial sheet state as an int and whether the sheet
     * may be hidden; the last two are read only after the header's first real layout.
     */
    companion object {
        @JvmField
        val EXTRA_SCAN_RESULT = "ScannerBottomSheet#ScanResult"
        @JvmField
        val EXTRA_STATE = "ScannerBottomSheet#State"
        @JvmField
        val EXTRA_DISMISSABLE = "ScannerBottomSheet#Dismissable"
    }

    private lateinit var scanResult: ScanResult
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>
    private lateinit var headerLayout: FrameLayout
    private lateinit var navLayout: FrameLayout
    private lateinit var closeSheetButton: ImageButton
    var listener: Listener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = object : BottomSheetDialog(activity!!, theme) {
            override fun onBackPressed() {
                // back press leaves the sheet open
            }
        }

        /* no dimmed background behind the sheet */
        if (dialog.window != null) {
            dialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val args = arguments

        // scanResult is lateinit and is read later in resultHasNav and onDialogShown, so the
        // arguments must carry a ScanResult.
        if (args != null && args.getSerializable(EXTRA_SCAN_RESULT) != null) {
            scanResult = args.getSerializable(EXTRA_SCAN_RESULT) as ScanResult
        }

        val view = inflater.inflate(R.layout.fragment_scanner_bottom_sheet, container, true)

        headerLayout = view.findViewById(R.id.header)
        navLayout = view.findViewById(R.id.nav)
        closeSheetButton = view.findViewById(R.id.closeSheetButton)

        initListeners()

        return view
    }

    private fun initListeners() {
        initHeaderListener()
        initButtonListener()
        initDialogListener()
    }

    private fun initHeaderListener() {
        headerLayout.setOnClickListener {
            // The behaviour exists only after the dialog is shown, and without a nav there is
            // nothing to expand to, so in either case a tap does nothing.
            if (::bottomSheetBehavior.isInitialized && resultHasNav()) {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    private fun initButtonListener() {
        closeSheetButton.setOnClickListener {
            // Steps down one level per tap: expanded collapses, and collapsed hides only if
            // hideable. Other states, such as dragging or settling, are ignored.
            when (bottomSheetBehavior.state) {
                BottomSheetBehavior.STATE_EXPANDED -> bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                BottomSheetBehavior.STATE_COLLAPSED -> if (bottomSheetBehavior.isHideable) {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                }
            }
        }
    }

    private fun initDialogListener() {
        dialog!!.setOnShowListener { di -> onDialogShown(di) }
    }

    fun onDialogShown(di: DialogInterface) {
        /* Get view when dialog is shown to set behaviour */
        val bottomSheet = (di as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        // design_bottom_sheet is the container BottomSheetDialog wraps the content in, and its
        // behaviour controls peek height and state.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)

        val binder = scanResult.headerCardBlock.newBlockCreator
            .createNewBlockView(headerLayout, 1)
            .registerReloadTriggers()

        /* loadLazyBlockData loads block data and uses closure to set up block view correctly */
        binder.loadLazyBlockData {
            // After data is loaded set up and theme the view
            binder
                .setupBlockView()
                .themeBlockView()
        }

        val blockView = binder.viewHolder.blockView

        /* Render trigger when blockView is loaded properly*/
        blockView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                // Skips zero-height passes and passes where the height is unchanged. With old
                // bounds 0 to 0 and a new height of 240, the block runs; the listener then removes
                // itself, so peek height and initial state are applied once.
                if (v.height != 0 && v.height != oldBottom - oldTop) {
                    blockView.removeOnLayoutChangeListener(this)
                    // The collapsed sheet shows exactly the header block.
                    bottomSheetBehavior.peekHeight = v.height
                    bottomSheetBehavior.state = arguments!!.getInt(EXTRA_STATE, BottomSheetBehavior.STATE_COLLAPSED)
                    bottomSheetBehavior.isHideable = arguments!!.getBoolean(EXTRA_DISMISSABLE, true)
                }
            }
        })

        // Added only after the listener is registered, so its first real layout is observed.
        headerLayout.addView(blockView)
        if (resultHasNav()) {

            // Keeps the layer that matches the state in front and opaque; hiding dismisses the
            // fragment.
            bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(view: View, newState: Int) {
                    when (newState) {
                        BottomSheetBehavior.STATE_COLLAPSED -> {
                            headerLayout.alpha = 1f
                            navLayout.alpha = 0f
                            headerLayout.bringToFront()
                        }
                        BottomSheetBehavior.STATE_EXPANDED -> {
                            navLayout.bringToFront()
                            headerLayout.alpha = 0f
                            navLayout.alpha = 1f
                        }
                        BottomSheetBehavior.STATE_HIDDEN -> {
                            dismiss()
                        }
                    }
                }

                // slideOffset runs from 0 when collapsed to 1 when expanded, so at 0.25 the header
                // alpha is 0.75 and the nav alpha 0.25.
                override fun onSlide(view: View, slideOffset: Float) {
                    headerLayout.alpha = 1 - slideOffset
                    navLayout.alpha = slideOffset
                }
            })
            loadNav(scanResult.nav)
        }
    }

    override fun onStart() {
        super.onStart()
        disableDismissWhenTouchOutside()
    }

    private fun disableDismissWhenTouchOutside() {
        // Clearing the click listener on the dialog's touch_outside view stops outside taps from
        // cancelling the sheet. This runs in onStart, once the dialog's views exist.
        dialog!!.window!!.decorView.findViewById<View>(R.id.touch_outside).setOnClickListener(null)
    }

    private fun resultHasNav() =
        scanResult.nav != null

    /**
     * A nav whose _id is in NavDocStore is copied into a new HashMap and shown at once. Otherwise
     * it goes through a background task whose failures are only logged.
     */
    private fun loadNav(nav: java.util.HashMap<String, Any?>) {
        val navCache = NavDocStore.getInstance().allNavDocs()
        val navId = nav["_id"] as String?
        if (navCache.containsKey(navId)) {
            var navMap: Map<String, Any?> = navCache[navId]!!
            navMap = HashMap(navMap)
            displayNav(navMap)
        } else {
            object : AsyncTask<Void, Void, Map<String, Any?>>() {
                override fun onError(e: Throwable) {
                    AppLogger.report(e as? Exception ?: Exception(e), "Exception while loading nav for Scanner Bottom Sheet")
                }

                override fun onSuccess(stringObjectMap: Map<String, Any?>) {
                    displayNav(stringObjectMap)
                }

                override fun doInBackground(vararg params: Void): Map<String, Any?> {
                    throw NotImplementedException("Need to execute appScripts with return value")
                }
            }.execute()
        }
    }

    /**
     * Converts the map to a NavDoc with the shared Jackson mapper. It then adds the fragment named
     * by its direction type to the nav container through the child fragment manager, so the
     * fragment lives inside this sheet.
     */
    private fun displayNav(nav: Map<String, Any?>) {
        try {
            val navDoc: NavDoc = ObjectMapperFactory.getMapper().convertValue(nav, NavDoc::class.java)
            if (targetFragment != null) {
                navDoc.title = LegalDependencies.translations()
                    .translate("section_title.scan")
            }
            val navFragment: NavFragment<*, *>
            // An IllegalStateException ends the method quietly. Other failures, including
            // reflection errors from newInstance, reach the outer catch and are logged.
            try {
                navFragment = navDoc.navDirectionsType.fragmentClass.newInstance() as NavFragment<*, *>
                navFragment.setArguments(NavStarter.buildArguments(navDoc))
            } catch (notAttached: IllegalStateException) {
                /* the fragment could not be set up, so there is nothing to show */
                return
            }
            val fm = childFragmentManager

            val fragmentTransaction: FragmentTransaction = fm.beginTransaction()

            fragmentTransaction.add(R.id.nav, navFragment, null)
            fragmentTransaction.commit()
        } catch (ex: Exception) {
            AppLogger.report(ex, "Exception while adding nav to Scanner Bottom Sheet")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    interface Listener
}
