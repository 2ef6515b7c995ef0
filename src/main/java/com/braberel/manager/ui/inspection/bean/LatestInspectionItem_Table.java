/*
 * Maps LatestInspectionItem objects to rows of the LatestInspection SQLite table for DBFlow, keyed
 * by inspectPointId. The static Property constants name the four columns, and the same four
 * columns appear in the same order in the insert and update SQL, the bind methods and
 * loadFromCursor, so adding or renaming a column means changing all of them together. Writes go
 * through compiled statements with positional binding, and reads come back through loadFromCursor.
 * Existence checks, updates and deletes find a row by the primary-key column alone.
 */
package com.braberel.manager.ui.inspection.bean;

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

public final class LatestInspectionItem_Table extends ModelAdapter<LatestInspectionItem> {
  /**
   * Primary Key
   */
  public static final Property<String> inspectPointId = new Property<>(LatestInspectionItem.class, "inspectPointId");

  public static final Property<String> time = new Property<>(LatestInspectionItem.class, "time");

  public static final Property<Integer> period = new Property<>(LatestInspectionItem.class, "period");

  public static final Property<String> communityId = new Property<>(LatestInspectionItem.class, "communityId");

  /**
   * Lists the columns in the same order as the insert statement and the bind methods.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{inspectPointId,time,period,communityId};

  public LatestInspectionItem_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<LatestInspectionItem> getModelClass() {
    return LatestInspectionItem.class;
  }

  @Override
  public final String getTableName() {
    return "`LatestInspection`";
  }

  @Override
  public final LatestInspectionItem newInstance() {
    return new LatestInspectionItem();
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // Matches the INSERT OR IGNORE in getCompiledStatementQuery: inserting an inspectPointId that
    // is already stored leaves the existing row unchanged and raises no error.
    return ConflictAction.IGNORE;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets callers pass either time or `time`, and both reach the same case; any
    // other name throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`inspectPointId`": {
        return inspectPointId;
      }
      case "`time`": {
        return time;
      }
      case "`period`": {
        return period;
      }
      case "`communityId`": {
        return communityId;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, LatestInspectionItem model) {
    contentValues.put("`inspectPointId`", model.getInspectPointId());
    contentValues.put("`time`", model.getTime());
    contentValues.put("`period`",  model.getPeriod());
    contentValues.put("`communityId`", model.getCommunityId());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement, LatestInspectionItem model, int start) {
    // start shifts every position, so with start 0 the four values fill placeholders 1 to 4 of the
    // INSERT in column order.
    databaseStatement.bindStringOrNull(1 + start, model.getInspectPointId());
    databaseStatement.bindStringOrNull(2 + start, model.getTime());
    databaseStatement.bindLong(3 + start, model.getPeriod());
    databaseStatement.bindStringOrNull(4 + start, model.getCommunityId());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement, LatestInspectionItem model) {
    databaseStatement.bindStringOrNull(1, model.getInspectPointId());
    databaseStatement.bindStringOrNull(2, model.getTime());
    databaseStatement.bindLong(3, model.getPeriod());
    databaseStatement.bindStringOrNull(4, model.getCommunityId());
    // The key is bound a second time for the WHERE placeholder. Positions 1 to 4 set the columns
    // and position 5 selects the row whose key equals the model's current inspectPointId.
    databaseStatement.bindStringOrNull(5, model.getInspectPointId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement, LatestInspectionItem model) {
    databaseStatement.bindStringOrNull(1, model.getInspectPointId());
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR IGNORE INTO `LatestInspection`(`inspectPointId`,`time`,`period`,`communityId`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `LatestInspection` SET `inspectPointId`=?,`time`=?,`period`=?,`communityId`=? WHERE `inspectPointId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `LatestInspection` WHERE `inspectPointId`=?";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `LatestInspection`(`inspectPointId` TEXT, `time` TEXT, `period` INTEGER, `communityId` TEXT, PRIMARY KEY(`inspectPointId`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor flowCursor, LatestInspectionItem model) {
    // Columns are read by unquoted name, and the OrDefault getters supply a default value when a
    // column is absent or null instead of throwing.
    model.setInspectPointId(flowCursor.getStringOrDefault("inspectPointId"));
    model.setTime(flowCursor.getStringOrDefault("time"));
    model.setPeriod(flowCursor.getIntOrDefault("period"));
    model.setCommunityId(flowCursor.getStringOrDefault("communityId"));
  }

  @Override
  public final boolean exists(LatestInspectionItem model, DatabaseWrapper databaseWrapper) {
    // True when a row with the model's inspectPointId is already stored; only the key is compared,
    // not the other columns.
    return SQLite.selectCountOf()
    .from(LatestInspectionItem.class).where(getPrimaryConditionClause(model)).hasData(databaseWrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(LatestInspectionItem model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(inspectPointId.eq(model.getInspectPointId()));
    return clause;
  }
}
