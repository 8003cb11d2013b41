/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.ui;

import com.pspdfkit.document.providers.DataProvider;

/** Describes one document the viewer shows: where its data comes from and its title. */
public class DocumentDescriptor {
    private final DataProvider dataProvider;
    private final String title;

    public DocumentDescriptor(DataProvider dataProvider, String title) {
        this.dataProvider = dataProvider;
        this.title = title;
    }

    public DataProvider getDataProvider() {
        return dataProvider;
    }

    public String getTitle() {
        return title;
    }
}
