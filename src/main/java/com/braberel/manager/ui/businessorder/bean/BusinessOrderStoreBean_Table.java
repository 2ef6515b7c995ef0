/*
 * Maps BusinessOrderStoreBean objects to the SQLite table `BusinessOrderStore` through DBFlow's
 * ModelAdapter. The table has two TEXT columns, with storeId as the primary key. The Property
 * constants describe the columns for query building. The bind methods fill statement placeholders
 * in the same column order that the SQL strings list them, and loadFromCursor reads rows back by
 * column name. Inserts use OR IGNORE, so a second insert with an existing storeId leaves the
 * stored row as it was, while updates, deletes and exists all locate rows by storeId alone.
 */
package com.braberel.manager.ui.businessorder.bean;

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

public final class BusinessOrderStoreBean_Table extends ModelAdapter<BusinessOrderStoreBean> {
  public static final Property<String> storeId = new Property<String>(BusinessOrderStoreBean.class, "storeId");

  public static final Property<String> storeName = new Property<String>(BusinessOrderStoreBean.class, "storeName");

  /**
   * The order storeId, storeName matches the column order of the insert SQL and the placeholder
   * indices used by the bind methods.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{storeId,storeName};

  public BusinessOrderStoreBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<BusinessOrderStoreBean> getModelClass() {
    return BusinessOrderStoreBean.class;
  }

  @Override
  public final String getTableName() {
    return "`BusinessOrderStore`";
  }

  @Override
  public final BusinessOrderStoreBean newInstance() {
    return new BusinessOrderStoreBean();
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // Kept in step with the INSERT OR IGNORE query, so a duplicate primary key is skipped silently
    // instead of raising a constraint error.
    return ConflictAction.IGNORE;
  }

  @Override
  public final Property getProperty(String name) {
    // Wrapping a bare name in backticks lets both "storeId" and "`storeId`" reach the quoted case
    // labels; any other name falls through to the exception.
    final String _name = QueryBuilder.quoteIfNeeded(name);
    switch (_name) {
      case "`storeId`": {
        return storeId;
      }
      case "`storeName`": {
        return storeName;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, BusinessOrderStoreBean model) {
    values.put("`storeId`", model.getStoreId());
    values.put("`storeName`", model.getStoreName());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, BusinessOrderStoreBean model,
      int start) {
    // The start offset lets a caller bind these two values after its own parameters; with start 0,
    // storeId fills placeholder 1 and storeName fills placeholder 2.
    statement.bindStringOrNull(1 + start, model.getStoreId());
    statement.bindStringOrNull(2 + start, model.getStoreName());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, BusinessOrderStoreBean model) {
    statement.bindStringOrNull(1, model.getStoreId());
    statement.bindStringOrNull(2, model.getStoreName());
    // The third placeholder is the WHERE storeId=? key, and it is bound from the same getter as
    // the SET value, so an update only reaches a row that already holds the model's current id.
    statement.bindStringOrNull(3, model.getStoreId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, BusinessOrderStoreBean model) {
    // The single placeholder is the storeId key in the delete query.
    statement.bindStringOrNull(1, model.getStoreId());
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR IGNORE INTO `BusinessOrderStore`(`storeId`,`storeName`) VALUES (?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `BusinessOrderStore` SET `storeId`=?,`storeName`=? WHERE `storeId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `BusinessOrderStore` WHERE `storeId`=?";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `BusinessOrderStore`(`storeId` TEXT, `storeName` TEXT, PRIMARY KEY(`storeId`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, BusinessOrderStoreBean model) {
    // Values are read by column name, so the cursor's column order does not have to match the
    // table's.
    model.setStoreId(cursor.getStringOrDefault("storeId"));
    model.setStoreName(cursor.getStringOrDefault("storeName"));
  }

  @Override
  public final boolean exists(BusinessOrderStoreBean model, DatabaseWrapper wrapper) {
    // Counts the rows that match the primary-key clause and answers true when at least one row
    // comes back.
    return SQLite.selectCountOf()
    .from(BusinessOrderStoreBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(BusinessOrderStoreBean model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only storeId forms the key, the same column the update and delete queries filter on.
    clause.and(storeId.eq(model.getStoreId()));
    return clause;
  }
}
