package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptInfo;

import java.io.Serializable;
import java.util.Map;

/**
 * The QR scanner (scanner_nav): scripts run on a scan and on dismiss, and the content shown
 * expanded when the scanner opens.
 */
public class ScannerNavDoc extends NavDoc {
    private static final long serialVersionUID = 1L;

    @JsonProperty("actions")
    private Actions actions;

    @JsonProperty("initial_content_to_expand")
    private Map<String, Object> initialContentToExpand;

    /** The user's own code, shown on the "my code" tab (none: the scan tab alone). */
    @JsonProperty("qr")
    private String qr;

    @JsonProperty("qr_image_url")
    private String qrImageUrl;

    /** The "my code" tab comes before the scan tab. */
    @JsonProperty("qr_code_first")
    private boolean qrCodeFirst;

    public Actions getActions() {
        return actions == null ? new Actions() : actions;
    }

    public Map<String, Object> getInitialContentToExpand() {
        return initialContentToExpand;
    }

    public String getQr() {
        return qr;
    }

    public String getQrImageUrl() {
        return qrImageUrl;
    }

    public boolean isQrCodeFirst() {
        return qrCodeFirst;
    }

    public static class Actions implements Serializable {
        private static final long serialVersionUID = 1L;
        @JsonProperty("scan")
        private AppScriptInfo scan;
        @JsonProperty("dismiss")
        private AppScriptInfo dismiss;

        public AppScriptInfo getScan() {
            return scan;
        }

        public AppScriptInfo getDismiss() {
            return dismiss;
        }
    }
}
