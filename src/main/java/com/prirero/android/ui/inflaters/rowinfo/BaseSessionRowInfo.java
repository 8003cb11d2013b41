package com.prirero.android.ui.inflaters.rowinfo;

/**
 * An extra layer between BaseRowInfo and 'actual' rows that is dedicated to information added by sessions.
 */
public class BaseSessionRowInfo extends BaseRowInfo {
    /**
     * Keep fixed so serialized session rows stay readable.
     */
    private static final long serialVersionUID = -2293825547664004228L;

    public boolean selected;
    public String sessionName;

}
