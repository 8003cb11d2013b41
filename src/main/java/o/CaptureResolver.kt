/*
 * Turns a capture request into a future-backed task: when CallbackToFutureAdapter asks for a
 * completer, a StillCaptureTask is built from the queue and that completer and added to the
 * dispatcher's task list. The nested iterator walks an IndexedSource by position.
 */
package o

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzef

class CaptureResolver : CallbackToFutureAdapter.Resolver<Any>, zzef {

	@JvmField
	var taskQueue: TaskQueue? = null

	@JvmField
	var dispatcher: Dispatcher? = null

	constructor(taskQueue: TaskQueue?, dispatcher: Dispatcher?) {
		this.taskQueue = taskQueue
		this.dispatcher = dispatcher
	}

	internal constructor()

	/**
	 * Both fields must be set first, since dispatcher is dereferenced with !!; the returned string
	 * only labels the future for debugging.
	 */
	override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any>): Any? {
		val queue = taskQueue
		val target = dispatcher
		val task = StillCaptureTask(queue, completer)
		// Each task is queued only once
		if (!target!!.tasks.contains(task)) {
			target.tasks.add(task)
		}
		return "submitStillCapture"
	}

	/**
	 * For a source of size 2 it yields get(0), then get(1), then hasNext is false; size() is
	 * checked again on each hasNext.
	 */
	class ReadOnlyIterator(@JvmField internal val source: IndexedSource) : Iterator<Any?> {
		private var index = 0

		override fun hasNext(): Boolean = index < source.size()

		override fun next(): Any? = source.get(index++)
	}
}
