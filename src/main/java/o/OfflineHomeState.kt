package o

import com.prirero.android.spotmanmenu.rows.Row

/**
 * Immutable snapshot; derive changed states with copy().
 */
data class OfflineHomeState (val refreshing: Boolean, val bannerUrl: String, val navigationElements: List<Row>) {
    companion object {
        /** copy() in its compiled form: a field whose bit (1, 2, 4) is set in mask keeps the state's value. */
        fun copyWithDefaults(state: OfflineHomeState, refreshing: Boolean, bannerUrl: String?, navigationElements: List<Row>?, mask: Int) =
            OfflineHomeState(
                if (mask and 1 != 0) state.refreshing else refreshing,
                if (mask and 2 != 0) state.bannerUrl else bannerUrl!!,
                if (mask and 4 != 0) state.navigationElements else navigationElements!!,
            )
    }
}
