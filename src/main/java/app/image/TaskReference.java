package app.image;

import java.lang.ref.WeakReference;

/**
 * A class that holds a weak reference to a given {@link LoadTask}.
 */
class TaskReference {

  private final WeakReference taskRef;

  /**
   * Held weakly so a view's tag does not keep the task alive.
   */
  public TaskReference( LoadTask task ) {
    taskRef = new WeakReference( task );
  }

  public LoadTask getTask() {
    return (LoadTask)taskRef.get();
  }

}
