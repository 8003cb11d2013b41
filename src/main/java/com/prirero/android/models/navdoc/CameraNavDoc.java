package com.prirero.android.models.navdoc;

/**
 * A camera page (camera_nav).
 */
public class CameraNavDoc extends NavDoc {
    private static final long serialVersionUID = 1L;
}
