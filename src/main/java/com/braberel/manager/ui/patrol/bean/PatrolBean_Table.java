/*
 * Maps PatrolBean objects to and from the SQLite table DevicePatrolMain through DBFlow's
 * ModelAdapter. The static Property fields name the nine columns for building queries, and
 * getProperty turns a column name back into one of them. Inserts, updates and deletes each pair a
 * fixed SQL string with a bind method whose parameter order follows that string, while
 * loadFromCursor fills a model from a result row. patrolSerialNum is the primary key, so updates,
 * deletes, exists and getPrimaryConditionClause all find rows by it alone.
 */
package com.braberel.manager.ui.patrol.bean;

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

/**
 * Keeps no state of its own beyond what ModelAdapter holds; the constructor only passes the
 * database definition up.
 */
public final class PatrolBean_Table extends ModelAdapter<PatrolBean> {

    public static final Property<String> patrolSerialNum = new Property<String>(PatrolBean.class, "patrolSerialNum");

    public static final Property<Integer> patrolType = new Property<Integer>(PatrolBean.class, "patrolType");

    public static final Property<Boolean> patrolEnable = new Property<Boolean>(PatrolBean.class, "patrolEnable");

    public static final Property<String> uuid = new Property<String>(PatrolBean.class, "uuid");

    public static final Property<String> major = new Property<String>(PatrolBean.class, "major");

    public static final Property<String> minor = new Property<String>(PatrolBean.class, "minor");

    public static final Property<String> location = new Property<String>(PatrolBean.class, "location");

    public static final Property<String> groupID = new Property<String>(PatrolBean.class, "groupID");

    public static final Property<String> communityId = new Property<String>(PatrolBean.class, "communityId");

