/* Stand-in (LIVE): see OpentokException. A session's connection: its id and data. */
package com.opentok.android.v3;

import java.util.Date;

public class Connection {

    private final String id;
    private final String data;
    private final Date creationTime = new Date();

    public Connection(String id, String data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public String getData() {
        return data;
    }

    public Date getCreationTime() {
        return creationTime;
    }
}
