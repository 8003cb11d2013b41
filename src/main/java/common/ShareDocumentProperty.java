package common;

/** The details of a shared document: its id. */
public class ShareDocumentProperty extends DefaultProperty {
    public String documentId;

    public final void setDocumentId(String documentId) {
        this.documentId = documentId;
    }
}
