/*
 * Marker node whose read calls the visitor's TracingInterceptorDefault overload.
 */
package o;

public class TracingInterceptorDefault extends TraceMarkerNode
{
    @Override
    public final void read( TraceVisitor visitor )
    {
        visitor.visit( this );
    }
}
