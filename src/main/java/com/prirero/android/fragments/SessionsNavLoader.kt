/*
 * Maps raw session rows to row infos on the IO dispatcher and adds them to the list. If the pages
 * builder returns pages, it shows the pager at the current day. An empty row list then switches to
 * the content view, and a non-empty one hides all three filter views. Filter choices are rebuilt
 * at the end in every case.
 */
package com.prirero.android.fragments

import android.view.View
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.models.navdoc.SessionsNavDoc
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.toList
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import o.RowInfoMapper

internal suspend fun SessionsNavFragment.loadSessions(rows: List<Map<String, Any?>>) {
    // navDoc must be a RenderableNavDoc here and a SessionsNavDoc below, or these casts throw.
    val renderable = navDoc as RenderableNavDoc
    val baseRowInfos = RowInfoMapper<BaseRowInfo>(renderable, rows)
        .toFlow(Dispatchers.IO)
        .catch { reportFlowError(it) }
        .toList()
    addSessionsInList(baseRowInfos)
    val pagination = (navDoc as SessionsNavDoc).renderInfo.paginationTemplates
    val pages = SessionsNavFragment.SessionsPagesBuilder(baseRowInfos, pagination.title).build()
    pages?.let {
        addInSessionPagesList(it)
        slideToCurrentDay(pagination)
        navView?.let { view ->
            view.header().queueItem?.let { item -> item.visibility = View.GONE }
            view.showPager()
        }
    }
    if (rows.isEmpty()) {
        navView?.let { view ->
            view.header().queueItem?.let { item -> item.visibility = View.GONE }
            view.showContent()
        }
    } else {
        navView?.let { view ->
            view.filterViews.first.visibility = View.GONE
            view.filterViews.second.visibility = View.GONE
            view.filterViews.third.visibility = View.GONE
        }
    }
    loadAndBuildFiltersChoices(true, allDaysSessionData)
}
