/*
 * Orders aspect ratios by their score against one reference ratio, highest score first, so sorting
 * puts the best match at the front.
 */
package unnamed;

import java.util.Comparator;

public final class ValueComparator implements Comparator {
    public final RectAligner calculator;
    public final AspectRatio reference;

    public ValueComparator(RectAligner calculator, AspectRatio rectanle) {
        this.calculator = calculator;
        this.reference = rectanle;
    }

    @Override
    public int compare(Object a, Object b) {
        AspectRatio rA = (AspectRatio) a;
        AspectRatio rB = (AspectRatio) b;
        float scoreA = calculator.computeScore(rA, reference);
        // The arguments to Float.compare are swapped to make the order descending; e.g. score 0.8
        // for a and 0.5 for b gives a negative result, so a sorts first.
        return Float.compare(calculator.computeScore(rB, reference), scoreA);
    }
}
