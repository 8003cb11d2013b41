package com.prirero.android.fragments.paginatedlist

/** Why a remote list page came back empty (o.NetworkSource); the list shows a title for each. */
sealed class PaginatedListError : Throwable() {
    object NoResultsForFilters : PaginatedListError()
    object NoResultsForSearchQuery : PaginatedListError()
    object NoData : PaginatedListError()
}
