/* Stand-in for a node type of the renamed markdown node/visitor set (o/TraceVisitor.java and its nodes; a renamed copy of a
 * markdown library's document tree) that exists nowhere in the tree: only what the set's files call. */
package o;

// The node types o/TraceVisitor.java names that no file of the tree holds under these or other names
// (its other names are joined in place: TraceEntry, TracedNode, TraceableRequest). Each only dispatches to its overload.

final class LongUnpackVisitable extends VisitableNode {
    @Override
    public void accept(TraceVisitor visitor) {
        visitor.visit(this);
    }
}

final class NextStringVisitable extends VisitableNode {
    @Override
    public void accept(TraceVisitor visitor) {
        visitor.visit(this);
    }
}

final class StringVisitable extends VisitableNode {
    @Override
    public void accept(TraceVisitor visitor) {
        visitor.visit(this);
    }
}

final class HostNameVisitable extends VisitableNode {
    @Override
    public void accept(TraceVisitor visitor) {
        visitor.visit(this);
    }
}

final class HeaderKeyVisitable extends VisitableNode {
    @Override
    public void accept(TraceVisitor visitor) {
        visitor.visit(this);
    }
}

final class HeaderTypesVisitable extends VisitableNode {
    @Override
    public void accept(TraceVisitor visitor) {
        visitor.visit(this);
    }
}

final class TracedHostsVisitable extends VisitableNode {
    @Override
    public void accept(TraceVisitor visitor) {
        visitor.visit(this);
    }
}

final class FirstPartyHostVisitable extends VisitableNode {
    @Override
    public void accept(TraceVisitor visitor) {
        visitor.visit(this);
    }
}

final class HostsVisitable extends VisitableNode {
    @Override
    public void accept(TraceVisitor visitor) {
        visitor.visit(this);
    }
}

final class HostEntryVisitable extends VisitableNode {
    @Override
    public void accept(TraceVisitor visitor) {
        visitor.visit(this);
    }
}

final class HeaderTypeVisitable extends VisitableNode {
    @Override
    public void accept(TraceVisitor visitor) {
        visitor.visit(this);
    }
}
