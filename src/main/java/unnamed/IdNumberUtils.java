// Weights of the national-id checksum used by the identity forms (country "136"): the letter's two digits and the nine digits that follow.
package unnamed;

public final class IdNumberUtils {
    private IdNumberUtils() {
    }

    /**
     * One weight per checksum position: the letter's two digits weigh 1 and 9, the next eight
     * digits 8 down to 1, and the last (check) digit 1. A valid id sums to a multiple of 10.
     */
    public static final int[] globalWeightsNationalIdVietnam = {1, 9, 8, 7, 6, 5, 4, 3, 2, 1, 1};
}
