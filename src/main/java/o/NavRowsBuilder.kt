package o

import android.view.View
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.navdoc.RowNavDoc

/**
 * Builds the views of a page's rows (EnumNavPage: its headers, then its elements), in list order: each row's
 * inflater (its RowRenderType's, set up with the row doc) makes the row's view, themed with the page's node.
 */
class NavRowsBuilder {
    fun buildRows(rows: List<RowNavDoc>, page: JsonNode?): List<View> =
        rows.map { row -> row.inflater.fetchView(page) }
}
