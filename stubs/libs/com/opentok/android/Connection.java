// Stand-in for the OpenTok SDK's Connection (see Session.java): one client's connection to a session.
package com.opentok.android;

public class Connection {
    private final String connectionId, data;

    Connection(String connectionId, String data) {
        this.connectionId = connectionId;
        this.data = data;
    }

    public String getConnectionId() {
        return connectionId;
    }

    /** The data the token was created with. */
    public String getData() {
        return data;
    }
}
