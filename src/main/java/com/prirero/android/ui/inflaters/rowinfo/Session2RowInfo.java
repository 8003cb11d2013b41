/*
 * Fields for one session row layout, adding speaker, track, room, start and end times and tag
 * colours to the session base.
 */
package com.prirero.android.ui.inflaters.rowinfo;

public class Session2RowInfo extends BaseSessionRowInfo {

    private static final long serialVersionUID = -1204500760091969706L;

    /**
     * This title hides BaseRowInfo.title, so code that holds the row as a BaseRowInfo reads a
     * separate field.
     */
    public String title;
    public String speaker;
    public String description;

    public String time;
    public String track;
    public String room;
    public Boolean favorite;
    public String sessionId;

    /** Filled by common.Session2RowInflater. */
    public String start;
    public String end;
    public String fullLineTitle;
    public String tag;
    public String registered;
    public String tagColor;
    public String tagFontColor;
    public Boolean endDateHidden;
}
