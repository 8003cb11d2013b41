package app;

import android.os.Bundle;

import com.google.android.gms.tasks.Task;

/**
 * Builds a request from the result of a task and sends it through the
 * controller's client.
 */
final class ResultRequestStarter implements TaskQueue.Starter {
  /**
   * Task whose result is placed in the request.
   */
  private final Task resultTask;
  private final Controller controller;

  ResultRequestStarter(
    Controller ache, 

    Task t) {
    
    controller = ache;
    resultTask = t;
  }

  /**
   * Sends the request.
   *
   * @return the send task, continued by a {@link ResponseHandler}
   */
  @Override
  public final Task start() {

    
    RequestClient service = controller.client;
    // getResult throws if resultTask has not completed or failed, so it must have succeeded first.
    final String code = (String) resultTask.getResult();
    final String language = SourceIds
        .idOf(service.source);

    Bundle payload = new Bundle();

    service.fillRequest(code, language, "*", payload);
    // Runnable::run runs the handler on the thread that completes send, with no executor switch.
    return service.rpc
            .send(payload)
            .continueWith(Runnable::run, new ResponseHandler(service));
  }
}
