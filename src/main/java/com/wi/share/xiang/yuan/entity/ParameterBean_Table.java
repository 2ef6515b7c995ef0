/*
 * Maps ParameterBean objects to rows of the SQLite table `device` through DBFlow's ModelAdapter
 * contract, with twenty TEXT columns keyed by deviceID. The library calls the bind methods to fill
 * the placeholders of the insert, update and delete SQL strings below, and loadFromCursor to fill
 * a bean from a query row. The column order is the same in the Property array, in both bind
 * methods, in the SQL strings and in the cursor reads. A column added or moved must be changed in
 * all of them, or values land in the wrong columns. Every bean lookup (exists, update, delete)
 * keys on deviceID alone.
 */
package com.wi.share.xiang.yuan.entity;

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

public final class ParameterBean_Table extends ModelAdapter<ParameterBean> {
  /**
   * The primary-key column: getPrimaryConditionClause builds its WHERE clause from this property,
   * and the update and delete statements bind deviceID as their key.
   */
  public static final Property<String> deviceID = new Property<String>(ParameterBean.class, "deviceID");

  public static final Property<String> name = new Property<String>(ParameterBean.class, "name");

  public static final Property<String> QRCode = new Property<String>(ParameterBean.class, "QRCode");

  public static final Property<String> serialNum = new Property<String>(ParameterBean.class, "serialNum");

  public static final Property<String> location = new Property<String>(ParameterBean.class, "location");

  public static final Property<String> chargerName = new Property<String>(ParameterBean.class, "chargerName");

  public static final Property<String> chargerMobile = new Property<String>(ParameterBean.class, "chargerMobile");

  public static final Property<String> carerName = new Property<String>(ParameterBean.class, "carerName");

  public static final Property<String> carerMobile = new Property<String>(ParameterBean.class, "carerMobile");

  public static final Property<String> lastModifiedTime = new Property<String>(ParameterBean.class, "lastModifiedTime");

  public static final Property<String> deviceStatus = new Property<String>(ParameterBean.class, "deviceStatus");

  public static final Property<String> lastCareTime = new Property<String>(ParameterBean.class, "lastCareTime");

  public static final Property<String> baseInfo = new Property<String>(ParameterBean.class, "baseInfo");

  public static final Property<String> patrolInfo = new Property<String>(ParameterBean.class, "patrolInfo");

  public static final Property<String> careInfo = new Property<String>(ParameterBean.class, "careInfo");

  public static final Property<String> categoryID = new Property<String>(ParameterBean.class, "categoryID");

  public static final Property<String> picUrl = new Property<String>(ParameterBean.class, "picUrl");

  public static final Property<String> altitude = new Property<String>(ParameterBean.class, "altitude");

  public static final Property<String> latitude = new Property<String>(ParameterBean.class, "latitude");

  public static final Property<String> longitude = new Property<String>(ParameterBean.class, "longitude");

