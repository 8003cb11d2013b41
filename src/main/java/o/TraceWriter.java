/*
 * Trace node whose read passes itself to the visitor's TraceWriter overload.
 */
package o;

public class TraceWriter extends TraceNode
{
    @Override
    public final void read( TraceVisitor visitor )
    {
        visitor.visit( this );
    }
}
