/*
 * Maps SubsidiaryAddressItem objects to a SQLite table through DBFlow's ModelAdapter, with five
 * TEXT columns and addressId as the primary key. The Property constants name the columns for query
 * building. Their order in ALL_COLUMN_PROPERTIES, the insert and update SQL, the bind methods and
 * loadFromCursor must stay the same, because values are bound and read by position. Writes store
 * an empty string for any null field, while reads keep the model's current value when a column is
 * NULL. Update, delete and exists all find a row by addressId alone.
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

public final class SubsidiaryAddressItem_Table extends ModelAdapter<SubsidiaryAddressItem> {
  /**
   * Typed column references used to build where clauses; getProperty maps a column name back to
   * one of these.
   */
  public static final Property<String> groupName = new Property<String>(SubsidiaryAddressItem.class, "groupName");

  public static final Property<String> addressId = new Property<String>(SubsidiaryAddressItem.class, "addressId");

  public static final Property<String> addressName = new Property<String>(SubsidiaryAddressItem.class, "addressName");

  public static final Property<String> groupNo = new Property<String>(SubsidiaryAddressItem.class, "groupNo");

  public static final Property<String> position = new Property<String>(SubsidiaryAddressItem.class, "position");

  /**
   * Order matches cursor indices 0 to 4 in loadFromCursor and the placeholder order in the insert
   * statement.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{groupName,addressId,addressName,groupNo,position};

  public SubsidiaryAddressItem_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SubsidiaryAddressItem> getModelClass() {
    return SubsidiaryAddressItem.class;
  }

  @Override
  public final String getTableName() {
    return "`SubsidiaryAddressItem`";
  }

  @Override
  public final SubsidiaryAddressItem newInstance() {
    return new SubsidiaryAddressItem();
  }

  /**
   * Inserting a row whose addressId already exists leaves the stored row unchanged rather than
   * failing, in line with the INSERT OR IGNORE query.
   */
  @Override
  public final ConflictAction getInsertOnConflictAction() {
      return ConflictAction.IGNORE;
  }

  @Override
  public final Property getProperty(String name) {
    // Names are accepted with or without backticks, so "groupNo" and "`groupNo`" both match the
    // same case; any other name reaches the default branch and throws.
    String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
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
  public final void bindToInsertValues(ContentValues contentValues, SubsidiaryAddressItem model) {
    // A null field is stored as "", so a row written here never holds NULL; a later load reads
    // back "" rather than keeping the model's default.
    contentValues.put("`groupName`", model.getGroupName() != null ? model.getGroupName() : "");
    contentValues.put("`addressId`", model.getAddressId() != null ? model.getAddressId() : "");
    contentValues.put("`addressName`", model.getAddressName() != null ? model.getAddressName() : "");
    contentValues.put("`groupNo`", model.getGroupNo() != null ? model.getGroupNo() : "");
    contentValues.put("`position`", model.getPosition() != null ? model.getPosition() : "");
  }

  /**
   * start shifts every slot so these values can follow earlier bindings; with start 0, groupName
   * goes to slot 1 and position to slot 5, matching the five placeholders of the insert query.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SubsidiaryAddressItem model,
      int start) {
    if (model.getGroupName() != null) {
      statement.bindString(1 + start, model.getGroupName());
    } else {
      statement.bindString(1 + start, "");
    }
    if (model.getAddressId() != null) {
      statement.bindString(2 + start, model.getAddressId());
    } else {
      statement.bindString(2 + start, "");
    }
    if (model.getAddressName() != null) {
      statement.bindString(3 + start, model.getAddressName());
    } else {
      statement.bindString(3 + start, "");
    }
    if (model.getGroupNo() != null) {
      statement.bindString(4 + start, model.getGroupNo());
    } else {
      statement.bindString(4 + start, "");
    }
    if (model.getPosition() != null) {
      statement.bindString(5 + start, model.getPosition());
    } else {
      statement.bindString(5 + start, "");
    }
  }

  /**
   * Slots 1 to 5 fill the SET list and slot 6 fills the WHERE clause, so addressId is bound twice;
   * a model with a null addressId updates the row whose key is "".
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, SubsidiaryAddressItem model) {
    if (model.getGroupName() != null) {
      statement.bindString(1, model.getGroupName());
    } else {
      statement.bindString(1, "");
    }
    if (model.getAddressId() != null) {
      statement.bindString(2, model.getAddressId());
    } else {
      statement.bindString(2, "");
    }
    if (model.getAddressName() != null) {
      statement.bindString(3, model.getAddressName());
    } else {
      statement.bindString(3, "");
    }
    if (model.getGroupNo() != null) {
      statement.bindString(4, model.getGroupNo());
    } else {
      statement.bindString(4, "");
    }
    if (model.getPosition() != null) {
      statement.bindString(5, model.getPosition());
    } else {
      statement.bindString(5, "");
    }
    if (model.getAddressId() != null) {
      statement.bindString(6, model.getAddressId());
    } else {
      statement.bindString(6, "");
    }
  }

  /**
   * Only the key is bound; a null addressId targets the row whose addressId is "".
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, SubsidiaryAddressItem model) {
    if (model.getAddressId() != null) {
      statement.bindString(1, model.getAddressId());
    } else {
      statement.bindString(1, "");
    }
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR IGNORE INTO `SubsidiaryAddressItem`(`groupName`,`addressId`,`addressName`,`groupNo`,`position`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // SET order follows the bind order in bindToUpdateStatement, and the sixth placeholder is the
    // key.
    return "UPDATE `SubsidiaryAddressItem` SET `groupName`=?,`addressId`=?,`addressName`=?,`groupNo`=?,`position`=? WHERE `addressId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `SubsidiaryAddressItem` WHERE `addressId`=?";
  }

  @Override
  public final String getCreationQuery() {
    // The primary key makes addressId unique, which is the conflict the insert's IGNORE action
    // reacts to; IF NOT EXISTS lets this run again without error.
    return "CREATE TABLE IF NOT EXISTS `SubsidiaryAddressItem`(`groupName` TEXT, `addressId` TEXT, `addressName` TEXT, `groupNo` TEXT, `position` TEXT, PRIMARY KEY(`addressId`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, SubsidiaryAddressItem model) {
    // Indices assume the cursor returns all five columns in table order; if a column is NULL, the
    // model keeps the value it already held.
    model.setGroupName(cursor.getStringOrDefault(0, model.getGroupName()));
    model.setAddressId(cursor.getStringOrDefault(1, model.getAddressId()));
    model.setAddressName(cursor.getStringOrDefault(2, model.getAddressName()));
    model.setGroupNo(cursor.getStringOrDefault(3, model.getGroupNo()));
    model.setPosition(cursor.getStringOrDefault(4, model.getPosition()));
  }

  @Override
  public final boolean exists(SubsidiaryAddressItem model, DatabaseWrapper wrapper) {
    // Runs a count query limited by the primary-key clause and reports whether it finds a matching
    // row.
    return SQLite.selectCountOf()
    .from(SubsidiaryAddressItem.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(SubsidiaryAddressItem model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Unlike the bind methods, a null addressId is passed through here without being replaced by
    // "".
    clause.and(addressId.eq(model.getAddressId()));
    return clause;
  }
}
