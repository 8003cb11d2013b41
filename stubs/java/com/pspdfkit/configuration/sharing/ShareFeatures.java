/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.configuration.sharing;

public enum ShareFeatures {
    EMBEDDED_FILE_SHARING, FREE_TEXT_ANNOTATION_SHARING, IMAGE_SHARING, NOTE_ANNOTATION_SHARING, SOUND_SHARING
}
