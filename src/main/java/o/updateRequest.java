package o;

public class updateRequest extends getTracedHosts$dd_sdk_android_release {

    public String destination;
    private String title;

    public updateRequest() {
    }

    public updateRequest(String destination, String title) {
        this.destination = destination;
        this.title = title;
    }

    /**
     * Double dispatch: the visitor receives this object through its read overload.
     */
    @Override
    public final void read(TracingInterceptor$2 visitor) {
        visitor.read(this);
    }

    @Override
    protected final String RemoteActionCompatParcelizer() {
        // Null fields are printed as "null".
        return "destination=" + this.destination + ", title=" + this.title;
    }
}
