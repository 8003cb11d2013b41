package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The "data" of a block: its content, whose shape depends on the block's type.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BlockData<C> implements Serializable {

    @JsonProperty("content")
    private C content;

    public C getContent() {
        return content;
    }

    public void setContent(C content) {
        this.content = content;
    }
}
