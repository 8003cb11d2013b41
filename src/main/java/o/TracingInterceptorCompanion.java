/*
 * Marker node whose read calls the visitor's TracingInterceptorCompanion overload.
 */
package o;

public class TracingInterceptorCompanion extends TraceMarkerNode
{
    @Override
    public final void read( TraceVisitor visitor )
    {
        visitor.visit( this );
    }
}
