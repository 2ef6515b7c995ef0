/*
 * Maps ProjectGroupAddressItem objects to rows of their own ProjectGroupAddressItem SQLite table
 * through the DBFlow ModelAdapter contract, kept apart from the ProjectAddressItem table though it
 * has the same five text columns keyed by addressId. It supplies fixed SQL for create, insert,
 * update and delete, binders that fill each statement's placeholders, and a cursor reader that
 * fills a model back. The column order groupName, addressId, addressName, groupNo, position is
 * shared by ALL_COLUMN_PROPERTIES, the SQL strings, the bind positions and the cursor indexes, so
 * any change must touch all of them. Null fields are stored as empty strings.
 */
package com.braberel.manager.ui.switchaddress.bean;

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
 * This is generated code. Please do not modify.
 */
public final class ProjectGroupAddressItem_Table extends ModelAdapter<ProjectGroupAddressItem> {
  /**
   * See {@link ProjectGroupAddressItem#groupName}
   */
  public static final Property<String> groupName = new Property<>(ProjectGroupAddressItem.class, "groupName");

  /**
   * See {@link ProjectGroupAddressItem#addressId}
   */
  public static final Property<String> addressId = new Property<>(ProjectGroupAddressItem.class, "addressId");

  /**
   * See {@link ProjectGroupAddressItem#addressName}
   */
  public static final Property<String> addressName = new Property<>(ProjectGroupAddressItem.class, "addressName");

  /**
   * See {@link ProjectGroupAddressItem#groupNo}
   */
  public static final Property<String> groupNo = new Property<>(ProjectGroupAddressItem.class, "groupNo");

  /**
   * See {@link ProjectGroupAddressItem#position}
   */
  public static final Property<String> position = new Property<>(ProjectGroupAddressItem.class, "position");

