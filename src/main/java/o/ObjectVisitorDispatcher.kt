/*
 * Walks a tree of TreeNode objects and writes styled text into one SpannableTextBuilder. Every
 * typed visit overload funnels into dispatch, which picks a handler by the node's runtime class.
 * Handlers call back into this visitor for children, newlines, spans and block handling, so they
 * all share the same builder and its length. The Builder collects handlers, and build wraps them
 * with a fresh text builder and a block handler, using DefaultBlockHandler when none is set.
 */
package o

import java.util.Collections
import java.util.HashMap

internal class ObjectVisitorDispatcher internal constructor(
    private val visitorConfiguration: VisitorConfiguration,
    private val props: RenderProps,
    private val textBuilder: SpannableTextBuilder,
    private val handlers: Map<Class<out TreeNode>, SpanVisitor.NodeHandler<out TreeNode>>,
    private val blockHandler: SpanVisitor.BlockHandler
) : SpanVisitor {
    override fun visit(node: config) = dispatch(node)

    override fun visit(node: TracedRequestListener) = dispatch(node)

    override fun visit(node: HostVisitable) = dispatch(node)

    override fun visit(node: AndroidTracerCompanion) = dispatch(node)

    override fun visit(node: isRequestTraceable) = dispatch(node)

    override fun visit(node: extractSamplingDecision) = dispatch(node)

    override fun visit(node: extractParentContext) = dispatch(node)

    override fun visit(node: interceptAndTrace) = dispatch(node)

    override fun visit(node: TracingInterceptorCompanion) = dispatch(node)

    override fun visit(node: TraceOrigin) = dispatch(node)

    override fun visit(node: resolveLocalTracer) = dispatch(node)

    override fun visit(node: updateRequest) = dispatch(node)

    override fun visit(node: UpdateRequestLambda) = dispatch(node)

    override fun visit(node: resolveTracer) = dispatch(node)

    override fun visit(node: TraceVisitor) = dispatch(node)

    override fun visit(node: TracingInterceptorLambda) = dispatch(node)

    override fun visit(node: TraceSampler) = dispatch(node)

    override fun visit(node: TraceWriter) = dispatch(node)

    override fun visit(node: TracingFeature) = dispatch(node)

    override fun visit(node: incrementTraceCount) = dispatch(node)

    override fun visit(node: LocalTracerFactory) = dispatch(node)

    override fun visit(node: NoOpTracedRequestListener) = dispatch(node)

    override fun visit(node: TracingInterceptor) = dispatch(node)

    // Uses the handler registered for the node's class; without one, only the children are visited.
    private fun dispatch(node: TreeNode) {
        // Lookup is by exact class, so a subclass of a registered node type does not match its
        // parent's handler and falls through to child traversal.
        @Suppress("UNCHECKED_CAST")
        val visitor = handlers[node.javaClass] as SpanVisitor.NodeHandler<TreeNode>?
        if (visitor != null) {
            visitor.visit(this, node)
            return
        }
        var current: TreeNode? = node.firstChild
        while (current != null) {
            // Reading next before accept keeps the walk on the original following sibling even if
            // visiting current relinks it.
            val next = current.next
            current.accept(this)
            current = next
        }
    }

    override fun configuration(): VisitorConfiguration {
        return visitorConfiguration
    }

    override fun renderProps(): RenderProps {
        return props
    }

    override fun builder(): SpannableTextBuilder {
        return textBuilder
    }

    /**
     * Same loop as the fallback in dispatch; handlers call this to recurse into a node's children
     * after writing their own output.
     */
    override fun visitChildren(node: TreeNode) {
        var current: TreeNode? = node.firstChild
        while (current != null) {
            val next: TreeNode? = current.next
            current.accept(this)
            current = next
        }
    }

    /**
     * Adds a newline only when text exists and does not already end with one, so an empty builder
     * never starts with a blank line.
     */
    override fun ensureNewLine() {
        if (textBuilder.length() > 0) {
            if ('\n' != textBuilder.text[textBuilder.length() - 1]) {
                textBuilder.text.append('\n')
            }
        }
    }

    /**
     * Unlike ensureNewLine, this appends even to empty text or right after an existing newline.
     */
    override fun forceNewLine() {
        textBuilder.text.append('\n')
    }

    override fun length(): Int {
        return textBuilder.length()
    }

    override fun setSpans(start: Int, spans: Any?) {
        // The range runs from start to the current length, covering everything appended since
        // start was read. With length 10, start 4 spans 4 to 10, while start 10 (nothing appended)
        // or a negative start leaves the text unchanged.
        val length: Int = textBuilder.length()
        if (spans != null) {
            val length1: Int = textBuilder.length()
            // Spans are only applied to a non-empty range that starts inside the text.
            if (length > start && start >= 0 && length <= length1) {
                SpannableTextBuilder.setSpans(
                    textBuilder,
                    spans,
                    start,
                    length
                )
            }
        }
    }

    /**
     * start should be a length() value read before the node's content was written, so the spans
     * cover that content; a class with no factory gets no spans.
     */
    override fun <N : TreeNode> setSpansForNode(node: N, start: Int) {
        val nodeClass = node.javaClass
        val factory = visitorConfiguration.spanFactories.factoryFor(nodeClass)
        if (factory != null) {
            setSpans(start, factory.getSpans(visitorConfiguration, props))
        }
    }

    /**
     * The block handler receives this visitor, so it can use the newline and span methods on the
     * same builder.
     */
    override fun handleBlock() {
        blockHandler.handle(this)
    }

    override fun handleBlock(node: TreeNode) {
        blockHandler.handle(this, node)
    }

    /**
     * True only when the node has a following sibling.
     */
    override fun hasNext(node: TreeNode): Boolean {
        return node.next != null
    }

    internal class Builder : SpanVisitor.Builder {
        private var blockHandler: SpanVisitor.BlockHandler? = null
        /**
         * Keyed by exact node class; registering the same class again replaces the earlier
         * handler.
         */
        private val visitors: MutableMap<Class<out TreeNode>, SpanVisitor.NodeHandler<out TreeNode>> = HashMap()

        @Suppress("UNCHECKED_CAST")
        override fun <N : TreeNode> on(c: Class<N>, handler: SpanVisitor.NodeHandler<in N>): SpanVisitor.Builder {
            // The cast drops the in-variance so handlers for different node types fit in one map;
            // dispatch casts back when it looks them up by class.
            visitors[c] = handler as SpanVisitor.NodeHandler<out TreeNode>
            return this
        }

        override fun build(configuration: VisitorConfiguration, renderProps: RenderProps): SpanVisitor {
            val handler = blockHandler ?: DefaultBlockHandler()
            // Each build gets its own text builder, so visitors built from one Builder never share
            // output.
            val textBuilder = SpannableTextBuilder()
            // unmodifiableMap is a read-only view, so later on() calls on this Builder still show
            // up in visitors it has already built.
            return ObjectVisitorDispatcher(configuration, renderProps,
                textBuilder, Collections.unmodifiableMap(visitors), handler)
        }
    }
}
