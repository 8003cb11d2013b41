package o

import com.pspdfkit.undo.exceptions.RedoEditFailedException
import com.pspdfkit.undo.exceptions.UndoEditFailedException
import com.pspdfkit.undo.OnUndoHistoryChangeListener

/**
 * Interface controlling undo operations in a component.
 */
interface UndoController {
    /**
     * Add an undo history listener to this component.
     */
    fun addOnUndoHistoryChangeListener(listener: OnUndoHistoryChangeListener)

    /**
     * Check whether a redo operation can be performed in this component.
     */
    fun canRedo(): Boolean

    /**
     * Check whether an undo operation can be performed in this component.
     */
    fun canUndo(): Boolean

    /**
     * Perform a redo operation in this component.
     */
    @Throws(RedoEditFailedException::class)
    fun redo()

    /**
     * Remove an undo history listener from this component.
     */
    fun removeOnUndoHistoryChangeListener(listener: OnUndoHistoryChangeListener)

    /**
     * Perform an undo operation in this component.
     */
    @Throws(UndoEditFailedException::class)
    fun undo()
}
