/*
 * Holds the current ExecutionContext for each thread in a ThreadLocal. attach stores a context and
 * returns the one it replaces. Callers pass that returned context back to detach, so attaches and
 * detaches must nest in last-in, first-out order on the same thread.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class ContextStorage extends ExecutionContext.StorageBackend {
  public static final Logger LOGGER = Logger.getLogger(ContextStorage.class.getName());
  public static final ThreadLocal<ExecutionContext> CURRENT_CONTEXT = new ThreadLocal<>();

  @Override
  public final ExecutionContext current() {
    ExecutionContext current = CURRENT_CONTEXT.get();
    // A thread that never attached anything, or that was restored to ROOT, reads ROOT here.
    return current == null ? ExecutionContext.ROOT : current;
  }

  @Override
  public final void detach(ExecutionContext toDetach, ExecutionContext toRestore) {
    // A mismatch is only logged with a stack trace; the restore below still happens.
    if (current() != toDetach) {
      Level level = Level.SEVERE;
      Logger logger = LOGGER;
      String message = "Context was not attached when detaching";
      Throwable stackTrace = new Throwable().fillInStackTrace();
      logger.log(level, message, stackTrace);
    }

    // The root context is stored as null
    if (toRestore != ExecutionContext.ROOT) {
      CURRENT_CONTEXT.set(toRestore);
    } else {
      CURRENT_CONTEXT.set(null);
    }
  }

  @Override
  public final ExecutionContext attach(ExecutionContext toAttach) {
    // The returned previous context is what the matching detach call must receive as toRestore.
    ExecutionContext previous = current();
    CURRENT_CONTEXT.set(toAttach);
    return previous;
  }
}