    /**
     * The order matches the column order of the insert and create statements below.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{patrolSerialNum, patrolType, patrolEnable, uuid, major, minor, location, groupID, communityId};

    public PatrolBean_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<PatrolBean> getModelClass() {
        return PatrolBean.class;
    }

    @Override
    public final String getTableName() {
        // The name is already backtick-quoted, so it can be placed straight into the SQL strings
        // below.
        return "`DevicePatrolMain`";
    }

    @Override
    public final PatrolBean newInstance() {
        return new PatrolBean();
    }

    /**
     * On a clash, such as a second row with an existing patrolSerialNum, the insert is skipped
     * silently rather than failing or replacing the row. The INSERT OR IGNORE in
     * getCompiledStatementQuery keeps the same rule.
     */
    @Override
    public final ConflictAction getInsertOnConflictAction() {
      return ConflictAction.IGNORE;
    }

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so "uuid" and "`uuid`" both reach the
        // "`uuid`" case. Matching is exact and case sensitive, and any other name throws.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`patrolSerialNum`":
                return patrolSerialNum;
            case "`patrolType`":
                return patrolType;
            case "`patrolEnable`":
                return patrolEnable;
            case "`uuid`":
                return uuid;
            case "`major`":
                return major;
            case "`minor`":
                return minor;
            case "`location`":
                return location;
            case "`groupID`":
                return groupID;
            case "`communityId`":
                return communityId;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, PatrolBean model) {
        values.put("`patrolSerialNum`", model.getPatrolSerialNum());
        values.put("`patrolType`", model.getPatrolType());
        // The column is INTEGER, so the boolean is stored as 1 or 0.
        values.put("`patrolEnable`", model.isPatrolEnable() ? 1 : 0);
        values.put("`uuid`", model.getUuid());
        values.put("`major`", model.getMajor());
        values.put("`minor`", model.getMinor());
        values.put("`location`", model.getLocation());
        values.put("`groupID`", model.getGroupID());
        values.put("`communityId`", model.getCommunityId());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, PatrolBean model, int start) {
        // Positions are shifted by start so the values can fill placeholders that begin later in a
        // statement. With start 0 they fill ?1 to ?9 in the column order of
        // getCompiledStatementQuery.
        statement.bindStringOrNull(start + 1, model.getPatrolSerialNum());
        statement.bindLong(start + 2, model.getPatrolType());
        statement.bindLong(start + 3, model.isPatrolEnable() ? 1 : 0);
        statement.bindStringOrNull(start + 4, model.getUuid());
        statement.bindStringOrNull(start + 5, model.getMajor());
        statement.bindStringOrNull(start + 6, model.getMinor());
        statement.bindStringOrNull(start + 7, model.getLocation());
        statement.bindStringOrNull(start + 8, model.getGroupID());
        statement.bindStringOrNull(start + 9, model.getCommunityId());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, PatrolBean model) {
        // Positions 1 to 9 fill the SET list of getUpdateStatementQuery in order.
        statement.bindStringOrNull(1, model.getPatrolSerialNum());
        statement.bindLong(2, model.getPatrolType());
        statement.bindLong(3, model.isPatrolEnable() ? 1 : 0);
        statement.bindStringOrNull(4, model.getUuid());
        statement.bindStringOrNull(5, model.getMajor());
        statement.bindStringOrNull(6, model.getMinor());
        statement.bindStringOrNull(7, model.getLocation());
        statement.bindStringOrNull(8, model.getGroupID());
        statement.bindStringOrNull(9, model.getCommunityId());
        // The tenth placeholder is the WHERE key and takes the same serial number as position 1.
        // The update therefore rewrites the row whose key equals the model's current value and
        // never changes that key.
        statement.bindStringOrNull(10, model.getPatrolSerialNum());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, PatrolBean model) {
        // Only the key is bound, matching the single placeholder in getDeleteStatementQuery.
        statement.bindStringOrNull(1, model.getPatrolSerialNum());
    }

    @Override
    public final String getCompiledStatementQuery() {
        // bindToInsertStatement fills these nine placeholders when start is 0.
        return "INSERT OR IGNORE INTO `DevicePatrolMain`(`patrolSerialNum`,`patrolType`,`patrolEnable`,`uuid`,`major`,`minor`,`location`,`groupID`,`communityId`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `DevicePatrolMain` SET `patrolSerialNum`=?,`patrolType`=?,`patrolEnable`=?,`uuid`=?,`major`=?,`minor`=?,`location`=?,`groupID`=?,`communityId`=? WHERE `patrolSerialNum`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `DevicePatrolMain` WHERE `patrolSerialNum`=?";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes this a no-op when the table is already there, so running it again
        // raises no error.
        return "CREATE TABLE IF NOT EXISTS `DevicePatrolMain`(`patrolSerialNum` TEXT, `patrolType` INTEGER, `patrolEnable` INTEGER, `uuid` TEXT, `major` TEXT, `minor` TEXT, `location` TEXT, `groupID` TEXT, `communityId` TEXT, PRIMARY KEY(`patrolSerialNum`))";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, PatrolBean model) {
        model.setPatrolSerialNum(cursor.getStringOrDefault("patrolSerialNum"));
        // If the column is absent or NULL, a default value is used instead.
        model.setPatrolType(cursor.getIntOrDefault("patrolType"));
        // patrolEnable is read by hand because the stored integer has to become a boolean. A
        // missing column (index -1) and a NULL value both give false.
        int index_patrolEnable = cursor.getColumnIndex("patrolEnable");
        if (index_patrolEnable != -1 && !cursor.isNull(index_patrolEnable)) {
            model.setPatrolEnable(cursor.getBoolean(index_patrolEnable));
        } else {
            model.setPatrolEnable(false);
        }
        model.setUuid(cursor.getStringOrDefault("uuid"));
        model.setMajor(cursor.getStringOrDefault("major"));
        model.setMinor(cursor.getStringOrDefault("minor"));
        model.setLocation(cursor.getStringOrDefault("location"));
        model.setGroupID(cursor.getStringOrDefault("groupID"));
        model.setCommunityId(cursor.getStringOrDefault("communityId"));
    }

    @Override
    public final boolean exists(PatrolBean model, DatabaseWrapper wrapper) {
        // This is a count query limited by the primary-key clause, so it reports whether any row
        // has the model's patrolSerialNum.
        return SQLite.selectCountOf().from(PatrolBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(PatrolBean model) {
        OperatorGroup clause = OperatorGroup.clause();
        // Only patrolSerialNum forms the condition, the same as the WHERE clause of the update and
        // delete queries.
        clause.and(patrolSerialNum.eq(model.getPatrolSerialNum()));
        return clause;
    }
}
