/*
 * Maps ProjectAddressItem objects to rows of the ProjectAddressItem SQLite table through the
 * DBFlow ModelAdapter contract: five text columns keyed by addressId, fixed SQL for create,
 * insert, update and delete, and binders that fill each statement's placeholders. The column order
 * groupName, addressId, addressName, groupNo, position is shared by ALL_COLUMN_PROPERTIES, the SQL
 * strings, the bind positions and the cursor indexes, so all of them must change together. Null
 * fields are written as empty strings, never as SQL NULL.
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
public final class ProjectAddressItem_Table extends ModelAdapter<ProjectAddressItem> {
  /**
   * See {@link ProjectAddressItem#groupName}
   */
  public static final Property<String> groupName = new Property<>(ProjectAddressItem.class, "groupName");

  /**
   * See {@link ProjectAddressItem#addressId}
   */
  public static final Property<String> addressId = new Property<>(ProjectAddressItem.class, "addressId");

  /**
   * See {@link ProjectAddressItem#addressName}
   */
  public static final Property<String> addressName = new Property<>(ProjectAddressItem.class, "addressName");

  /**
   * See {@link ProjectAddressItem#groupNo}
   */
  public static final Property<String> groupNo = new Property<>(ProjectAddressItem.class, "groupNo");

  /**
   * See {@link ProjectAddressItem#position}
   */
  public static final Property<String> position = new Property<>(ProjectAddressItem.class, "position");

  /**
   * Listed in table column order, the same order loadFromCursor relies on when it reads cursor
   * indexes 0 to 4.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {groupName,addressId,addressName,groupNo,position};

  public ProjectAddressItem_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ProjectAddressItem> getModelClass() {
    return ProjectAddressItem.class;
  }

  @Override
  public final String getTableName() {
    return "`ProjectAddressItem`";
  }

  @Override
  public final ProjectAddressItem newInstance() {
    return new ProjectAddressItem();
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // IGNORE agrees with the INSERT OR IGNORE in getCompiledStatementQuery: inserting an item
    // whose addressId is already stored leaves the existing row untouched instead of raising a
    // constraint error.
    return ConflictAction.IGNORE;
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded adds backticks when they are absent, so both addressId and `addressId` resolve
    // to the same property; any other name, such as a column of a different table, throws.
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
  public final void bindToInsertValues(ContentValues values, ProjectAddressItem model) {
    // A null field becomes an empty string, so an item with no addressId is stored under the key
    // "" and a second such item collides with it on the primary key.
    values.put("`groupName`", model.getGroupName() != null ? model.getGroupName() : "");
    values.put("`addressId`", model.getAddressId() != null ? model.getAddressId() : "");
    values.put("`addressName`", model.getAddressName() != null ? model.getAddressName() : "");
    values.put("`groupNo`", model.getGroupNo() != null ? model.getGroupNo() : "");
    values.put("`position`", model.getPosition() != null ? model.getPosition() : "");
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, ProjectAddressItem model, int start) {
    // Positions are 1-based and shifted by start; with start 0, groupName binds to 1 and position
    // to 5, matching the five placeholders of the insert query.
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
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, ProjectAddressItem model) {
    // Placeholders 1 to 5 fill the SET list in column order, rewriting addressId with its own
    // value; addressId is bound again at 6 for the WHERE clause, so the row is found by the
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
      ProjectAddressItem model) {
    // Binds the single WHERE placeholder of the delete query; a null addressId targets the row
    // stored under the empty key.
    if (model.getAddressId() != null) {
      sqLiteStatement.bindString(1, model.getAddressId());
    } else {
      sqLiteStatement.bindString(1, "");
    }
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR IGNORE INTO `ProjectAddressItem`(`groupName`,`addressId`,`addressName`,`groupNo`,`position`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `ProjectAddressItem` SET `groupName`=?,`addressId`=?,`addressName`=?,`groupNo`=?,`position`=? WHERE `addressId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ProjectAddressItem` WHERE `addressId`=?";
  }

  @Override
  public final String getCreationQuery() {
    // addressId is the sole primary key, which is what the update, delete, exists and
    // condition-clause code all match on; IF NOT EXISTS lets this run against a database that
    // already holds the table.
    return "CREATE TABLE IF NOT EXISTS `ProjectAddressItem`(`groupName` TEXT, `addressId` TEXT, `addressName` TEXT, `groupNo` TEXT, `position` TEXT, PRIMARY KEY(`addressId`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ProjectAddressItem model) {
    // Reads by position, so the cursor must list columns in table order; getStringOrDefault keeps
    // the model's current value when a cell is null instead of overwriting it.
    model.setGroupName(cursor.getStringOrDefault(0, model.getGroupName()));
    model.setAddressId(cursor.getStringOrDefault(1, model.getAddressId()));
    model.setAddressName(cursor.getStringOrDefault(2, model.getAddressName()));
    model.setGroupNo(cursor.getStringOrDefault(3, model.getGroupNo()));
    model.setPosition(cursor.getStringOrDefault(4, model.getPosition()));
  }

  @Override
  public final boolean exists(ProjectAddressItem model, DatabaseWrapper wrapper) {
    // True when a count query restricted to the model's addressId finds a matching row.
    return SQLite.selectCountOf()
    .from(ProjectAddressItem.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ProjectAddressItem model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Uses the getter's value directly, without the empty-string substitution that the statement
    // binders apply.
    clause.and(addressId.eq(model.getAddressId()));
    return clause;
  }
}
