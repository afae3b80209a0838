/*
 * Provides the single process-wide default dispatcher. Its executor is a Listeners scheduler built
 * once, at class initialisation, from the SchedulerConstants pool sizes, keep-alive time and name.
 * The instance refuses to be closed, and limitedParallelism returns the instance itself when the
 * requested limit reaches the core pool size.
 */
package unnamed;

public final class DefaultDispatcher extends ExecutorDispatcher {
   public static final DefaultDispatcher INSTANCE;

   static {
      int corePoolSize = SchedulerConstants.corePoolSize;
      int maxPoolSize = SchedulerConstants.maxPoolSize;
      long idleWorkerKeepAliveNs = SchedulerConstants.idleWorkerKeepAliveNs;
      String schedulerName = SchedulerConstants.schedulerName;
      DefaultDispatcher dispatcher = new DefaultDispatcher();
      dispatcher.executor = new Listeners(schedulerName, corePoolSize, maxPoolSize, idleWorkerKeepAliveNs);
      INSTANCE = dispatcher;
   }

   @Override
   public final void close() {
      throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
   }

   @Override
   public final BaseDispatcher limitedParallelism(int parallelism) {
      InstallReferrerMapper.checkPositiveParallelism(parallelism);
      BaseDispatcher result;
      // A limit at or above corePoolSize restricts nothing further, so the shared instance is
      // returned. For example, with corePoolSize 8, a limit of 8 or 16 returns this, while a limit
      // of 2 is delegated to the base implementation.
      if (parallelism >= SchedulerConstants.corePoolSize) {
         result = this;
      } else {
         result = super.limitedParallelism(parallelism);
      }

      return result;
   }

   @Override
   public final String toString() {
      return "Dispatchers.Default";
   }
}
