/*
 * Because read is final, every subclass of this abstract node dispatches to the TracingInterceptor
 * overload.
 */
package o;

public abstract class TracingInterceptor extends TraceNode
{

    @Override
    public final void read( TraceVisitor visitor )
    {
        visitor.visit( this );
    }
}
