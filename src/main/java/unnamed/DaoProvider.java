// Shared table DAOs; accountDao is the m_account table of saved sign-in accounts (created by MemberProfileCallback, read by AccountRepository).
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static DAO instances; the private constructor keeps it from being instantiated.
 */
public final class DaoProvider {
    /**
     * One AccountDao is created when the class loads, and every caller uses that same instance for
     * m_account.
     */
    public static final BaseDao<AccountRecord> accountDao = new AccountDao();

    private DaoProvider() {
    }

    static final class AccountDao extends BaseDao<AccountRecord> {
        @Override
        public String getTableName() {
            return "m_account";
        }

        // ma_id is the autoincrement key and is not written.
        @Override
        public String[] getColumnNames() {
            // getColumnValue still answers "ma_id" with rowId, so ma_id can be named as a key
            // column even though it is not in this list.
            return new String[]{"ma_account", "ma_pwd", "ma_name", "ma_avatar", "ma_sex", "ma_reg_type", "ma_update_time"};
        }

        @Override
        public Object getColumnValue(Object entity, String columnName) {
            AccountRecord account = (AccountRecord) entity;
            // A switch on a String throws NullPointerException when columnName is null; any other
            // unknown name falls to default and yields null.
            switch (columnName) {
                case "ma_id":
                    return account.rowId;
                case "ma_account":
                    return account.account;
                case "ma_pwd":
                    return account.password;
                case "ma_name":
                    return account.name;
                case "ma_avatar":
                    return account.avatar;
                case "ma_sex":
                    return account.sex;
                case "ma_reg_type":
                    return account.regType;
                case "ma_update_time":
                    return account.timestamp;
                default:
                    return null;
            }
        }

        @Override
        public String buildInsertBatchSql(List<AccountRecord> items) {
            // The ItemSource lambda hands back the caller's items list itself each time it is
            // asked.
            return buildInsertSql(() -> items);
        }

        @Override
        public String buildUpdateBatchSql(String keyColumn, String extraWhere, ArrayList items, List updateColumns) {
            // The anonymous UpdateSpec only returns the four arguments. The raw ArrayList and List
            // are passed on as typed lists without a check, so an element of the wrong type fails
            // only where the update code uses it.
            return buildUpdateSql(new UpdateSpec<AccountRecord>() {
                @Override
                public List<AccountRecord> getItems() {
                    return items;
                }

                @Override
                public String getKeyColumn() {
                    return keyColumn;
                }

                @Override
                public List<String> getUpdateColumns() {
                    return updateColumns;
                }

                @Override
                public String getExtraWhere() {
                    return extraWhere;
                }
            });
        }
    }
}
