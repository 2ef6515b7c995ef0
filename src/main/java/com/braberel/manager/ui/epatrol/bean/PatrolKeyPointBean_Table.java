/*
 * Maps PatrolKeyPointBean objects to rows of the EPatrolKeyPoint table for DBFlow. It supplies the
 * column properties, the SQL for create, insert, update and delete, and the code that binds model
 * values to those statements or reads them back from a cursor. Rows are keyed by the pair
 * contentId and pointLogId, so update, delete, exists and getPrimaryConditionClause all match on
 * both. Each bind method must follow the placeholder order of its matching query string. The
 * boolean normal is stored as the integer 1 or 0.
 */
package com.braberel.manager.ui.epatrol.bean;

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

public final class PatrolKeyPointBean_Table extends ModelAdapter<PatrolKeyPointBean> {

    public static final Property<String> contentId = new Property<>(PatrolKeyPointBean.class, "contentId");

    public static final Property<String> content = new Property<>(PatrolKeyPointBean.class, "content");

    public static final Property<Boolean> normal = new Property<>(PatrolKeyPointBean.class, "normal");

    public static final Property<String> pointLogId = new Property<>(PatrolKeyPointBean.class, "pointLogId");

    /**
     * The order here is the same as the column order in the insert and creation queries.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{contentId, content, normal, pointLogId};

    public PatrolKeyPointBean_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<PatrolKeyPointBean> getModelClass() {
        return PatrolKeyPointBean.class;
    }

    @Override
    public final String getTableName() {
        return "`EPatrolKeyPoint`";
    }

    

    

    @Override
    public final PatrolKeyPointBean newInstance() {
        return new PatrolKeyPointBean();
    }

    @Override
    public final ConflictAction getInsertOnConflictAction() {
        // A duplicate key on insert is silently skipped. Inserting a row whose contentId and
        // pointLogId already exist leaves the stored content and normal unchanged, so changes must
        // go through update.
        return ConflictAction.IGNORE;
    }

    @Override
    public final Property getProperty(String columnName) {
        // Bare names are quoted first, so "normal" and "`normal`" both resolve to the same
        // property. Any name outside these four columns throws.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`contentId`":
                return contentId;
            case "`content`":
                return content;
            case "`normal`":
                return normal;
            case "`pointLogId`":
                return pointLogId;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES ;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, PatrolKeyPointBean model) {
        values.put("`contentId`", model.getContentId());
        values.put("`content`", model.getContent());
        // true becomes 1 and false becomes 0 to fit the INTEGER column.
        values.put("`normal`", model.isNormal() ? 1 : 0);
        values.put("`pointLogId`", model.getPointLogId());
    }

    

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, PatrolKeyPointBean model, int start) {
        // start shifts the placeholder positions so these four values can follow others in a
        // larger statement. With start 0 they fill positions 1 to 4 of the insert query.
        statement.bindStringOrNull(start + 1, model.getContentId());
        statement.bindStringOrNull(start + 2, model.getContent());
        statement.bindLong(start + 3, model.isNormal() ? 1 : 0);
        statement.bindStringOrNull(start + 4, model.getPointLogId());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, PatrolKeyPointBean model) {
        statement.bindStringOrNull(1, model.getContentId());
        statement.bindStringOrNull(2, model.getContent());
        statement.bindLong(3, model.isNormal() ? 1 : 0);
        statement.bindStringOrNull(4, model.getPointLogId());
        // Positions 5 and 6 fill the WHERE clause from the same model that supplies the SET
        // values. The row is therefore found by the model's own current key; an update cannot move
        // a row from one key to another.
        statement.bindStringOrNull(5, model.getContentId());
        statement.bindStringOrNull(6, model.getPointLogId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, PatrolKeyPointBean model) {
        // The order contentId then pointLogId must match the two placeholders in the delete query.
        statement.bindStringOrNull(1, model.getContentId());
        statement.bindStringOrNull(2, model.getPointLogId());
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT OR IGNORE INTO `EPatrolKeyPoint`(`contentId`,`content`,`normal`,`pointLogId`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `EPatrolKeyPoint` SET `contentId`=?,`content`=?,`normal`=?,`pointLogId`=? WHERE `contentId`=? AND `pointLogId`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `EPatrolKeyPoint` WHERE `contentId`=? AND `pointLogId`=?";
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `EPatrolKeyPoint`(`contentId` TEXT, `content` TEXT, `normal` INTEGER, `pointLogId` TEXT, PRIMARY KEY(`contentId`, `pointLogId`))";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, PatrolKeyPointBean model) {
        model.setContentId(cursor.getStringOrDefault("contentId"));
        model.setContent(cursor.getStringOrDefault("content"));
        int index_normal = cursor.getColumnIndex("normal");
        // A missing column (index -1) and a stored NULL both load as false. A row saved without a
        // normal value therefore reads back as not normal.
        if(index_normal != -1 && !cursor.isNull(index_normal)) {
            model.setNormal(cursor.getBoolean(index_normal));
        } else {
            model.setNormal(false);
        }
        model.setPointLogId(cursor.getStringOrDefault("pointLogId"));
    }

    @Override
    public final boolean exists(PatrolKeyPointBean model, DatabaseWrapper databaseWrapper) {
        // Runs a count query filtered by both key columns and reports whether any row matched.
        return SQLite.selectCountOf()
        .from(PatrolKeyPointBean.class).where(getPrimaryConditionClause(model)).hasData(databaseWrapper);}

    @Override
    public final OperatorGroup getPrimaryConditionClause(PatrolKeyPointBean model) {
        OperatorGroup operatorGroup = OperatorGroup.clause();
        // Both conditions are joined with AND, so a row matches only when contentId and pointLogId
        // are both equal to the model's values.
        operatorGroup.and(contentId.eq(model.getContentId()));
        operatorGroup.and(pointLogId.eq(model.getPointLogId()));
        return operatorGroup;}
}