  /**
   * Kept in table column order, which loadFromCursor depends on when it reads cursor indexes 0 to
   * 4.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {groupName,addressId,addressName,groupNo,position};

  public ProjectGroupAddressItem_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ProjectGroupAddressItem> getModelClass() {
    return ProjectGroupAddressItem.class;
  }

  @Override
  public final String getTableName() {
    return "`ProjectGroupAddressItem`";
  }

  @Override
  public final ProjectGroupAddressItem newInstance() {
    return new ProjectGroupAddressItem();
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // IGNORE matches the INSERT OR IGNORE in getCompiledStatementQuery: inserting an item whose
    // addressId is already present keeps the stored row and does not raise a constraint error.
    return ConflictAction.IGNORE;
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps an unquoted name in backticks, so groupNo and `groupNo` both return the
    // groupNo property; an unknown name, such as one from a different table, throws.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`groupName`": {
        return groupName;
      }
      case "`addressId`": {
        return addressId;
      }
      case "`addressName`": {
        return addressName;
      }
      case "`groupNo`": {
        return groupNo;
      }
      case "`position`": {
        return position;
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
  public final void bindToInsertValues(ContentValues values, ProjectGroupAddressItem model) {
    // A null field is written as an empty string, so two items that both lack an addressId share
    // the key "" and collide on the primary key.
    values.put("`groupName`", model.getGroupName() != null ? model.getGroupName() : "");
    values.put("`addressId`", model.getAddressId() != null ? model.getAddressId() : "");
    values.put("`addressName`", model.getAddressName() != null ? model.getAddressName() : "");
    values.put("`groupNo`", model.getGroupNo() != null ? model.getGroupNo() : "");
    values.put("`position`", model.getPosition() != null ? model.getPosition() : "");
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, ProjectGroupAddressItem model, int start) {
    // Positions are 1-based and offset by start; with start 0, groupName binds to 1 and position
    // to 5, one per placeholder in the insert query.
    if (model.getGroupName() != null) {
      sqLiteStatement.bindString(1 + start, model.getGroupName());
    } else {
      sqLiteStatement.bindString(1 + start, "");
    }
    if (model.getAddressId() != null) {
      sqLiteStatement.bindString(2 + start, model.getAddressId());
    } else {
      sqLiteStatement.bindString(2 + start, "");
    }
    if (model.getAddressName() != null) {
      sqLiteStatement.bindString(3 + start, model.getAddressName());
    } else {
      sqLiteStatement.bindString(3 + start, "");
    }
    if (model.getGroupNo() != null) {
      sqLiteStatement.bindString(4 + start, model.getGroupNo());
    } else {
      sqLiteStatement.bindString(4 + start, "");
    }
    if (model.getPosition() != null) {
      sqLiteStatement.bindString(5 + start, model.getPosition());
    } else {
      sqLiteStatement.bindString(5 + start, "");
    }
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, ProjectGroupAddressItem model) {
    // Placeholders 1 to 5 fill the SET list in column order, setting addressId to its own value;
    // addressId is bound once more at 6 for the WHERE clause, so the update finds the row by the
    // model's current key.
    if (model.getGroupName() != null) {
      sqLiteStatement.bindString(1, model.getGroupName());
    } else {
      sqLiteStatement.bindString(1, "");
    }
    if (model.getAddressId() != null) {
      sqLiteStatement.bindString(2, model.getAddressId());
    } else {
      sqLiteStatement.bindString(2, "");
    }
    if (model.getAddressName() != null) {
      sqLiteStatement.bindString(3, model.getAddressName());
    } else {
      sqLiteStatement.bindString(3, "");
    }
    if (model.getGroupNo() != null) {
      sqLiteStatement.bindString(4, model.getGroupNo());
    } else {
      sqLiteStatement.bindString(4, "");
    }
    if (model.getPosition() != null) {
      sqLiteStatement.bindString(5, model.getPosition());
    } else {
      sqLiteStatement.bindString(5, "");
    }
    if (model.getAddressId() != null) {
      sqLiteStatement.bindString(6, model.getAddressId());
    } else {
      sqLiteStatement.bindString(6, "");
    }
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement,
      ProjectGroupAddressItem model) {
    // Fills the one WHERE placeholder of the delete query; a null addressId matches the row stored
    // under the empty key.
    if (model.getAddressId() != null) {
      sqLiteStatement.bindString(1, model.getAddressId());
    } else {
      sqLiteStatement.bindString(1, "");
    }
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR IGNORE INTO `ProjectGroupAddressItem`(`groupName`,`addressId`,`addressName`,`groupNo`,`position`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `ProjectGroupAddressItem` SET `groupName`=?,`addressId`=?,`addressName`=?,`groupNo`=?,`position`=? WHERE `addressId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ProjectGroupAddressItem` WHERE `addressId`=?";
  }

  @Override
  public final String getCreationQuery() {
    // addressId is the only primary key, and it is what update, delete, exists and the condition
    // clause all match on; IF NOT EXISTS makes the statement harmless when the table is already
    // there.
    return "CREATE TABLE IF NOT EXISTS `ProjectGroupAddressItem`(`groupName` TEXT, `addressId` TEXT, `addressName` TEXT, `groupNo` TEXT, `position` TEXT, PRIMARY KEY(`addressId`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ProjectGroupAddressItem model) {
    // Reads by index, so the cursor's columns must follow table order; getStringOrDefault leaves
    // the model's current value in place when a cell is null.
    model.setGroupName(cursor.getStringOrDefault(0, model.getGroupName()));
    model.setAddressId(cursor.getStringOrDefault(1, model.getAddressId()));
    model.setAddressName(cursor.getStringOrDefault(2, model.getAddressName()));
    model.setGroupNo(cursor.getStringOrDefault(3, model.getGroupNo()));
    model.setPosition(cursor.getStringOrDefault(4, model.getPosition()));
  }

  @Override
  public final boolean exists(ProjectGroupAddressItem model, DatabaseWrapper wrapper) {
    // True when a count query limited to the model's addressId finds a matching row.
    return SQLite.selectCountOf()
    .from(ProjectGroupAddressItem.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ProjectGroupAddressItem model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Takes the getter's value as is, without the empty-string substitution the statement binders
    // apply.
    clause.and(addressId.eq(model.getAddressId()));
    return clause;
  }
}
