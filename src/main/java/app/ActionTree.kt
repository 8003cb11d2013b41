package app

/** A tree of clickable action nodes that is told which node was clicked (written from app.NodeClickListener). */
open class ActionTree {
    var selected: ActionNode? = null
        private set

    fun dispatch(node: ActionNode) {
        selected = node
    }

    open class ActionNode(val parent: Any?)
}
