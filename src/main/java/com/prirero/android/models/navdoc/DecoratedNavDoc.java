package com.prirero.android.models.navdoc;

/**
 * A list of rows (list_nav) drawn by its row type, searchable and filterable.
 */
public class DecoratedNavDoc extends SearchableAndFilterableNavDoc {
    private static final long serialVersionUID = 1L;
}
