/*
 * Builds a scrolling page of navigation rows from an EnumNavDoc: the doc's headers come first,
 * then its element rows not flagged as in the nav bar, all rendered by NavRowsBuilder into the
 * content LinearLayout. The style node comes from the current theme's getNav for the doc. When
 * banner layout is enabled, the single profile row is switched to the "profile_new_row_nav" render
 * type, and that key is given the "profilerow_nav" style in the node. reload runs the base reload,
 * rebuilds the rows, then reapplies the theme. The init block here applies the theme but builds no
 * rows.
 */
package o

import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.prirero.android.fragments.EnumNavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.SpotManRowNavDoc
import com.prirero.android.models.navdoc.EnumNavDoc
import com.prirero.android.models.navdoc.RowNavDoc

class EnumNavPage(frg: EnumNavFragment?, navDoc: EnumNavDoc?, root: View?) :
    NavPageBase<EnumNavDoc, EnumNavFragment>(frg, navDoc, root) {

    override fun viewHolder(): NavPageBase.ViewHolder = holder

    inner class EnumViewHolder(root: View) : NavPageBase.ViewHolder(root) {
        internal val scroller: ScrollView
        internal val content: LinearLayout

        init {
            // Both lookups use !!, so the root layout must contain the scroller and content ids or
            // construction throws a NullPointerException.
            val grpRoot = root.findViewById<ScrollView>(com.acura.travelhq.R.id.scroller)!!
            scroller = grpRoot
            content = root.findViewById<LinearLayout>(com.acura.travelhq.R.id.content)!!
        }
    }

    private var holder: EnumViewHolder = EnumViewHolder(rootView())

    private val rowsBuilder = NavRowsBuilder()

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so holder is already
     * assigned when applyTheme reads holder.scroller here.
     */
    init {
        applyTheme()
    }

    override fun reload() {
        super.reload()
        loadPage()
        applyTheme()
    }

    /**
     * Rebuilds the header and element rows inside the content container.
     */
    fun loadPage() {
        val page = ThemeHelper.getInstance().getCurrentTheme().getNav(navDoc)
        val rootContainer = mutableListOf<RowNavDoc>()
        // navDoc!! throws if the page has no doc; headers are added before the element rows so
        // they render on top.
        rootContainer.addAll(navDoc!!.headers)
        var tabNavRows = filterRows(navDoc)
        // ObjectNode.set changes the node returned by getNav in place and returns that same node,
        // so finalPage is the page node with the extra key added.
        val finalPage =
            if (navDoc!!.isBannerLayoutEnabled) {
                // This changes the render info on the doc's own row objects, so the switch carries
                // over to later reloads.
                markProfileRow(tabNavRows)
                (page as ObjectNode).set<JsonNode>(
                    "profile_new_row_nav",
                    page.get("profilerow_nav")
                )
            } else page
        rootContainer.addAll(tabNavRows)
        val headerContainers = rowsBuilder.buildRows(rootContainer, finalPage)
        // Clearing first keeps a reload from stacking a second copy of every row.
        holder.content.removeAllViews()
        headerContainers.forEach { l -> holder.content.addView(l) }
    }

    override fun applyTheme() {
        super.applyTheme()
        val m = ThemeHelper.getInstance().getCurrentTheme().getNav(navDoc)
        Themer.themeView("view", holder.scroller, m, ContrastModeColor.Background4)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        private fun filterRows(doc: EnumNavDoc?): List<SpotManRowNavDoc> {
            // A null doc yields no rows; a non-null doc with null elements throws on !!, and any
            // element that is not a SpotManRowNavDoc throws a ClassCastException.
            return if (doc == null)
                emptyList()
            else
                doc.elements!!.filter { r -> !(r as SpotManRowNavDoc).isInNavBar } as List<SpotManRowNavDoc>
        }

        /**
         * Switches the only profile row, if there is exactly one, to the new profile row layout.
         */
        private fun markProfileRow(list: List<SpotManRowNavDoc>) {
            // singleOrNull returns null both for no match and for several matches, so with two
            // "profilerow_nav" rows neither is switched. The match is case-sensitive.
            val profileRow = list.singleOrNull {
                it.renderInfo.rowNavRenderType
                    .equals("profilerow_nav", ignoreCase = false)
            }
            profileRow?.getRenderInfo()?.setRowNavRenderType("profile_new_row_nav")
        }
    }
}
