/*
 * Maps DecorationContentBean objects onto the InspectionDecorationContent SQLite table for the
 * DBFlow library, which calls these methods to build, bind and run its insert, update, delete and
 * table-creation statements. The primary key is the pair categoryId and contentId, so every
 * key-based binding and lookup uses both. Each bind method must fill placeholders in the same
 * column order as its matching SQL string. All three columns are TEXT and are bound with
 * bindStringOrNull, so null model values are stored as SQL NULL.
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

public final class DecorationContentBean_Table extends ModelAdapter<DecorationContentBean> {
  /**
   * Primary Key
   */
 public static final Property<String> categoryId = new Property<String>(DecorationContentBean.class, "categoryId");
 public static final Property<String> content = new Property<String>(DecorationContentBean.class, "content");
 public static final Property<String> contentId = new Property<String>(DecorationContentBean.class, "contentId");
 /**
  * This order (categoryId, content, contentId) matches the column lists of the insert and creation
  * queries.
  */
 public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{categoryId,content,contentId};
  public DecorationContentBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<DecorationContentBean> getModelClass() {
    return DecorationContentBean.class;
  }

  @Override
  public final String getTableName() {
    return "`InspectionDecorationContent`";
  }

  @Override
  public final DecorationContentBean newInstance() {
    return new DecorationContentBean();
  }

  /**
   * An insert that hits an existing categoryId and contentId pair is skipped instead of failing or
   * replacing the row. getCompiledStatementQuery applies the same rule with INSERT OR IGNORE.
   */
  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.IGNORE;
  }

  @Override
  public final Property getProperty(String columnName) {
    // The name is wrapped in backticks when needed, so "content" and "`content`" both match. Any
    // other name, including a column of another table, throws IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`categoryId`":
        return categoryId;
      case "`content`":
        return content;
      case "`contentId`":
        return contentId;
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
      DecorationContentBean model) {
    values.put("`categoryId`", model.getCategoryId());
    values.put("`content`", model.getContent());
    values.put("`contentId`", model.getContentId());
  }

  /**
   * start offsets every placeholder index. With start 0, categoryId, content and contentId fill
   * placeholders 1, 2 and 3.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      DecorationContentBean model, int start) {
    statement.bindStringOrNull(start + 1, model.getCategoryId());
    statement.bindStringOrNull(start + 2, model.getContent());
    statement.bindStringOrNull(start + 3, model.getContentId());
  }

  /**
   * Placeholders 1 to 3 carry the new values, and 4 and 5 feed the WHERE clause. The WHERE clause
   * takes the key the model holds now, so a model whose key fields were changed matches the row
   * with the new key, not the old one.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement,
      DecorationContentBean model) {
    statement.bindStringOrNull(1, model.getCategoryId());
    statement.bindStringOrNull(2, model.getContent());
    statement.bindStringOrNull(3, model.getContentId());
    statement.bindStringOrNull(4, model.getCategoryId());
    statement.bindStringOrNull(5, model.getContentId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement,
      DecorationContentBean model) {
    // Binds the two key columns in the order of the delete query's WHERE clause: categoryId first,
    // then contentId.
    statement.bindStringOrNull(1, model.getCategoryId());
    statement.bindStringOrNull(2, model.getContentId());
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR IGNORE INTO `InspectionDecorationContent`(`categoryId`,`content`,`contentId`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `InspectionDecorationContent` SET `categoryId`=?,`content`=?,`contentId`=? WHERE `categoryId`=? AND `contentId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `InspectionDecorationContent` WHERE `categoryId`=? AND `contentId`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table untouched, so changing this schema does not alter a
    // table that is already on the device.
    return "CREATE TABLE IF NOT EXISTS `InspectionDecorationContent`(`categoryId` TEXT, `content` TEXT, `contentId` TEXT, PRIMARY KEY(`categoryId`, `contentId`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, DecorationContentBean model) {
    // Columns are read by name, so the order of columns in the cursor does not matter.
    model.setCategoryId(cursor.getStringOrDefault("categoryId"));
    model.setContent(cursor.getStringOrDefault("content"));
    model.setContentId(cursor.getStringOrDefault("contentId"));
  }

  @Override
  public final boolean exists(DecorationContentBean model, DatabaseWrapper wrapper) {
    // Checks for a stored row with both key values taken from the model, using the clause from
    // getPrimaryConditionClause.
    return SQLite.selectCountOf()
    .from(DecorationContentBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(DecorationContentBean model) {
    // Produces categoryId = value AND contentId = value. The same pair identifies rows in the
    // update and delete queries.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(categoryId.eq(model.getCategoryId()));
    clause.and(contentId.eq(model.getContentId()));
    return clause;
  }
}
