/*
 * Fields for a session row with rating, token and tag styling, on top of the selection state from
 * the session base.
 */
package com.prirero.android.ui.inflaters.rowinfo;

public class SessionRowInfo extends BaseSessionRowInfo {

    private static final long serialVersionUID = -7715658411919219621L;

    /**
     * Hides BaseRowInfo.title, so writes through a BaseRowInfo reference never reach this field.
     */
    public String title;
    public String speaker;
    public String time;
    public String token;
    public String room;
    public String rating;
    public String sessionId;

    /** Filled by common.TaggedSessionRowInflater, read by o.SessionRowBinder. */
    public String tag;
    public String tagColor;
    public String tagTitleColor;
    public String tagBorderColor;
    public String trackIndicatorColor;
    public String start;
    public String registered;
}
