/*
 * Groups the context, start id and work item of one handled command with a WorkProcessor built
 * from that item's work spec.
 */
package o;

import android.content.Context;

final class CommandHandlerEntry {

  static {
    Logger.tagWithPrefix("ConstraintsCmdHandler");
  }

  final Context context;
  final int startId;
  final WorkItem work;
  final WorkProcessor processor;

  CommandHandlerEntry(Context context, int startId, WorkItem work) {
    this.context = context;
    this.startId = startId;
    this.work = work;
    // Each entry gets its own processor, built from the work spec with null as the third argument.
    this.processor = new WorkProcessor(context, work.workSpec, null);
  }
}
