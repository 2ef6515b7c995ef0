/*
 * Adapts SubOrderTypeBean to a SQLite table named SubOrderType under DBFlow's ModelAdapter
 * contract. It supplies the table's SQL, binds model getters to statement parameters, and reads
 * rows back into models through the setters. The composite primary key (orderType, subjectType)
 * ties the update, delete, exists and primary-clause paths together, since each locates a row by
 * those two values. Every column is TEXT and is bound with bindStringOrNull, so null fields are
 * written as SQL NULL. The column order in ALL_COLUMN_PROPERTIES, the INSERT column list and the
 * bind offsets must stay in step.
 */
package com.braberel.manager.model.bean;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class SubOrderTypeBean_Table extends ModelAdapter<SubOrderTypeBean> {
    
    /**
     * These static column handles are used to build typed queries against this table. Each name
     * must match a column in the creation query.
     */
    public static final Property<String> orderType = new Property<>(SubOrderTypeBean.class, "orderType");
    
    public static final Property<String> subjectType = new Property<>(SubOrderTypeBean.class, "subjectType");
    
    public static final Property<String> name = new Property<>(SubOrderTypeBean.class, "name");
    
    public static final Property<String> supOrderType = new Property<>(SubOrderTypeBean.class, "supOrderType");

    /**
     * The order here matches the INSERT column list: orderType, subjectType, name, supOrderType.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{orderType,subjectType,name,supOrderType};

    public SubOrderTypeBean_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<SubOrderTypeBean> getModelClass() {
        return SubOrderTypeBean.class;
    }

    @Override
    public final String getTableName() {
        return "`SubOrderType`";
    }

    @Override
    public final SubOrderTypeBean newInstance() {
        return new SubOrderTypeBean();
    }

    @Override
    public final ConflictAction getInsertOnConflictAction() {
        // Inserting a row whose key pair already exists is silently skipped rather than failing,
        // matching the OR IGNORE in the compiled insert query. To change an existing row, use
        // update instead.
        return ConflictAction.IGNORE;
    }

    @Override
    public final Property getProperty(String columnName) {
        // The name is backtick-quoted first, so both a bare and a quoted column name reach the
        // same case. Any other name throws IllegalArgumentException.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`orderType`":
                return orderType;

            case "`subjectType`":
                return subjectType;

            case "`name`":
                return name;

            case "`supOrderType`":
                return supOrderType;

            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, SubOrderTypeBean model) {
        // The keys here use the quoted column names, matching the quoted form used throughout the
        // SQL.
        values.put("`orderType`",model.getOrderType());
        values.put("`subjectType`",model.getSubjectType());
        values.put("`name`",model.getName());
        values.put("`supOrderType`",model.getSupOrderType());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, SubOrderTypeBean model, int start) {
        // start is the caller's offset into a larger parameter list. Positions start+1 to start+4
        // follow the VALUES order of the compiled insert, so with start 0 the order type binds to
        // the first question mark.
        statement.bindStringOrNull(start + 1,model.getOrderType());
        statement.bindStringOrNull(start + 2,model.getSubjectType());
        statement.bindStringOrNull(start + 3,model.getName());
        statement.bindStringOrNull(start + 4,model.getSupOrderType());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, SubOrderTypeBean model) {
        // Positions 1 to 4 fill the SET list and positions 5 and 6 fill the WHERE key. Both groups
        // read the model's current values. So if a caller changes orderType on a loaded model
        // before updating, the WHERE clause looks for the new key and the old row is left
        // untouched.
        statement.bindStringOrNull(1,model.getOrderType());
        statement.bindStringOrNull(2,model.getSubjectType());
        statement.bindStringOrNull(3,model.getName());
        statement.bindStringOrNull(4,model.getSupOrderType());
        statement.bindStringOrNull(5,model.getOrderType());
        statement.bindStringOrNull(6,model.getSubjectType());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, SubOrderTypeBean model) {
        // Binds only the two key columns, in the order of the WHERE clause in the delete query.
        statement.bindStringOrNull(1,model.getOrderType());
        statement.bindStringOrNull(2,model.getSubjectType());
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT OR IGNORE INTO `SubOrderType`(`orderType`,`subjectType`,`name`,`supOrderType`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `SubOrderType` SET `orderType`=?,`subjectType`=?,`name`=?,`supOrderType`=? WHERE `orderType`=? AND `subjectType`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `SubOrderType` WHERE `orderType`=? AND `subjectType`=?";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes repeated creation a no-op. The key pair lets two rows share an
        // orderType as long as their subjectType differs.
        return "CREATE TABLE IF NOT EXISTS `SubOrderType`(`orderType` TEXT, `subjectType` TEXT, `name` TEXT, `supOrderType` TEXT, PRIMARY KEY(`orderType`, `subjectType`))";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, SubOrderTypeBean model) {
        // Each column is read by name with a fallback default. A query that selects only some
        // columns leaves the rest at that default instead of throwing.
        model.setOrderType(cursor.getStringOrDefault("orderType"));
        model.setSubjectType(cursor.getStringOrDefault("subjectType"));
        model.setName(cursor.getStringOrDefault("name"));
        model.setSupOrderType(cursor.getStringOrDefault("supOrderType"));
    }

    @Override
    public final boolean exists(SubOrderTypeBean model, DatabaseWrapper wrapper) {
        // Counts rows matching both key columns and reports whether any exist.
        return SQLite.selectCountOf()
        .from(SubOrderTypeBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(SubOrderTypeBean model) {
        // Both key columns are joined with AND, giving the same row match that the update and
        // delete queries express in SQL.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(orderType.eq(model.getOrderType()));
        clause.and(subjectType.eq(model.getSubjectType()));
        return clause;
    }
}
