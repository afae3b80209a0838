/*
 * Declares a count, a readiness check and a merge of two Values.Constant into one.
 */
package unnamed;

public interface Combiner {

    int getCount();

    boolean isReady();

    Values.Constant merge(Values.Constant constant, Values.Constant constant2);
}
