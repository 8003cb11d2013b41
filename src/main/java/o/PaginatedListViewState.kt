package o

import androidx.paging.PagingData
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo

/**
 * State holder for a paginated list
 *
 * @property loading `true` until the first paging data arrives
 */
data class PaginatedListViewState(
    val loading: Boolean = false,
    val data: PagingData<BaseRowInfo>? = null,
)
