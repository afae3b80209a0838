/*
 * A final subclass that fixes DataSetBase's type to ScatterDataSet and adds no members.
 */
package unnamed;

public final class MemberTypeAdapter extends DataSetBase<ScatterDataSet> {
}
