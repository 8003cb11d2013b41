/*
 * Models a container whose children form a lazy sequence of BlockElement items, and it changes
 * only by building copies. remove and update return a new InlineBlock with the same id, action and
 * initials flag through withChildren. containsId and remove recurse into the children, while
 * update either patches one child, appends one inline block or replaces all inline children.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.modules.feed.InlineBlockInfo

class InlineBlock(
    val data: Sequence<BlockElement>,
    private val id: String,
    private val action: AppScriptInfo?,
    private val shouldShowUserInitials: Boolean
) : BlockElement(id, action) {

    class InlineBlockListType : TypeReference<List<InlineBlockInfo>>()

    override fun id(): String = id
    override fun action(): AppScriptInfo? = action

    override fun containsId(id: String): Boolean {
        return super.containsId(id) || data.any { it.containsId(id) }
    }

    /**
     * Returns null when this block itself is the target, so the parent can drop it. Otherwise only
     * the first child whose subtree holds the id is asked to remove it, and a null result from
     * that child is filtered out; for example, children [A, B] with B as the target give [A]. With
     * no matching child, the call falls back to BlockElement.remove.
     */
    override fun remove(id: String): BlockElement? {
        if (id() == id) {
            return null
        }
        val indexOfChildToRemove = data.indexOfFirst { child ->
            child.containsId(id)
        }
        if (indexOfChildToRemove >= 0) {
            val newChildren = data.toMutableList<BlockElement?>().apply {
                this[indexOfChildToRemove] = data.elementAt(indexOfChildToRemove).remove(id)
            }.filterNotNull().asSequence()
            return withChildren(newChildren)
        }
        return super.remove(id)
    }

    override fun update(data: Any, idPath: String): BlockElement {
        return when {
            data is Map<*, *> && data["label"] != null -> {
                //single
                withChildren(this.data.toMutableList().also { list ->
                    list.firstOrNull { it.containsId(idPath) }?.let { child ->
                        list[list.indexOf(child)] = child.update(data, idPath)
                    }
                }.asSequence())
            }
            data is InlineBlockInfo -> {
                //single
                withChildren(this.data.toMutableList().also { list ->
                    list.removeAll { it is LoadMoreAction }
                    // Clears load-more entries before appending the new block, so a paging action
                    // does not stay in the list. A null result from the factory adds nothing.
                    InlineBlockFactory.createInlineBlock(data, shouldShowUserInitials)?.also { list.add(it) }
                }.asSequence())
            }
            else -> {
                // Any other data is read as a list of InlineBlockInfo. If the conversion throws,
                // the list is empty, so existing LoadMoreAction and InlineBlock children are still
                // removed and nothing is added.
                val decoded: List<InlineBlockInfo> = try {
                    JsonMapperProvider.mapper().convertValue(data, InlineBlockListType())
                } catch (throwable: Throwable) {
                    emptyList()
                }

                withChildren(this.data.toMutableList().also { list ->
                    list.removeAll { it is LoadMoreAction }
                    list.removeAll { it is InlineBlock }

                    list.addAll(decoded.mapNotNull { data ->
                        InlineBlockFactory.createInlineBlock(data, shouldShowUserInitials)
                    })
                }.asSequence())
            }
        }
    }

    private fun withChildren(children: Sequence<BlockElement>) = InlineBlock(
        children,
        id(),
        action,
        shouldShowUserInitials
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InlineBlock) return false

        // The sequences are turned into lists on each call so that children compare by content
        // rather than by sequence identity.
        if (data.toList() != other.data.toList()) return false
        if (id() != other.id()) return false
        if (action != other.action) return false
        if (shouldShowUserInitials != other.shouldShowUserInitials) return false

        return true
    }

    override fun hashCode(): Int {
        var result = data.toList().hashCode()
        result = 31 * result + id().hashCode()
        result = 31 * result + (action?.hashCode() ?: 0)
        result = 31 * result + (if (shouldShowUserInitials) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "InlineBlock(data=$data, id=${id()}, action=$action, shouldShowUserInitials=$shouldShowUserInitials)"
    }
}
