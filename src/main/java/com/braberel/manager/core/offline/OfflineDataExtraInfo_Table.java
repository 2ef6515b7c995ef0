/*
 * Maps OfflineDataExtraInfo objects to and from the `OfflineDataExtraInfo` SQLite table through
 * DBFlow's ModelAdapter contract. Rows are keyed by the pair dataType and communityId, which the
 * create, update, delete and exists queries all use. lastModifiedTime is stored as text, and
 * updateDate is stored as an INTEGER produced by the Date converter the holder supplies at
 * construction. Insert, update and delete bind values by position into fixed SQL strings, so the
 * bind order in each bind method must match the column order in its matching query.
 */
package com.braberel.manager.core.offline;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

public final class OfflineDataExtraInfo_Table extends ModelAdapter<OfflineDataExtraInfo> {
  public static final Property<String> dataType = new Property<String>(OfflineDataExtraInfo.class, "dataType");

  public static final Property<String> communityId = new Property<String>(OfflineDataExtraInfo.class, "communityId");

  public static final Property<String> lastModifiedTime = new Property<String>(OfflineDataExtraInfo.class, "lastModifiedTime");

  /**
   * updateDate converts between a Date in the model and a Long in the database; the converter is
   * looked up through the adapter FlowManager has registered for the model class, because this
   * static field cannot reach an instance's dateConverter directly.
   */
  public static final TypeConvertedProperty<Long, Date> updateDate = new TypeConvertedProperty<Long, Date>(OfflineDataExtraInfo.class, "updateDate", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        // The cast assumes the adapter registered for this model class is of this table type;
        // otherwise a ClassCastException is thrown.
        OfflineDataExtraInfo_Table adapter = (OfflineDataExtraInfo_Table)
            FlowManager.getInstanceAdapter(modelClass);
        return adapter.dateConverter;
      }
    });

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{dataType,communityId,lastModifiedTime,updateDate};

  private final DateConverter dateConverter;

  public OfflineDataExtraInfo_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The converter the holder has registered for Date must be a DateConverter, or this cast fails
    // when the adapter is built.
    dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<OfflineDataExtraInfo> getModelClass() {
    return OfflineDataExtraInfo.class;
  }

  @Override
  public final String getTableName() {
    return "`OfflineDataExtraInfo`";
  }

  @Override
  public final OfflineDataExtraInfo newInstance() {
    return new OfflineDataExtraInfo();
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // A plain insert of a row whose (dataType, communityId) key already exists is silently
    // skipped; it neither replaces the row nor raises an error.
    return ConflictAction.IGNORE;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Accepts names with or without backticks, so both dataType and `dataType` match the same
    // case; any other name throws IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`dataType`": {
        return dataType;
      }
      case "`communityId`": {
        return communityId;
      }
      case "`lastModifiedTime`": {
        return lastModifiedTime;
      }
      case "`updateDate`": {
        return updateDate;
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
  public final void bindToInsertValues(ContentValues values, OfflineDataExtraInfo model) {
    values.put("`dataType`", model.getDataType());
    values.put("`communityId`", model.getCommunityId());
    values.put("`lastModifiedTime`", model.getLastModifiedTime());
    // A null updateDate is stored as SQL NULL rather than being passed to the converter.
    values.put("`updateDate`", model.getUpdateDate() != null ? dateConverter.getDBValue(model.getUpdateDate()) : null);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, OfflineDataExtraInfo model,
      int start) {
    // Positions are offset by start so the four values can follow other parameters in a shared
    // statement; with start 0 they fill placeholders 1 to 4 of the insert query.
    statement.bindStringOrNull(1 + start, model.getDataType());
    statement.bindStringOrNull(2 + start, model.getCommunityId());
    statement.bindStringOrNull(3 + start, model.getLastModifiedTime());
    statement.bindNumberOrNull(4 + start, model.getUpdateDate() != null ? dateConverter.getDBValue(model.getUpdateDate()) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, OfflineDataExtraInfo model) {
    statement.bindStringOrNull(1, model.getDataType());
    statement.bindStringOrNull(2, model.getCommunityId());
    statement.bindStringOrNull(3, model.getLastModifiedTime());
    statement.bindNumberOrNull(4, model.getUpdateDate() != null ? dateConverter.getDBValue(model.getUpdateDate()) : null);
    // Placeholders 5 and 6 are the WHERE key, bound from the same model values as the SET part, so
    // an update always targets the row whose key equals the model's current key and can never move
    // a row to a new key.
    statement.bindStringOrNull(5, model.getDataType());
    statement.bindStringOrNull(6, model.getCommunityId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, OfflineDataExtraInfo model) {
    statement.bindStringOrNull(1, model.getDataType());
    statement.bindStringOrNull(2, model.getCommunityId());
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR IGNORE INTO `OfflineDataExtraInfo`(`dataType`,`communityId`,`lastModifiedTime`,`updateDate`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `OfflineDataExtraInfo` SET `dataType`=?,`communityId`=?,`lastModifiedTime`=?,`updateDate`=? WHERE `dataType`=? AND `communityId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `OfflineDataExtraInfo` WHERE `dataType`=? AND `communityId`=?";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `OfflineDataExtraInfo`(`dataType` TEXT, `communityId` TEXT, `lastModifiedTime` TEXT, `updateDate` INTEGER, PRIMARY KEY(`dataType`, `communityId`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, OfflineDataExtraInfo model) {
    model.setDataType(cursor.getStringOrDefault("dataType"));
    model.setCommunityId(cursor.getStringOrDefault("communityId"));
    model.setLastModifiedTime(cursor.getStringOrDefault("lastModifiedTime"));
    // updateDate is read by index so that a missing column (index -1) or SQL NULL can be told
    // apart from a stored value; in both of those cases null is handed to the converter instead of
    // reading a long.
    int index_updateDate = cursor.getColumnIndex("updateDate");
    if (index_updateDate != -1 && !cursor.isNull(index_updateDate)) {
      model.setUpdateDate(dateConverter.getModelValue(cursor.getLong(index_updateDate)));
    } else {
      model.setUpdateDate(dateConverter.getModelValue(null));
    }
  }

  @Override
  public final boolean exists(OfflineDataExtraInfo model, DatabaseWrapper wrapper) {
    // Reports whether any row matches the primary-key clause built from this model's dataType and
    // communityId.
    return SQLite.selectCountOf()
    .from(OfflineDataExtraInfo.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(OfflineDataExtraInfo model) {
    // Both key columns are joined with AND, matching the WHERE clause of the update and delete
    // queries.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(dataType.eq(model.getDataType()));
    clause.and(communityId.eq(model.getCommunityId()));
    return clause;
  }
}
