/*
 * Value node carrying one char. Its read dispatches to the matching visitor overload.
 */
package o;

public class TracedRequestListener extends TraceValueNode
{
    public char value;

    @Override
    public final void read( TraceVisitor visitor )
    {
        visitor.visit( this );
    }
}
