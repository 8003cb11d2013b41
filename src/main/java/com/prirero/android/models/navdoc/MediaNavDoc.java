package com.prirero.android.models.navdoc;

/**
 * A media page (media_nav).
 */
public class MediaNavDoc extends NavDoc {
    private static final long serialVersionUID = 1L;
}
