package com.prirero.android.ui.inflaters.rowinfo;

/**
 * Extends RowInfo directly, so it inherits none of the BaseRowInfo fields and declares its own.
 */
public class ConversationRowInfo extends RowInfo {

    private static final long serialVersionUID = -5615889567293919111L;

    public String title;

    public String badge;

    public String name;

    public String date;

    public String img;

    public long timestamp;
    public boolean muted;
    public boolean pinned;
    public String lastMessage;

    public String placeHolder;

    public String backgroundImage;

    public String conversationId;
}
