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

    // A message row of a conversation thread (conversation_nav): its id, sender, body, time, read state
    // and, for call notices, the call's type; isSending/sentAt mark a message still on its way.
    public String messageId;
    public String senderPid;
    public String body;
    public String time;
    public long sentAt;
    public long sortOrder;
    public String status;
    public String dateText;
    public String systemText;
    public String callType;
    public boolean canJoin;
    public boolean isSending;
}
