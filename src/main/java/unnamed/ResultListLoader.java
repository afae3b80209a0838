/*
 * Declares no members; it only fixes qa0's type argument to ResultList.
 */
package unnamed;

public final class ResultListLoader extends qa0<ResultList> {
}
