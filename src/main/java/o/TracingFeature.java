/*
 * Trace node constructible with or without a byte argument. Its read dispatches to the visitor's
 * TracingFeature overload.
 */
package o;

public class TracingFeature extends TraceNode
{
    public TracingFeature()
    {
    }

    public TracingFeature( byte b )
    {
    }

    @Override
    public final void read( TraceVisitor visitor )
    {
        visitor.visit( this );
    }
}
