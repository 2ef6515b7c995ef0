/*
 * Maps MiddlePageProject objects to and from a table keyed by communityId. The Property constants
 * name the five text columns for queries. The bind methods fill the prepared insert, update and
 * delete statements whose SQL the query getters return, and loadFromCursor reads rows back in the
 * same column order. Null string fields are stored as empty strings, and an insert that hits an
 * existing communityId is ignored rather than replacing the row.
 */
package com.braberel.manager.ui.middlepage.bean;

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

public final class MiddlePageProject_Table extends ModelAdapter<MiddlePageProject> {
  public static final Property<String> communityId = new Property<String>(MiddlePageProject.class, "communityId");

  public static final Property<String> communityName = new Property<String>(MiddlePageProject.class, "communityName");

  public static final Property<String> regionId = new Property<String>(MiddlePageProject.class, "regionId");

  public static final Property<String> regionName = new Property<String>(MiddlePageProject.class, "regionName");

  public static final Property<String> taskCountStr = new Property<String>(MiddlePageProject.class, "taskCountStr");

  /**
   * This order matches the column order in the insert SQL, the bind indices and the cursor
   * positions read in loadFromCursor.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{communityId,communityName,regionId,regionName,taskCountStr};

  public MiddlePageProject_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<MiddlePageProject> getModelClass() {
    return MiddlePageProject.class;
  }

  @Override
  public final String getTableName() {
    return "`MiddlePageProject`";
  }

  @Override
  public final MiddlePageProject newInstance() {
    return new MiddlePageProject();
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // Pairs with the INSERT OR IGNORE statement: inserting a project whose communityId already
    // exists leaves the stored row unchanged.
    return ConflictAction.IGNORE;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets both communityId and `communityId` match the cases below; any other name
    // throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);

    switch (columnName) {

      case "`communityId`": {
        return communityId;
      }
      case "`communityName`": {
        return communityName;
      }
      case "`regionId`": {
        return regionId;
      }
      case "`regionName`": {
        return regionName;
      }
      case "`taskCountStr`": {
        return taskCountStr;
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
  public final void bindToInsertValues(ContentValues values, MiddlePageProject model) {
    // Null fields become empty strings, so a null communityId is stored under the key "" rather
    // than as NULL.
    values.put("`communityId`", model.getCommunityId() != null ? model.getCommunityId() : "");
    values.put("`communityName`", model.getCommunityName() != null ? model.getCommunityName() : "");
    values.put("`regionId`", model.getRegionId() != null ? model.getRegionId() : "");
    values.put("`regionName`", model.getRegionName() != null ? model.getRegionName() : "");
    values.put("`taskCountStr`", model.getTaskCountStr() != null ? model.getTaskCountStr() : "");
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, MiddlePageProject model,
      int start) {
    // Positions are offset by start, so with start 0 the five values go to parameters 1 to 5 of
    // the insert SQL in column order.
    if (model.getCommunityId() != null) {
      statement.bindString(start + 1, model.getCommunityId());
    } else {
      statement.bindString(start + 1, "");
    }
    if (model.getCommunityName() != null) {
      statement.bindString(start + 2, model.getCommunityName());
    } else {
      statement.bindString(start + 2, "");
    }
    if (model.getRegionId() != null) {
      statement.bindString(start + 3, model.getRegionId());
    } else {
      statement.bindString(start + 3, "");
    }
    if (model.getRegionName() != null) {
      statement.bindString(start + 4, model.getRegionName());
    } else {
      statement.bindString(start + 4, "");
    }
    if (model.getTaskCountStr() != null) {
      statement.bindString(start + 5, model.getTaskCountStr());
    } else {
      statement.bindString(start + 5, "");
    }
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, MiddlePageProject model) {
    if (model.getCommunityId() != null) {
      statement.bindString(1, model.getCommunityId());
    } else {
      statement.bindString(1, "");
    }
    if (model.getCommunityName() != null) {
      statement.bindString(2, model.getCommunityName());
    } else {
      statement.bindString(2, "");
    }
    if (model.getRegionId() != null) {
      statement.bindString(3, model.getRegionId());
    } else {
      statement.bindString(3, "");
    }
    if (model.getRegionName() != null) {
      statement.bindString(4, model.getRegionName());
    } else {
      statement.bindString(4, "");
    }
    if (model.getTaskCountStr() != null) {
      statement.bindString(5, model.getTaskCountStr());
    } else {
      statement.bindString(5, "");
    }
    // Parameter 6 fills the WHERE key and repeats communityId, so the update always targets the
    // row whose key equals the model's current id.
    if (model.getCommunityId() != null) {
      statement.bindString(6, model.getCommunityId());
    } else {
      statement.bindString(6, "");
    }
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, MiddlePageProject model) {
    // A null id binds as an empty string, matching how inserts store it.
    if (model.getCommunityId() != null) {
      statement.bindString(1, model.getCommunityId());
    } else {
      statement.bindString(1, "");
    }
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR IGNORE INTO `MiddlePageProject`(`communityId`,`communityName`,`regionId`,`regionName`,`taskCountStr`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `MiddlePageProject` SET `communityId`=?,`communityName`=?,`regionId`=?,`regionName`=?,`taskCountStr`=? WHERE `communityId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `MiddlePageProject` WHERE `communityId`=?";
  }

  @Override
  public final String getCreationQuery() {
    // communityId is the only key column, so there is at most one row per community.
    return "CREATE TABLE IF NOT EXISTS `MiddlePageProject`(`communityId` TEXT, `communityName` TEXT, `regionId` TEXT, `regionName` TEXT, `taskCountStr` TEXT, PRIMARY KEY(`communityId`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, MiddlePageProject model) {
    // Reads positions 0 to 4; getStringOrDefault keeps the model's existing value when a column is
    // null.
    model.setCommunityId(cursor.getStringOrDefault(0, model.getCommunityId()));
    model.setCommunityName(cursor.getStringOrDefault(1, model.getCommunityName()));
    model.setRegionId(cursor.getStringOrDefault(2, model.getRegionId()));
    model.setRegionName(cursor.getStringOrDefault(3, model.getRegionName()));
    model.setTaskCountStr(cursor.getStringOrDefault(4, model.getTaskCountStr()));
  }

  @Override
  public final boolean exists(MiddlePageProject model, DatabaseWrapper wrapper) {
    // True when a row with the model's communityId exists, using the primary-key clause below.
    return SQLite.selectCountOf()
    .from(MiddlePageProject.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(MiddlePageProject model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The clause contains only the key column, so two projects with the same communityId count as
    // the same row.
    clause.and(communityId.eq(model.getCommunityId()));
    return clause;
  }
}
