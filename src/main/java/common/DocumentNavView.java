/*
 * A navigation document view for a DocumentNavFragment and its DocumentNavDoc, built on
 * NavDocView, which adds no decoration of its own.
 */
package common;

import android.view.ViewGroup;

import com.prirero.android.fragments.DocumentNavFragment;
import com.prirero.android.models.navdoc.DocumentNavDoc;

public final class DocumentNavView extends NavDocView<DocumentNavDoc, DocumentNavFragment> {
    public DocumentNavView(DocumentNavFragment documentNavFragment, DocumentNavDoc documentNavDoc, ViewGroup viewGroup) {
        super(documentNavFragment, documentNavDoc, viewGroup);
    }

    @Override
    public final NavDocView.Decoration createDecoration() {
        // Always null: this view supplies no decoration object.
        return null;
    }
}
