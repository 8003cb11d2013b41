/*
 * Common display fields for list rows, such as title, images, scale mode and swipe actions, kept
 * alongside the raw render values inherited from RowInfo; subclasses add fields for their own
 * rows.
 */
package com.prirero.android.ui.inflaters.rowinfo;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.block.SwipeAction;
import com.prirero.android.utils.image.ScaleMode;

import java.util.List;

/**
 * Super class for RowInfos with basic row fields
 */
public class BaseRowInfo extends RowInfo {


    /**
     * Java serialization of a row also writes scaleMode and swipeActions, so their values must be
     * serializable or writing fails.
     */
    private static final long serialVersionUID = -104890284496448811L;

    public String title;
    public String subtitle;
    public String badge;
    public String image;

    public String placeholderImage;
    public ScaleMode scaleMode;

    public String backgroundImage;

    /**
     * Jackson binds this list from the key "swipe_actions" rather than from the field name.
     */
    @JsonProperty("swipe_actions")
    public List<SwipeAction> swipeActions;
    
    /**
     * swipeActions is left out of the text.
     */
    @Override
    public String toString() {
        return "BaseRowInfo{" +
                "title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", badge='" + badge + '\'' +
                ", image='" + image + '\'' +
                ", placeholderImage='" + placeholderImage + '\'' +
                ", scaleMode=" + scaleMode +
                ", backgroundImage='" + backgroundImage + '\'' +
                ", rawData=" + rawData +
                '}';
    }
}
