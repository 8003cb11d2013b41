package o;

/**
 * The details of a navigation: the nav document's id, the document shown, how its data source loaded it, and
 * whether the document asked not to be tracked (then the navigation is ignored).
 */
public class BaseNetworkProperty extends DurationProperty {
    public String id;
    public String documentId;
    public String documentType;
    public String destination;
    public String dsType;
    public String asPath;
    public String requestUrl;
    public boolean doNotTrack;

    public final void setNavDocumentId(String id) {
        this.id = id;
    }

    public final void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public final void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public final void setDestination(String destination) {
        this.destination = destination;
    }

    public final void setDoNotTrack(boolean doNotTrack) {
        this.doNotTrack = doNotTrack;
    }

    public final boolean isIgnored() {
        return doNotTrack;
    }
}
