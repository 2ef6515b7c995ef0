/*
 * Maps InspectionDeviceBean objects onto the InspectionDevice SQLite table for the DBFlow library.
 * DBFlow calls these methods to create the table, bind the nine model fields into insert, update
 * and delete statements, and read them back from cursors. inspectNum is the only primary key
 * column, so key lookups, updates and deletes all match on it. Every column, including major,
 * minor and skipScan, is stored and bound as nullable TEXT. The positional bind methods must list
 * the columns in the same order as their SQL strings, or values land in the wrong columns.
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

public final class InspectionDeviceBean_Table extends ModelAdapter<InspectionDeviceBean> {
 public static final Property<String> blockName = new Property<String>(InspectionDeviceBean.class, "blockName");
 public static final Property<String> bluetoothUuid = new Property<String>(InspectionDeviceBean.class, "bluetoothUuid");
 public static final Property<String> communityId = new Property<String>(InspectionDeviceBean.class, "communityId");
 /**
   * Primary Key
   */
 public static final Property<String> inspectNum = new Property<String>(InspectionDeviceBean.class, "inspectNum");
 public static final Property<String> inspectMethod = new Property<String>(InspectionDeviceBean.class, "inspectMethod");
 public static final Property<String> location = new Property<String>(InspectionDeviceBean.class, "location");
 public static final Property<String> major = new Property<String>(InspectionDeviceBean.class, "major");
 public static final Property<String> minor = new Property<String>(InspectionDeviceBean.class, "minor");
 public static final Property<String> skipScan = new Property<String>(InspectionDeviceBean.class, "skipScan");
 /**
  * The order of these nine properties matches the column lists of the insert and creation queries,
  * with inspectNum in fourth place.
  */
 public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{blockName,bluetoothUuid,communityId,inspectNum,inspectMethod,location,major,minor,skipScan};
  public InspectionDeviceBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<InspectionDeviceBean> getModelClass() {
    return InspectionDeviceBean.class;
  }

  @Override
  public final String getTableName() {
    return "`InspectionDevice`";
  }

  @Override
  public final InspectionDeviceBean newInstance() {
    return new InspectionDeviceBean();
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // A row whose inspectNum is already stored is not inserted again, and the existing row keeps
    // its values. The INSERT OR IGNORE query applies the same rule.
    return ConflictAction.IGNORE;
  }

  @Override
  public final Property getProperty(String columnName) {
    // The given name is quoted if needed, so "major" and "`major`" both return the major property.
    // Any name outside these nine columns throws IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`blockName`":
        return blockName;
      case "`bluetoothUuid`":
        return bluetoothUuid;
      case "`communityId`":
        return communityId;
      case "`inspectNum`":
        return inspectNum;
      case "`inspectMethod`":
        return inspectMethod;
      case "`location`":
        return location;
      case "`major`":
        return major;
      case "`minor`":
        return minor;
      case "`skipScan`":
        return skipScan;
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
      InspectionDeviceBean model) {
    // Keys carry the backtick-quoted column names, matching the quoted names used throughout this
    // table's SQL.
    values.put("`blockName`", model.getBlockName());
    values.put("`bluetoothUuid`", model.getBluetoothUuid());
    values.put("`communityId`", model.getCommunityId());
    values.put("`inspectNum`", model.getInspectNum());
    values.put("`inspectMethod`", model.getInspectMethod());
    values.put("`location`", model.getLocation());
    values.put("`major`", model.getMajor());
    values.put("`minor`", model.getMinor());
    values.put("`skipScan`", model.getSkipScan());
  }

  /**
   * start shifts all nine indexes. With start 0, blockName binds to 1, inspectNum to 4 and
   * skipScan to 9, the same order as the insert query's column list.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      InspectionDeviceBean model, int start) {
    statement.bindStringOrNull(start + 1, model.getBlockName());
    statement.bindStringOrNull(start + 2, model.getBluetoothUuid());
    statement.bindStringOrNull(start + 3, model.getCommunityId());
    statement.bindStringOrNull(start + 4, model.getInspectNum());
    statement.bindStringOrNull(start + 5, model.getInspectMethod());
    statement.bindStringOrNull(start + 6, model.getLocation());
    statement.bindStringOrNull(start + 7, model.getMajor());
    statement.bindStringOrNull(start + 8, model.getMinor());
    statement.bindStringOrNull(start + 9, model.getSkipScan());
  }

  /**
   * Ten placeholders are bound: 1 to 9 set every column, and 10 repeats inspectNum for the WHERE
   * clause. The row matched is the one whose key equals the model's current inspectNum.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement,
      InspectionDeviceBean model) {
    statement.bindStringOrNull(1, model.getBlockName());
    statement.bindStringOrNull(2, model.getBluetoothUuid());
    statement.bindStringOrNull(3, model.getCommunityId());
    statement.bindStringOrNull(4, model.getInspectNum());
    statement.bindStringOrNull(5, model.getInspectMethod());
    statement.bindStringOrNull(6, model.getLocation());
    statement.bindStringOrNull(7, model.getMajor());
    statement.bindStringOrNull(8, model.getMinor());
    statement.bindStringOrNull(9, model.getSkipScan());
    statement.bindStringOrNull(10, model.getInspectNum());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement,
      InspectionDeviceBean model) {
    // The delete query's only placeholder is the inspectNum key.
    statement.bindStringOrNull(1, model.getInspectNum());
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR IGNORE INTO `InspectionDevice`(`blockName`,`bluetoothUuid`,`communityId`,`inspectNum`,`inspectMethod`,`location`,`major`,`minor`,`skipScan`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `InspectionDevice` SET `blockName`=?,`bluetoothUuid`=?,`communityId`=?,`inspectNum`=?,`inspectMethod`=?,`location`=?,`major`=?,`minor`=?,`skipScan`=? WHERE `inspectNum`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `InspectionDevice` WHERE `inspectNum`=?";
  }

  @Override
  public final String getCreationQuery() {
    // Only inspectNum is in the primary key, so two devices may share any other value, such as the
    // same bluetoothUuid with different major and minor. IF NOT EXISTS leaves an existing table
    // unchanged.
    return "CREATE TABLE IF NOT EXISTS `InspectionDevice`(`blockName` TEXT, `bluetoothUuid` TEXT, `communityId` TEXT, `inspectNum` TEXT, `inspectMethod` TEXT, `location` TEXT, `major` TEXT, `minor` TEXT, `skipScan` TEXT, PRIMARY KEY(`inspectNum`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, InspectionDeviceBean model) {
    // Each field is read by column name rather than position, so the cursor may return the columns
    // in any order.
    model.setBlockName(cursor.getStringOrDefault("blockName"));
    model.setBluetoothUuid(cursor.getStringOrDefault("bluetoothUuid"));
    model.setCommunityId(cursor.getStringOrDefault("communityId"));
    model.setInspectNum(cursor.getStringOrDefault("inspectNum"));
    model.setInspectMethod(cursor.getStringOrDefault("inspectMethod"));
    model.setLocation(cursor.getStringOrDefault("location"));
    model.setMajor(cursor.getStringOrDefault("major"));
    model.setMinor(cursor.getStringOrDefault("minor"));
    model.setSkipScan(cursor.getStringOrDefault("skipScan"));
  }

  @Override
  public final boolean exists(InspectionDeviceBean model, DatabaseWrapper wrapper) {
    // Checks for a stored row with the model's inspectNum, using the condition built by
    // getPrimaryConditionClause.
    return SQLite.selectCountOf()
    .from(InspectionDeviceBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(InspectionDeviceBean model) {
    // Builds the single condition inspectNum = value from the model. This is the same key the
    // update and delete queries use.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(inspectNum.eq(model.getInspectNum()));
    return clause;
  }
}
