package o

import com.prirero.android.spotmanmenu.rows.Row

/**
 * Immutable snapshot; derive changed states with copy().
 */
data class OfflineHomeState (val refreshing: Boolean, val bannerUrl: String, val navigationElements: List<Row>)
