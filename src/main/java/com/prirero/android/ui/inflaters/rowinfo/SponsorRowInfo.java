package com.prirero.android.ui.inflaters.rowinfo;

/**
 * No serialVersionUID is declared, so the id derives from the class structure.
 */
public class SponsorRowInfo extends BaseRowInfo {

    public String sponsorName;

    public int order;

    public String level;

    /** The level label's background and text colours (o.SponsorRowFactory). */
    public int levelColor;

    public int textColor;
}
