/* Stand-in for a type of a second renamed copy of the markdown node/visitor set (o/updateRequest.java, a link node, and
 * o/updateRequest$lambda_2.java, a text node) that exists nowhere in the tree: only what those two files call. */
package o;

/** An inline node of this copy: hands itself to its visitor overload and prints its attributes in its string form. */
public abstract class getTracedHosts$dd_sdk_android_release {
    public abstract void read(TracingInterceptor$2 visitor);

    protected String RemoteActionCompatParcelizer() {
        return "";
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + RemoteActionCompatParcelizer() + "}";
    }
}
