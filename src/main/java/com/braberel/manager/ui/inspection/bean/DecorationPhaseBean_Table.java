/*
 * Maps DecorationPhaseBean objects onto the InspectionDecorationPhase SQLite table for the DBFlow
 * library. DBFlow calls these methods to create the table, bind model values into insert, update
 * and delete statements, and fill models from query cursors. Only categoryId is the primary key,
 * so the update, delete and exists paths each match rows on that one column. All four columns,
 * including level and parentId, are stored as nullable TEXT. Each bind method must keep the column
 * order of its matching SQL string.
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

public final class DecorationPhaseBean_Table extends ModelAdapter<DecorationPhaseBean> {
 public static final Property<String> categoryId = new Property<String>(DecorationPhaseBean.class, "categoryId");
 public static final Property<String> level = new Property<String>(DecorationPhaseBean.class, "level");
 public static final Property<String> name = new Property<String>(DecorationPhaseBean.class, "name");
 public static final Property<String> parentId = new Property<String>(DecorationPhaseBean.class, "parentId");
 /**
  * This order (categoryId, level, name, parentId) matches the insert and creation queries.
  */
 public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{categoryId,level,name,parentId};
  public DecorationPhaseBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<DecorationPhaseBean> getModelClass() {
    return DecorationPhaseBean.class;
  }

  @Override
  public final String getTableName() {
    return "`InspectionDecorationPhase`";
  }

  @Override
  public final DecorationPhaseBean newInstance() {
    return new DecorationPhaseBean();
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // A second insert with an existing categoryId is skipped and leaves the stored row unchanged.
    // Updates go through the separate UPDATE query instead.
    return ConflictAction.IGNORE;
  }

  @Override
  public final Property getProperty(String columnName) {
    // The name is quoted if needed before it is compared, so bare and backticked names both
    // resolve. Unknown names throw IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`categoryId`":
        return categoryId;
      case "`level`":
        return level;
      case "`name`":
        return name;
      case "`parentId`":
        return parentId;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values,
      DecorationPhaseBean model) {
    values.put("`categoryId`", model.getCategoryId());
    values.put("`level`", model.getLevel());
    values.put("`name`", model.getName());
    values.put("`parentId`", model.getParentId());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      DecorationPhaseBean model, int start) {
    statement.bindStringOrNull(start + 1, model.getCategoryId());
    statement.bindStringOrNull(start + 2, model.getLevel());
    statement.bindStringOrNull(start + 3, model.getName());
    statement.bindStringOrNull(start + 4, model.getParentId());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement,
      DecorationPhaseBean model) {
    statement.bindStringOrNull(1, model.getCategoryId());
    statement.bindStringOrNull(2, model.getLevel());
    statement.bindStringOrNull(3, model.getName());
    statement.bindStringOrNull(4, model.getParentId());
    statement.bindStringOrNull(5, model.getCategoryId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement,
      DecorationPhaseBean model) {
    statement.bindStringOrNull(1, model.getCategoryId());
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR IGNORE INTO `InspectionDecorationPhase`(`categoryId`,`level`,`name`,`parentId`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `InspectionDecorationPhase` SET `categoryId`=?,`level`=?,`name`=?,`parentId`=? WHERE `categoryId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `InspectionDecorationPhase` WHERE `categoryId`=?";
  }

  @Override
  public final String getCreationQuery() {
    // Unlike InspectionDecorationContent, this table is keyed by categoryId alone, so two phases
    // can never share a categoryId. IF NOT EXISTS keeps an existing table as it is.
    return "CREATE TABLE IF NOT EXISTS `InspectionDecorationPhase`(`categoryId` TEXT, `level` TEXT, `name` TEXT, `parentId` TEXT, PRIMARY KEY(`categoryId`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, DecorationPhaseBean model) {
    // Each column is read by name and set on the model. The order of columns in the cursor is
    // irrelevant.
    model.setCategoryId(cursor.getStringOrDefault("categoryId"));
    model.setLevel(cursor.getStringOrDefault("level"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setParentId(cursor.getStringOrDefault("parentId"));
  }

  @Override
  public final boolean exists(DecorationPhaseBean model, DatabaseWrapper wrapper) {
    // Looks up a row whose categoryId equals the model's, through getPrimaryConditionClause.
    return SQLite.selectCountOf()
    .from(DecorationPhaseBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(DecorationPhaseBean model) {
    // A single condition, categoryId = value, is enough because categoryId is the whole primary
    // key.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(categoryId.eq(model.getCategoryId()));
    return clause;
  }
}
