package com.prirero.android.ui.inflaters.rowinfo;

/**
 * No serialVersionUID is declared, so the id derives from the class structure.
 */
public class MessageRowInfo extends BaseRowInfo {

    public String time;
    public String sender;
    public String author;
    public int count;

    public String text;

    public int unreadCount;
    // The mail/message row's body, read state, label with its colours and sender (MessageRowScope binds them).
    public String body;
    public String status;
    public String label;
    public String senderName;
    public int labelBackgroundColor;
    public int labelTextColor;

}
