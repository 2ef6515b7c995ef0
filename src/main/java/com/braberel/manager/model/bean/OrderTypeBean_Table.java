/*
 * Maps OrderTypeBean objects to rows of the SQLite table `OrderType` for the DBFlow library, whose
 * ModelAdapter calls these methods to create the table, bind insert, update and delete statements,
 * and fill objects from cursors. The pair orderType plus subjectType is the primary key: update,
 * delete, exists and getPrimaryConditionClause all locate a row by those two values. The three
 * static properties give typed column references for queries. Inserts use INSERT OR IGNORE, so
 * saving a bean whose key pair is already stored leaves the stored row, including its name,
 * untouched.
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

public final class OrderTypeBean_Table extends ModelAdapter<OrderTypeBean> {
  public static final Property<String> orderType = new Property<String>(OrderTypeBean.class, "orderType");

  public static final Property<String> subjectType = new Property<String>(OrderTypeBean.class, "subjectType");

  public static final Property<String> name = new Property<String>(OrderTypeBean.class, "name");

  /**
   * Column order here matches the column lists of the insert and create statements.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{orderType,subjectType,name};

  public OrderTypeBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<OrderTypeBean> getModelClass() {
    return OrderTypeBean.class;
  }

  @Override
  public final String getTableName() {
    return "`OrderType`";
  }

  @Override
  public final OrderTypeBean newInstance() {
    return new OrderTypeBean();
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // Agrees with the OR IGNORE in getCompiledStatementQuery; both make an insert with a duplicate
    // key a silent no-op rather than an error.
    return ConflictAction.IGNORE;
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded wraps a bare name in backticks, so both name and `name` reach the same case,
    // while any other column name throws.
    String columnName = QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case "`orderType`":
        return orderType;
      case "`subjectType`":
        return subjectType;
      case "`name`":
        // Qualified with the class name because the method parameter called name shadows the
        // static column property.
        return OrderTypeBean_Table.name;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, OrderTypeBean model) {
    values.put("`orderType`", model.getOrderType());
    values.put("`subjectType`", model.getSubjectType());
    values.put("`name`", model.getName());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, OrderTypeBean model,
      int start) {
    // Positions are offset by start, so the three values land on placeholders start+1 to start+3;
    // with start 0 they fill the three ? of the insert query in column order, and a null getter
    // value binds SQL NULL.
    statement.bindStringOrNull(start + 1, model.getOrderType());
    statement.bindStringOrNull(start + 2, model.getSubjectType());
    statement.bindStringOrNull(start + 3, model.getName());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, OrderTypeBean model) {
    // There are five placeholders: the first three are the SET values and the last two are the
    // WHERE key, and all of them come from the model. The row is therefore found by the model's
    // current key, and the key columns are rewritten with those same values, so changing a key
    // through this update targets a different row rather than renaming the old one.
    statement.bindStringOrNull(1, model.getOrderType());
    statement.bindStringOrNull(2, model.getSubjectType());
    statement.bindStringOrNull(3, model.getName());
    statement.bindStringOrNull(4, model.getOrderType());
    statement.bindStringOrNull(5, model.getSubjectType());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, OrderTypeBean model) {
    // Binds only the two key columns, in the order of the WHERE clause in getDeleteStatementQuery.
    statement.bindStringOrNull(1, model.getOrderType());
    statement.bindStringOrNull(2, model.getSubjectType());
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR IGNORE INTO `OrderType`(`orderType`,`subjectType`,`name`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `OrderType` SET `orderType`=?,`subjectType`=?,`name`=? WHERE `orderType`=? AND `subjectType`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `OrderType` WHERE `orderType`=? AND `subjectType`=?";
  }

  @Override
  public final String getCreationQuery() {
    // With this composite primary key, two rows may share an orderType as long as their
    // subjectType differs.
    return "CREATE TABLE IF NOT EXISTS `OrderType`(`orderType` TEXT, `subjectType` TEXT, `name` TEXT, PRIMARY KEY(`orderType`, `subjectType`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, OrderTypeBean model) {
    // Columns are read by name, so their position in the cursor does not matter.
    model.setOrderType(cursor.getStringOrDefault("orderType"));
    model.setSubjectType(cursor.getStringOrDefault("subjectType"));
    model.setName(cursor.getStringOrDefault("name"));
  }

  @Override
  public final boolean exists(OrderTypeBean model, DatabaseWrapper wrapper) {
    // Counts rows that match the primary key clause, so the name column plays no part in deciding
    // whether the row exists.
    return SQLite.selectCountOf()
    .from(OrderTypeBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(OrderTypeBean model) {
    // Both conditions are ANDed, matching the WHERE clauses of the update and delete queries.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(orderType.eq(model.getOrderType()));
    clause.and(subjectType.eq(model.getSubjectType()));
    return clause;
  }
}
