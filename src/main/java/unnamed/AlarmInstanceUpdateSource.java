/*
 * Update spec wrapping the arguments AlarmInstanceDao.buildUpdateBatchSql passes to buildUpdateSql:
 * the key column, an optional extra WHERE condition, the rows and the columns to set (null: all).
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class AlarmInstanceUpdateSource implements BaseDao.UpdateSpec<HealthRecord> {

    public final String keyColumn;
    public final String extraWhere;
    public final ArrayList items;
    public final List updateColumns;

    public AlarmInstanceUpdateSource(String keyColumn, String extraWhere, ArrayList items, List updateColumns) {
        this.keyColumn = keyColumn;
        this.extraWhere = extraWhere;
        this.items = items;
        this.updateColumns = updateColumns;
    }

    @Override
    public final List<HealthRecord> getItems() {
        return items;
    }

    @Override
    public final String getKeyColumn() {
        return keyColumn;
    }

    @Override
    public final List<String> getUpdateColumns() {
        return updateColumns;
    }

    @Override
    public final String getExtraWhere() {
        return extraWhere;
    }
}
