/* Stand-in for a type of a second renamed copy of the markdown node/visitor set (o/updateRequest.java, a link node, and
 * o/updateRequest$lambda_2.java, a text node) that exists nowhere in the tree: only what those two files call. */
package o;

/** The visitor of this copy: one overload for links (read) and one for text (write). */
public interface TracingInterceptor$2 {
    void read(updateRequest link);

    void write(updateRequest$lambda_2 text);
}
