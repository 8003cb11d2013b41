package app;

final class EnabledStartListener implements TaskListener {

  private final Controller.AutoStartState state;

  EnabledStartListener(Controller.AutoStartState bear) {
    state = bear;
  }

  /**
   * Starts the owning controller when the state is enabled.
   */
  @Override
  public final void onTask(TaskEvent task) {
    
    // The state is checked on every event, so disabling it after registration stops later starts.
    if (state.isEnabled()) {
      Controller.start(state.owner);
    }
  }

}
