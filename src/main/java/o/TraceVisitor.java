/*
 * Visitor over the trace node types, with one visit overload per type, 23 in all. Each node's read
 * calls visit(this), so Java overload resolution on the node's own class picks the matching
 * method. An implementation must therefore supply a method for every listed type.
 */
package o;

public interface TraceVisitor
{
    void visit( NoOpTracedRequestListener noOpTracedRequestListener );

    void visit( TracingFeature byteUnpackVisitable );

    void visit( TracingInterceptorDefault varIntVisitable );

    void visit( TraceableRequest byteRunVisitable );

    void visit( TracedNode o );

    void visit( LongUnpackVisitable longUnpackVisitable );

    void visit( TracingCallback o );

    void visit( TracingInterceptorCompanion tracingInterceptorCompanion );

    void visit( NextStringVisitable nextString );

    void visit( StringVisitable stringVisitable );

    void visit( HostNameVisitable hostVisitable );

    void visit( TracingInterceptor headerValueVisitable );

    void visit( HeaderKeyVisitable headerKeyVisitable );

    void visit( HostVisitable tracedWhenNotSampledByCoreConfigurationvisitable );

    void visit( TracedRequestListener tracedByHeaderTypeVisitable );

    void visit( HeaderTypesVisitable headerTypesVisitable );

    void visit( TracedHostsVisitable tracedHostsVisitable );

    void visit( FirstPartyHostVisitable firstPartyHostVisitable );

    void visit( TraceEntry o );

    void visit( TraceWriter tracedRequestsVisitable );

    void visit( HostsVisitable hostsVisitable );

    void visit( HostEntryVisitable hostVisitable );

    void visit( HeaderTypeVisitable headerTypeVisitable );
}
