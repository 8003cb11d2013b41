package com.prirero.android.ui.inflaters.rowinfo;

/**
 * For person rows.
 */
public class PersonRowInfo extends BaseRowInfo {

    public String position;

    /** The person's colour, behind the photo when initials stand in for missing photos. */
    public String color;

    /**
     * Repeats the BaseRowInfo fields by hand without swipeActions; new base fields must be added
     * here too.
     */
    @Override
    public String toString() {
        return "PersonRowInfo{" +
                "position='" + position + '\'' +
                ", title='" + title + '\'' +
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
