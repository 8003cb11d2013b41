package com.prirero.android.modules.qrscanner;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.cardblock.data.CardBlockInfo;

import java.io.Serializable;
import java.util.HashMap;

/**
 * What the scanner's scan and dismiss app scripts answer: the card shown in the sheet's header, the nav the sheet
 * opens when expanded (a nav map, or none), and whether the user may close the sheet.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ScanResult implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonProperty("header_card_block")
    public CardBlockInfo headerCardBlock;

    @JsonProperty("nav")
    public HashMap<String, Object> nav;

    @JsonProperty("dismissable")
    public boolean isDismissable = true;
}
