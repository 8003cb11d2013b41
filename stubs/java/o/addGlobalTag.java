/* Stand-in for a type of a second renamed copy of the markdown node/visitor set (o/updateRequest.java, a link node, and
 * o/updateRequest$lambda_2.java, a text node) that exists nowhere in the tree: only what those two files call. */
package o;

/** A node of this copy that holds text: hands itself to its visitor overload. */
public abstract class addGlobalTag {
    public abstract void read(TracingInterceptor$2 visitor);
}
