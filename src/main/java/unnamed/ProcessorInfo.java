/*
 * Captures, once at class initialisation, the number of processors the runtime reports.
 */
package unnamed;

public final class ProcessorInfo {
   public static final int CPU_COUNT;

   static {
      int count = Runtime.getRuntime().availableProcessors();
      CPU_COUNT = count;
   }
}