  /**
   * The order of this array matches the column order of the CREATE and INSERT statements and the
   * placeholder positions bound below, so queries built from it select columns in table order.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{deviceID,name,QRCode,serialNum,location,chargerName,chargerMobile,carerName,carerMobile,lastModifiedTime,deviceStatus,lastCareTime,baseInfo,patrolInfo,careInfo,categoryID,picUrl,altitude,latitude,longitude};

  public ParameterBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ParameterBean> getModelClass() {
    return ParameterBean.class;
  }

  @Override
  public final String getTableName() {
    // The name is quoted with backticks, as every column name in this class is, so SQL built from
    // it keeps the identifier exactly as written.
    return "`device`";
  }

  @Override
  public final ParameterBean newInstance() {
    return new ParameterBean();
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // Matches the INSERT OR IGNORE in getCompiledStatementQuery: inserting a bean whose deviceID
    // already exists leaves the stored row unchanged and raises no error.
    return ConflictAction.IGNORE;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets callers pass either the bare name or the backticked one; for example
    // "name" becomes "`name`" and hits the second case, and both forms return the same Property.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`deviceID`":{
        return deviceID;
      }
      case "`name`":{
        return name;
      }
      case "`QRCode`":{
        return QRCode;
      }
      case "`serialNum`":{
        return serialNum;
      }
      case "`location`":{
        return location;
      }
      case "`chargerName`":{
        return chargerName;
      }
      case "`chargerMobile`":{
        return chargerMobile;
      }
      case "`carerName`":{
        return carerName;
      }
      case "`carerMobile`":{
        return carerMobile;
      }
      case "`lastModifiedTime`":{
        return lastModifiedTime;
      }
      case "`deviceStatus`":{
        return deviceStatus;
      }
      case "`lastCareTime`":{
        return lastCareTime;
      }
      case "`baseInfo`":{
        return baseInfo;
      }
      case "`patrolInfo`":{
        return patrolInfo;
      }
      case "`careInfo`":{
        return careInfo;
      }
      case "`categoryID`":{
        return categoryID;
      }
      case "`picUrl`":{
        return picUrl;
      }
      case "`altitude`":{
        return altitude;
      }
      case "`latitude`":{
        return latitude;
      }
      case "`longitude`":{
        return longitude;
      }
      // A name that matches no column of this table fails fast instead of returning null, so a
      // property from another table's column is caught at the call.
      default:{
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, ParameterBean model) {
    // The keys carry backticks to match the quoted column names used in the SQL strings; each
    // getter's value, null included, is put as is.
    contentValues.put("`deviceID`", model.getDeviceID());
    contentValues.put("`name`", model.getName());
    contentValues.put("`QRCode`", model.getQRCode());
    contentValues.put("`serialNum`", model.getSerialNum());
    contentValues.put("`location`", model.getLocation());
    contentValues.put("`chargerName`", model.getChargerName());
    contentValues.put("`chargerMobile`", model.getChargerMobile());
    contentValues.put("`carerName`", model.getCarerName());
    contentValues.put("`carerMobile`", model.getCarerMobile());
    contentValues.put("`lastModifiedTime`", model.getLastModifiedTime());
    contentValues.put("`deviceStatus`", model.getDeviceStatus());
    contentValues.put("`lastCareTime`", model.getLastCareTime());
    contentValues.put("`baseInfo`", model.getBaseInfo());
    contentValues.put("`patrolInfo`", model.getPatrolInfo());
    contentValues.put("`careInfo`", model.getCareInfo());
    contentValues.put("`categoryID`", model.getCategoryID());
    contentValues.put("`picUrl`", model.getPicUrl());
    contentValues.put("`altitude`", model.getAltitude());
    contentValues.put("`latitude`", model.getLatitude());
    contentValues.put("`longitude`", model.getLongitude());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement, ParameterBean model,
      int start) {
    // Placeholders are 1-based and shifted by start so the twenty values can sit after other bound
    // values in one statement; with start 0 they fill ?1 to ?20, and with start 3 they fill ?4 to
    // ?23.
    databaseStatement.bindStringOrNull(1 + start, model.getDeviceID());
    databaseStatement.bindStringOrNull(2 + start, model.getName());
    databaseStatement.bindStringOrNull(3 + start, model.getQRCode());
    databaseStatement.bindStringOrNull(4 + start, model.getSerialNum());
    databaseStatement.bindStringOrNull(5 + start, model.getLocation());
    databaseStatement.bindStringOrNull(6 + start, model.getChargerName());
    databaseStatement.bindStringOrNull(7 + start, model.getChargerMobile());
    databaseStatement.bindStringOrNull(8 + start, model.getCarerName());
    databaseStatement.bindStringOrNull(9 + start, model.getCarerMobile());
    databaseStatement.bindStringOrNull(10 + start, model.getLastModifiedTime());
    databaseStatement.bindStringOrNull(11 + start, model.getDeviceStatus());
    databaseStatement.bindStringOrNull(12 + start, model.getLastCareTime());
    databaseStatement.bindStringOrNull(13 + start, model.getBaseInfo());
    databaseStatement.bindStringOrNull(14 + start, model.getPatrolInfo());
    databaseStatement.bindStringOrNull(15 + start, model.getCareInfo());
    databaseStatement.bindStringOrNull(16 + start, model.getCategoryID());
    databaseStatement.bindStringOrNull(17 + start, model.getPicUrl());
    databaseStatement.bindStringOrNull(18 + start, model.getAltitude());
    databaseStatement.bindStringOrNull(19 + start, model.getLatitude());
    databaseStatement.bindStringOrNull(20 + start, model.getLongitude());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement, ParameterBean model) {
    // Positions 1 to 20 match the SET list of getUpdateStatementQuery in column order.
    databaseStatement.bindStringOrNull(1, model.getDeviceID());
    databaseStatement.bindStringOrNull(2, model.getName());
    databaseStatement.bindStringOrNull(3, model.getQRCode());
    databaseStatement.bindStringOrNull(4, model.getSerialNum());
    databaseStatement.bindStringOrNull(5, model.getLocation());
    databaseStatement.bindStringOrNull(6, model.getChargerName());
    databaseStatement.bindStringOrNull(7, model.getChargerMobile());
    databaseStatement.bindStringOrNull(8, model.getCarerName());
    databaseStatement.bindStringOrNull(9, model.getCarerMobile());
    databaseStatement.bindStringOrNull(10, model.getLastModifiedTime());
    databaseStatement.bindStringOrNull(11, model.getDeviceStatus());
    databaseStatement.bindStringOrNull(12, model.getLastCareTime());
    databaseStatement.bindStringOrNull(13, model.getBaseInfo());
    databaseStatement.bindStringOrNull(14, model.getPatrolInfo());
    databaseStatement.bindStringOrNull(15, model.getCareInfo());
    databaseStatement.bindStringOrNull(16, model.getCategoryID());
    databaseStatement.bindStringOrNull(17, model.getPicUrl());
    databaseStatement.bindStringOrNull(18, model.getAltitude());
    databaseStatement.bindStringOrNull(19, model.getLatitude());
    databaseStatement.bindStringOrNull(20, model.getLongitude());
    // Position 21 fills the WHERE `deviceID`=? placeholder with the bean's current deviceID, so
    // the row updated is the one whose key equals the value now in the bean; after changing the
    // bean's deviceID, the update targets the new key rather than the row the bean was loaded
    // from.
    databaseStatement.bindStringOrNull(21, model.getDeviceID());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement, ParameterBean model) {
    // The only placeholder of getDeleteStatementQuery, so deletion matches on deviceID and ignores
    // every other field.
    databaseStatement.bindStringOrNull(1, model.getDeviceID());
  }

  @Override
  public final String getCompiledStatementQuery() {
    // OR IGNORE is SQLite's conflict clause: a primary-key clash on deviceID skips the row rather
    // than failing the statement, in line with getInsertOnConflictAction.
    return "INSERT OR IGNORE INTO `device`(`deviceID`,`name`,`QRCode`,`serialNum`,`location`,`chargerName`,`chargerMobile`,`carerName`,`carerMobile`,`lastModifiedTime`,`deviceStatus`,`lastCareTime`,`baseInfo`,`patrolInfo`,`careInfo`,`categoryID`,`picUrl`,`altitude`,`latitude`,`longitude`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Twenty SET placeholders followed by one key placeholder, twenty-one in all, which
    // bindToUpdateStatement fills in this order.
    return "UPDATE `device` SET `deviceID`=?,`name`=?,`QRCode`=?,`serialNum`=?,`location`=?,`chargerName`=?,`chargerMobile`=?,`carerName`=?,`carerMobile`=?,`lastModifiedTime`=?,`deviceStatus`=?,`lastCareTime`=?,`baseInfo`=?,`patrolInfo`=?,`careInfo`=?,`categoryID`=?,`picUrl`=?,`altitude`=?,`latitude`=?,`longitude`=? WHERE `deviceID`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `device` WHERE `deviceID`=?";
  }

  @Override
  public final String getCreationQuery() {
    // Every column is TEXT, so the coordinates, times and status are stored and read back as
    // strings. IF NOT EXISTS makes the statement a no-op when the table is already there, so it
    // does not alter an existing schema.
    return "CREATE TABLE IF NOT EXISTS `device`(`deviceID` TEXT, `name` TEXT, `QRCode` TEXT, `serialNum` TEXT, `location` TEXT, `chargerName` TEXT, `chargerMobile` TEXT, `carerName` TEXT, `carerMobile` TEXT, `lastModifiedTime` TEXT, `deviceStatus` TEXT, `lastCareTime` TEXT, `baseInfo` TEXT, `patrolInfo` TEXT, `careInfo` TEXT, `categoryID` TEXT, `picUrl` TEXT, `altitude` TEXT, `latitude` TEXT, `longitude` TEXT, PRIMARY KEY(`deviceID`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor flowCursor, ParameterBean model) {
    // Columns are looked up by bare name. For a column missing from the cursor, or holding NULL,
    // getStringOrDefault yields null, so a partial projection leaves those fields null instead of
    // throwing.
    model.setDeviceID(flowCursor.getStringOrDefault("deviceID"));
    model.setName(flowCursor.getStringOrDefault("name"));
    model.setQRCode(flowCursor.getStringOrDefault("QRCode"));
    model.setSerialNum(flowCursor.getStringOrDefault("serialNum"));
    model.setLocation(flowCursor.getStringOrDefault("location"));
    model.setChargerName(flowCursor.getStringOrDefault("chargerName"));
    model.setChargerMobile(flowCursor.getStringOrDefault("chargerMobile"));
    model.setCarerName(flowCursor.getStringOrDefault("carerName"));
    model.setCarerMobile(flowCursor.getStringOrDefault("carerMobile"));
    model.setLastModifiedTime(flowCursor.getStringOrDefault("lastModifiedTime"));
    model.setDeviceStatus(flowCursor.getStringOrDefault("deviceStatus"));
    model.setLastCareTime(flowCursor.getStringOrDefault("lastCareTime"));
    model.setBaseInfo(flowCursor.getStringOrDefault("baseInfo"));
    model.setPatrolInfo(flowCursor.getStringOrDefault("patrolInfo"));
    model.setCareInfo(flowCursor.getStringOrDefault("careInfo"));
    model.setCategoryID(flowCursor.getStringOrDefault("categoryID"));
    model.setPicUrl(flowCursor.getStringOrDefault("picUrl"));
    model.setAltitude(flowCursor.getStringOrDefault("altitude"));
    model.setLatitude(flowCursor.getStringOrDefault("latitude"));
    model.setLongitude(flowCursor.getStringOrDefault("longitude"));
  }

  @Override
  public final boolean exists(ParameterBean model, DatabaseWrapper wrapper) {
    // Runs a SELECT COUNT against the table with the same deviceID clause used for updates, and
    // reports whether that query returns data for this bean's key.
    return SQLite.selectCountOf().from(ParameterBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ParameterBean model) {
    // Starts an empty group and ANDs the single key condition into it, giving the `deviceID` =
    // value clause that exists() and the library's key-based operations use.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(deviceID.eq(model.getDeviceID()));
    return clause;
  }
}
