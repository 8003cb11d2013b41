/*
 * Jackson sets the private fields directly; a getter returns null for a key the JSON lacked.
 */
package com.prirero.android.services.gcm.content;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A message shown to the user: its title and body.
 */
public class MessageInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("title")
    private String title;

    @JsonProperty("body")
    private String body;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    @Override
    public String toString() {
        // A null title or body prints as the word null inside the quotes.
        return "MessageInfo{title='" + title + "', body='" + body + "'}";
    }
}
