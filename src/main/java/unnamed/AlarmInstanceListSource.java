/*
 * Item source wrapping the HealthRecord list that AlarmInstanceDao.buildInsertBatchSql passes to
 * buildInsertSql; getItems returns that same list.
 */
package unnamed;

import java.util.List;

public final class AlarmInstanceListSource implements BaseDao.ItemSource<HealthRecord> {

    public final List<HealthRecord> items;

    public AlarmInstanceListSource(List<HealthRecord> list) {
        this.items = list;
    }

    @Override
    public final List<HealthRecord> getItems() {
        return this.items;
    }
}
