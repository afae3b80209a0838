/*
 * Declares a count, a readiness check and a merge of two Values.Constant into one.
 */
package unnamed;

public interface Combiner {

    int getCount();

    boolean isReady();

    BigDecimalWrapper.Constant merge(BigDecimalWrapper.Constant constant, BigDecimalWrapper.Constant constant2);
}
