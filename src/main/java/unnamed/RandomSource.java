/*
 * A Platform subtype whose implementations supply the Random instance to use.
 */
package unnamed;

import java.util.Random;

public abstract class RandomSource extends Platform {
    public abstract Random getRandom();
}
