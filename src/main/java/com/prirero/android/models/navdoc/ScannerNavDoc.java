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

    public Actions getActions() {
        return actions == null ? new Actions() : actions;
    }

    public Map<String, Object> getInitialContentToExpand() {
        return initialContentToExpand;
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
