/*
 * Loads pages of rows for a paging list from the current event's endpoint. The base URL is
 * resolved once, at construction, from the repository's event, and stays empty if no event is
 * initialized. Each load builds a URL from that base with buildUrl and fetches it through
 * fetchObject. toRowInfos then turns the response's "documents" into rows and its "bookmark" into
 * the next page key. An empty first page becomes a PaginatedListError chosen from the query and
 * filters.
 */
package o

import android.graphics.Color
import android.net.Uri
import android.view.ViewConfiguration
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.EventRepository
import com.prirero.android.fragments.paginatedlist.PaginatedListError
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import kotlin.text.removePrefix

/**
 * [PagingSource] which fetches paginated data through [eventMapper] and maps response documents using [rowInfoMapper].
 *
 * @param navDoc nav doc used to map documents to [BaseRowInfo]
 */
class NetworkSource constructor(
    navDoc: RenderableNavDoc,
    private val eventMapper: EventRepository,
    private val search:String,
    private val bookmarkFilter: String,
    private val filters:Map<String,List<String>>
) : PagingSource<String, BaseRowInfo>() {
    private val rowInfoMapper = RowInfoMapper<BaseRowInfo>(navDoc)
    /**
     * Fixed for the life of the source; when it is empty, every load fails at the check in load.
     */
    private val url: String = if (eventMapper.isEventInitialized) {
        val event = eventMapper.event
        val nodeUrl = event.nodeUrl
        val eid = event.eid
        EventNodeUrls.read(nodeUrl, eid)
    } else ""

    override suspend fun load(params: LoadParams<String>): LoadResult<String, BaseRowInfo> {

        if (url.isEmpty()) {
            return LoadResult.Error(Throwable("Event url is empty"))
        }
        val nextPage  =params.key
        val urli=buildUrl(nextPage)
        // A paging load needs a final answer, so a Loading result is reported as an error rather
        // than awaited.
        return when (val result =eventMapper.fetchObject(urli) as NetworkResult<*>){
            NetworkResult.Loading ->{
                LoadResult.Error(Throwable("Loading shouldn't be emitted in RemotePagingSource"))
            }
            is NetworkResult.Error -> {
                LoadResult.Error(result.exception)
            }
            is NetworkResult.Success -> {
                result.toRowInfos(nextPage)
            }
        }

    }
    private fun NetworkResult.Success<*>.toRowInfos(key: String?):LoadResult<String, BaseRowInfo>{
        // The response must be a map whose "documents" entry is a list of maps; any other shape
        // fails the page instead of yielding an empty one.
        val data = data as? Map<*, *> ?: return LoadResult.Error(Throwable("Could not calculate row info"))
        val docs = data["documents"] as? List<Map<String, Any?>>
            ?: return LoadResult.Error(Throwable("Could not calculate row info"))

        // Each document is wrapped as {"doc": document, "_id": id}, with the id defaulting to ""
        // when absent. Documents that the mapper turns into null are dropped, so a response with
        // documents can still give no rows.
        val rows = docs.mapNotNull {
            val id=it["_id"]?:""
            rowInfoMapper.toRow(mapOf("doc" to it, "_id" to id))
        }

        // Example: the first load (key null) returns 50 rows and bookmark "b1", giving nextKey
        // "b1"; the next load then appends bookmark=b1. A later response with bookmark "" gives
        // nextKey null, and paging stops.
        return if (rows.isNotEmpty()) {
            // Do not set nextPage to empty string, since that would restart pagination at the beginning
            val nextPage = (data["bookmark"] as? String)?.ifEmpty { null }
            LoadResult.Page(rows, prevKey = null, nextKey = nextPage)
        } else if (!key.isNullOrEmpty()) {
            // A later page without rows is the end of the data: an empty last page.
            LoadResult.Page(rows, prevKey = null, nextKey = null)
        } else {
            // For an empty first page, the query check comes before the filters check, and NoData
            // applies only when neither is set.
            if (bookmarkFilter.isNotEmpty()) {
                LoadResult.Error(PaginatedListError.NoResultsForSearchQuery)
            } else if(filters.isNotEmpty()) {
                LoadResult.Error(PaginatedListError.NoResultsForFilters)
            }else{
                 LoadResult.Error(PaginatedListError.NoData)
            }
        }
    }
    /**
     * Example: search "/items", key "b1", query "x" and filters {type: [a, b], tag: []} produce
     * base/items?bookmark=b1&search=x&type=a,b (values encoded by Uri.Builder). The leading slash
     * is dropped so the segment joins the base path, and empty lists are skipped.
     */
    private fun buildUrl(bookmark: String?): String {
        val uri = Uri.parse(url).buildUpon()
            .appendEncodedPath(search.removePrefix("/"))

        // A null or empty key means the first page, so no bookmark parameter is sent.
        val bookmark = bookmark?.ifEmpty { null }
        if (bookmark != null) {
            uri.appendQueryParameter("bookmark", bookmark)
        }

        val bookmarkFilter = bookmarkFilter.ifEmpty { null }
        if (bookmarkFilter != null) {
            uri.appendQueryParameter("search", bookmarkFilter)
        }

        if (filters.isNotEmpty()) {
            for ((key, values) in filters) {
                if (values.isNotEmpty()) {
                    uri.appendQueryParameter(key, values.joinToString(","))
                }
            }
        }

        return uri.build().toString()
    }
    /**
     * Refresh restarts from key "", which buildUrl and toRowInfos both treat as the first page.
     */
    override fun getRefreshKey(state: PagingState<String, BaseRowInfo>) = ""
}
