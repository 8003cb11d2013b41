/*
 * Edits the children of a NodeGroup for a list-editing base class, using the node from current()
 * as the parent. Each edit throws unless that parent is a NodeGroup. Only top-down insertion does
 * work, and it attaches the child to the group's owner. Inserts and moves then call onChanged,
 * while removal and clearing go through removeChildren.
 */
package o

class ChildListEditor(root: ChildNode) : ListEditorBase<ChildNode>(root) {
    override fun insertTopDown(index: Int, instance: ChildNode) {
        val node = current() as ChildNode

        if (node !is NodeGroup) error("Cannot only insert VNode into Group")

        // An index inside the list overwrites the child there; any other index appends.
        if (index < node.children.size) {
            node.children[index] = instance
        } else {
            node.children += instance
        }

        instance.attach(node.owner)
        node.onChanged?.invoke()
    }

    override fun insertBottomUp(index: Int, instance: ChildNode) {
        // Children are only inserted top-down.
    }

    override fun remove(index: Int, count: Int) {
        val node = current() as ChildNode

        if (node !is NodeGroup) error("Cannot only insert VNode into Group")

        node.removeChildren(index, count)
    }

    override fun onClear() {
        val node = possiblyDeferred() as ChildNode

        if (node !is NodeGroup) error("Cannot only insert VNode into Group")

        node.removeChildren(0, node.children.size)
    }

    override fun move(index: Int, to: Int, count: Int) {
        val node = current() as ChildNode

        if (node !is NodeGroup) error("Cannot only insert VNode into Group")

        // Moving back: [a,b,c,d], index 2, to 0, count 2 gives [c,d,a,b].
        if (index > to) {
            for (i in 0 until count) {
                val child = node.children[index + i]
                node.children.removeAt(index + i)
                node.children.add(to + i, child)
            }
        } else {
            // Moving forward, to counts positions before removal: [a,b,c,d], index 0, to 3, count
            // 2 gives [c,a,b,d].
            for (i in 0 until count) {
                val child = node.children[index]
                node.children.removeAt(index)
                node.children.add(to - 1, child)
            }
        }

        node.onChanged?.invoke()
    }
}
