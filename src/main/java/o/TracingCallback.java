/*
 * Value node holding an int and a char. Its read passes it to its own visitor overload.
 */
package o;

public class TracingCallback extends TraceValueNode
{
    public int newMode;
    public char next;

    @Override
    public final void read( TraceVisitor visitor )
    {
        visitor.visit( this );
    }
}
