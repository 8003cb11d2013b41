package com.prirero.android.fragments.sync

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import com.acura.travelhq.R
import com.prirero.android.databinding.FragmentSyncBinding
import com.prirero.android.fragments.sync.data.SyncParams
import o.Translator

/**
 * The sync screen (job 12): opened with an event's activation code, it shows the splash and the loading text while the
 * event is activated and synced. Reached through [openSync] / [syncDirections] / [create] (the action to_fragment_sync).
 */
class SyncFragment : Fragment() {

    private var binding: FragmentSyncBinding? = null

    val activationCode: String get() = requireArguments().getString(ARG_CODE).orEmpty()

    @Suppress("DEPRECATION")
    val params: SyncParams get() = requireArguments().getSerializable(ARG_PARAMS) as? SyncParams ?: SyncParams()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSyncBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.textLoading.text = Translator.instance.translate("instantiation.loading")
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) SyncActivationUseCase(this).start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        const val ARG_CODE = "activation_code"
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
