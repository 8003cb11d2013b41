package com.prirero.android.fragments.sync

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavDirections
import com.acura.travelhq.R
import com.prirero.android.databinding.FragmentSyncBinding
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.fragments.sync.data.SyncParams
import java.util.concurrent.TimeUnit
import o.LoadingScreen
import o.SponsorBannerTask

/**
 * The sync screen: opened with an event's activation code, it shows the splash and the loading text while the
 * event is activated and synced; its views are run by the screen's presenter [loadingScreen] (o.LoadingScreen, with the
 * sponsor banners of o.SponsorBannerTask). Reached through [openSync] / [syncDirections] / [create] (the action to_fragment_sync).
 */
class SyncFragment : CoreFragment() {

    private var binding: FragmentSyncBinding? = null

    /** The presenter of the sync screen's views (splash, loading text, progress; themed by `instantiation_nav`). */
    var loadingScreen: LoadingScreen? = null
        private set

    val activationCode: String get() = requireArguments().getString(ARG_CODE).orEmpty()

    @Suppress("DEPRECATION")
    val params: SyncParams get() = requireArguments().getSerializable(ARG_PARAMS) as? SyncParams ?: SyncParams()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSyncBinding.inflate(inflater, container, false)
        this.binding = binding
        val screen = LoadingScreen(this, binding.root)
        loadingScreen = screen
        screen.executor.scheduleWithFixedDelay(
            SponsorBannerTask(screen, themeHelper.getThemeConfig().getNav("instantiation_nav")), 0, SPONSOR_SECONDS, TimeUnit.SECONDS,
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) SyncActivationUseCase(this).start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loadingScreen?.executor?.shutdownNow()
        loadingScreen = null
        binding = null
    }

    companion object {
        const val ARG_CODE = "activation_code"
        private const val SPONSOR_SECONDS = 5L
        const val ARG_PARAMS = "sync_params"
        const val ARG_PAX_FIELD = "pax_field"
        const val ARG_PAX_VALUE = "pax_value"

        /** The route to the sync of the event with [code]; [pax] = the attendee field and value the code is sent with. */
        @JvmStatic
        fun syncDirections(code: String, params: SyncParams, pax: Pair<String, String>?): NavDirections =
            object : NavDirections {
                override val actionId: Int = R.id.to_fragment_sync
                override val arguments: Bundle = Bundle().apply {
                    putString(ARG_CODE, code)
                    putSerializable(ARG_PARAMS, params)
                    if (pax != null) {
                        putString(ARG_PAX_FIELD, pax.first)
                        putString(ARG_PAX_VALUE, pax.second)
                    }
                }
            }

        @JvmStatic
        fun openSync(code: String, params: SyncParams, pax: Pair<String, String>?): NavDirections = syncDirections(code, params, pax)

        @JvmStatic
        fun create(code: String, params: SyncParams, pax: Pair<String, String>?): NavDirections = syncDirections(code, params, pax)
    }
}
