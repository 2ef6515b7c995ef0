/*
 * Maps MaintBean objects to rows of the SQLite table `DeviceMaintenance` for the DBFlow library,
 * which calls this adapter to create the table and to insert, update, delete, count and read rows.
 * The 31 columns are declared once as Property constants and then repeated in one fixed order
 * across the column array, the SQL strings, the three binding methods and the cursor loader, so
 * those places must change together. maintID is the single key throughout: it is the table's
 * primary key, the WHERE target of update and delete, and the only term of the condition that
 * exists uses. An insert whose maintID is already stored is dropped without an error instead of
 * replacing the row.
 */
package com.braberel.manager.ui.maintain.bean;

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
 * This is generated code. Please do not modify
 */
public final class MaintBean_Table extends ModelAdapter<MaintBean> {
  /**
   * Each Property names one column for building typed queries, as getPrimaryConditionClause does
   * with maintID.eq(...). Its type parameter has to agree with the SQL type in getCreationQuery:
   * String for TEXT columns, and Integer only for the two INTEGER columns, maintStatus and
   * maintType.
   */
  public static final Property<String> uuid = new Property<String>(MaintBean.class, "uuid");

  /**
   * 维保人
   */
  public static final Property<String> chargerName = new Property<String>(MaintBean.class, "chargerName");

  /**
   * 维保公司
   */
  public static final Property<String> maintCompany = new Property<String>(MaintBean.class, "maintCompany");

  /**
   * 设备ID
   */
  public static final Property<String> deviceID = new Property<String>(MaintBean.class, "deviceID");

  /**
   * 设备分组ID
   */
  public static final Property<String> groupID = new Property<String>(MaintBean.class, "groupID");

  /**
   * 设备地址
   */
  public static final Property<String> address = new Property<String>(MaintBean.class, "address");

  /**
   * 保养内容
   */
  public static final Property<String> maintContent = new Property<String>(MaintBean.class, "maintContent");

  /**
   * 维保内容-补充
   */
  public static final Property<String> maintContentAdded = new Property<String>(MaintBean.class, "maintContentAdded");

  /**
   * 维保内容-勾选
   */
  public static final Property<String> maintContentChecked = new Property<String>(MaintBean.class, "maintContentChecked");

  /**
   * 维保ID
   */
  public static final Property<String> maintID = new Property<String>(MaintBean.class, "maintID");

  /**
   * 维保状态
   */
  public static final Property<Integer> maintStatus = new Property<Integer>(MaintBean.class, "maintStatus");

  /**
   * 维保人电话
   */
  public static final Property<String> maintPhone = new Property<String>(MaintBean.class, "maintPhone");

  /**
   * 维保单位联系人
   */
  public static final Property<String> maintContact = new Property<String>(MaintBean.class, "maintContact");

  /**
   * 设备major
   */
  public static final Property<String> major = new Property<String>(MaintBean.class, "major");

  /**
   * 设备minor
   */
  public static final Property<String> minor = new Property<String>(MaintBean.class, "minor");

  /**
   * 设备名
   */
  public static final Property<String> name = new Property<String>(MaintBean.class, "name");

  /**
   * 设备图片
   */
  public static final Property<String> picUrl = new Property<String>(MaintBean.class, "picUrl");

  /**
   * 维保日期
   */
  public static final Property<String> maintDate = new Property<String>(MaintBean.class, "maintDate");

  /**
   * 设备序列号
   */
  public static final Property<String> serialNum = new Property<String>(MaintBean.class, "serialNum");

  /**
   * 设备类型id
   */
  public static final Property<String> typeID = new Property<String>(MaintBean.class, "typeID");

  /**
   * 维保类型
   */
  public static final Property<Integer> maintType = new Property<Integer>(MaintBean.class, "maintType");

  /**
   * 开始时间
   */
  public static final Property<String> startTime = new Property<String>(MaintBean.class, "startTime");

  /**
   * 小区id
   */
  public static final Property<String> communityId = new Property<String>(MaintBean.class, "communityId");

  /**
   * 作业类型
   */
  public static final Property<String> workType = new Property<String>(MaintBean.class, "workType");

  /**
   * 二维码
   */
  public static final Property<String> qrCode = new Property<String>(MaintBean.class, "qrCode");

  /**
   * 负责人Id
   */
  public static final Property<String> chargerUserId = new Property<String>(MaintBean.class, "chargerUserId");

  /**
   * 负责人手机号
   */
  public static final Property<String> chargerUserMobile = new Property<String>(MaintBean.class, "chargerUserMobile");

  /**
   * 负责人姓名
   */
  public static final Property<String> chargerUserName = new Property<String>(MaintBean.class, "chargerUserName");

  /**
   * 维保人员id
   */
  public static final Property<String> executorId = new Property<String>(MaintBean.class, "executorId");

  /**
   * 维保人员手机号
   */
  public static final Property<String> executorUserMobile = new Property<String>(MaintBean.class, "executorUserMobile");

  /**
   * 维保人员姓名
   */
  public static final Property<String> executorUserName = new Property<String>(MaintBean.class, "executorUserName");

  /**
   * The order here is the column order used everywhere else: position 1 is uuid, 10 is maintID, 11
   * is maintStatus, 21 is maintType and 31 is executorUserName. These positions are the
   * placeholder indexes in the bind methods and the column list of getCompiledStatementQuery, so
   * inserting or moving a column in only one place would write values into the wrong columns.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{uuid, chargerName, maintCompany, deviceID, groupID, address, maintContent, maintContentAdded, maintContentChecked, maintID, maintStatus, maintPhone, maintContact, major, minor, name, picUrl, maintDate, serialNum, typeID, maintType, startTime, communityId, workType, qrCode, chargerUserId, chargerUserMobile, chargerUserName, executorId, executorUserMobile, executorUserName};

  /**
   * The database definition goes straight to ModelAdapter; apart from the static column constants,
   * this class keeps no state of its own.
   */
  public MaintBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  /**
   * Tells DBFlow which model class this adapter serves; exists also names MaintBean.class as the
   * source of its count query.
   */
  @Override
  public final Class<MaintBean> getModelClass() {
    return MaintBean.class;
  }

  /**
   * The table name differs from the model class name and is returned already wrapped in backticks,
   * the same form the SQL strings below use, so hand-written SQL must refer to
   * `DeviceMaintenance`, not MaintBean.
   */
  @Override
  public final String getTableName() {
    return "`DeviceMaintenance`";
  }

  /**
   * Reading a row starts from this empty instance, which loadFromCursor then fills field by field,
   * so MaintBean needs a no-argument constructor reachable from here.
   */
  @Override
  public final MaintBean newInstance() {
    return new MaintBean();
  }

  /**
   * IGNORE is why the insert query begins with INSERT OR IGNORE. Inserting a MaintBean whose
   * maintID already has a row leaves that stored row untouched and raises nothing, so changes to a
   * known task have to go through the update statement instead.
   */
  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.IGNORE;
  }

  /**
   * Resolves a column name to its Property constant, accepting the name either bare or wrapped in
   * backticks.
   */
  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded adds backticks to a bare name and leaves an already quoted one as it is, so
    // both "maintID" and "`maintID`" reach the "`maintID`" case. The match is exact and
    // case-sensitive: "maintid" does not match and falls through to the default branch.
    switch(QueryBuilder.quoteIfNeeded(columnName)) {
      case "`uuid`": {
        return uuid;
      }
      case "`chargerName`": {
        return chargerName;
      }
      case "`maintCompany`": {
        return maintCompany;
      }
      case "`deviceID`": {
        return deviceID;
      }
      case "`groupID`": {
        return groupID;
      }
      case "`address`": {
        return address;
      }
      case "`maintContent`": {
        return maintContent;
      }
      case "`maintContentAdded`": {
        return maintContentAdded;
      }
      case "`maintContentChecked`": {
        return maintContentChecked;
      }
      case "`maintID`": {
        return maintID;
      }
      case "`maintStatus`": {
        return maintStatus;
      }
      case "`maintPhone`": {
        return maintPhone;
      }
      case "`maintContact`": {
        return maintContact;
      }
      case "`major`": {
        return major;
      }
      case "`minor`": {
        return minor;
      }
      case "`name`": {
        return name;
      }
      case "`picUrl`": {
        return picUrl;
      }
      case "`maintDate`": {
        return maintDate;
      }
      case "`serialNum`": {
        return serialNum;
      }
      case "`typeID`": {
        return typeID;
      }
      case "`maintType`": {
        return maintType;
      }
      case "`startTime`": {
        return startTime;
      }
      case "`communityId`": {
        return communityId;
      }
      case "`workType`": {
        return workType;
      }
      case "`qrCode`": {
        return qrCode;
      }
      case "`chargerUserId`": {
        return chargerUserId;
      }
      case "`chargerUserMobile`": {
        return chargerUserMobile;
      }
      case "`chargerUserName`": {
        return chargerUserName;
      }
      case "`executorId`": {
        return executorId;
      }
      case "`executorUserMobile`": {
        return executorUserMobile;
      }
      case "`executorUserName`": {
        return executorUserName;
      }
      // Any name outside the 31 columns ends here with an IllegalArgumentException rather than a
      // null result, so a mistyped column shows up at once.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * Hands back the shared static array itself, not a copy, so any change a caller makes to its
   * elements affects every later user of this adapter.
   */
  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Fills a ContentValues map keyed by backtick-quoted column names, in the same column order as
   * the insert statement. A String getter that returns null puts a null for that column.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, MaintBean model) {
    values.put("`uuid`", model.getUuid());
    values.put("`chargerName`", model.getChargerName());
    values.put("`maintCompany`", model.getMaintCompany());
    values.put("`deviceID`", model.getDeviceID());
    values.put("`groupID`", model.getGroupID());
    values.put("`address`", model.getAddress());
    values.put("`maintContent`", model.getMaintContent());
    values.put("`maintContentAdded`", model.getMaintContentAdded());
    values.put("`maintContentChecked`", model.getMaintContentChecked());
    values.put("`maintID`", model.getMaintID());
    // maintStatus and, further down, maintType are put as numbers to match their INTEGER columns;
    // every other column is text.
    values.put("`maintStatus`", model.getMaintStatus());
    values.put("`maintPhone`", model.getMaintPhone());
    values.put("`maintContact`", model.getMaintContact());
    values.put("`major`", model.getMajor());
    values.put("`minor`", model.getMinor());
    values.put("`name`", model.getName());
    values.put("`picUrl`", model.getPicUrl());
    values.put("`maintDate`", model.getMaintDate());
    values.put("`serialNum`", model.getSerialNum());
    values.put("`typeID`", model.getTypeID());
    values.put("`maintType`", model.getMaintType());
    values.put("`startTime`", model.getStartTime());
    values.put("`communityId`", model.getCommunityId());
    values.put("`workType`", model.getWorkType());
    values.put("`qrCode`", model.getQrCode());
    values.put("`chargerUserId`", model.getChargerUserId());
    values.put("`chargerUserMobile`", model.getChargerUserMobile());
    values.put("`chargerUserName`", model.getChargerUserName());
    values.put("`executorId`", model.getExecutorId());
    values.put("`executorUserMobile`", model.getExecutorUserMobile());
    values.put("`executorUserName`", model.getExecutorUserName());
  }

  /**
   * Binds the 31 placeholders of getCompiledStatementQuery in column order. start is added to
   * every index so these values can follow earlier bound parameters. With start = 0, uuid goes to
   * parameter 1, maintID to 10 and executorUserName to 31; with start = 5 they go to 6, 15 and 36.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, MaintBean model,
      int start) {
    // bindStringOrNull binds SQL NULL when the getter returns null, so an empty model still
    // inserts a row, with NULL in each text column.
    statement.bindStringOrNull(1 + start, model.getUuid());
    statement.bindStringOrNull(2 + start, model.getChargerName());
    statement.bindStringOrNull(3 + start, model.getMaintCompany());
    statement.bindStringOrNull(4 + start, model.getDeviceID());
    statement.bindStringOrNull(5 + start, model.getGroupID());
    statement.bindStringOrNull(6 + start, model.getAddress());
    statement.bindStringOrNull(7 + start, model.getMaintContent());
    statement.bindStringOrNull(8 + start, model.getMaintContentAdded());
    statement.bindStringOrNull(9 + start, model.getMaintContentChecked());
    statement.bindStringOrNull(10 + start, model.getMaintID());
    // maintStatus is bound with bindLong rather than as a string because its column is INTEGER;
    // maintType at 21 + start is handled the same way.
    statement.bindLong(11 + start, model.getMaintStatus());
    statement.bindStringOrNull(12 + start, model.getMaintPhone());
    statement.bindStringOrNull(13 + start, model.getMaintContact());
    statement.bindStringOrNull(14 + start, model.getMajor());
    statement.bindStringOrNull(15 + start, model.getMinor());
    statement.bindStringOrNull(16 + start, model.getName());
    statement.bindStringOrNull(17 + start, model.getPicUrl());
    statement.bindStringOrNull(18 + start, model.getMaintDate());
    statement.bindStringOrNull(19 + start, model.getSerialNum());
    statement.bindStringOrNull(20 + start, model.getTypeID());
    statement.bindLong(21 + start, model.getMaintType());
    statement.bindStringOrNull(22 + start, model.getStartTime());
    statement.bindStringOrNull(23 + start, model.getCommunityId());
    statement.bindStringOrNull(24 + start, model.getWorkType());
    statement.bindStringOrNull(25 + start, model.getQrCode());
    statement.bindStringOrNull(26 + start, model.getChargerUserId());
    statement.bindStringOrNull(27 + start, model.getChargerUserMobile());
    statement.bindStringOrNull(28 + start, model.getChargerUserName());
    statement.bindStringOrNull(29 + start, model.getExecutorId());
    statement.bindStringOrNull(30 + start, model.getExecutorUserMobile());
    statement.bindStringOrNull(31 + start, model.getExecutorUserName());
  }

  /**
   * Binds the 32 parameters of getUpdateStatementQuery. Indexes 1 to 31 are the SET values in
   * column order, index 32 is the WHERE key, and unlike the insert binder there is no start
   * offset.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, MaintBean model) {
    statement.bindStringOrNull(1, model.getUuid());
    statement.bindStringOrNull(2, model.getChargerName());
    statement.bindStringOrNull(3, model.getMaintCompany());
    statement.bindStringOrNull(4, model.getDeviceID());
    statement.bindStringOrNull(5, model.getGroupID());
    statement.bindStringOrNull(6, model.getAddress());
    statement.bindStringOrNull(7, model.getMaintContent());
    statement.bindStringOrNull(8, model.getMaintContentAdded());
    statement.bindStringOrNull(9, model.getMaintContentChecked());
    statement.bindStringOrNull(10, model.getMaintID());
    statement.bindLong(11, model.getMaintStatus());
    statement.bindStringOrNull(12, model.getMaintPhone());
    statement.bindStringOrNull(13, model.getMaintContact());
    statement.bindStringOrNull(14, model.getMajor());
    statement.bindStringOrNull(15, model.getMinor());
    statement.bindStringOrNull(16, model.getName());
    statement.bindStringOrNull(17, model.getPicUrl());
    statement.bindStringOrNull(18, model.getMaintDate());
    statement.bindStringOrNull(19, model.getSerialNum());
    statement.bindStringOrNull(20, model.getTypeID());
    statement.bindLong(21, model.getMaintType());
    statement.bindStringOrNull(22, model.getStartTime());
    statement.bindStringOrNull(23, model.getCommunityId());
    statement.bindStringOrNull(24, model.getWorkType());
    statement.bindStringOrNull(25, model.getQrCode());
    statement.bindStringOrNull(26, model.getChargerUserId());
    statement.bindStringOrNull(27, model.getChargerUserMobile());
    statement.bindStringOrNull(28, model.getChargerUserName());
    statement.bindStringOrNull(29, model.getExecutorId());
    statement.bindStringOrNull(30, model.getExecutorUserMobile());
    statement.bindStringOrNull(31, model.getExecutorUserName());
    // The same getMaintID() value is bound both as the SET value at index 10 and as the WHERE key
    // here. The update therefore rewrites the row that already has this maintID and can never move
    // a row to a different key.
    statement.bindStringOrNull(32, model.getMaintID());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, MaintBean model) {
    // Only the key is bound, so the delete removes the row whose maintID equals the model's,
    // whatever its other fields hold. If getMaintID() returns null, NULL is bound, and in SQLite
    // `maintID`=NULL matches no row, so nothing is deleted.
    statement.bindStringOrNull(1, model.getMaintID());
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Holds 31 column names and 31 question marks. Both counts and their order must stay equal to
    // bindToInsertStatement, which fills parameter 1 with uuid through parameter 31 with
    // executorUserName.
    return "INSERT OR IGNORE INTO `DeviceMaintenance`(`uuid`,`chargerName`,`maintCompany`,`deviceID`,`groupID`,`address`,`maintContent`,`maintContentAdded`,`maintContentChecked`,`maintID`,`maintStatus`,`maintPhone`,`maintContact`,`major`,`minor`,`name`,`picUrl`,`maintDate`,`serialNum`,`typeID`,`maintType`,`startTime`,`communityId`,`workType`,`qrCode`,`chargerUserId`,`chargerUserMobile`,`chargerUserName`,`executorId`,`executorUserMobile`,`executorUserName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The SET list has 31 assignments and the WHERE clause adds a 32nd parameter. Because the
    // match is on maintID alone, two models with equal maintID update the same row.
    return "UPDATE `DeviceMaintenance` SET `uuid`=?,`chargerName`=?,`maintCompany`=?,`deviceID`=?,`groupID`=?,`address`=?,`maintContent`=?,`maintContentAdded`=?,`maintContentChecked`=?,`maintID`=?,`maintStatus`=?,`maintPhone`=?,`maintContact`=?,`major`=?,`minor`=?,`name`=?,`picUrl`=?,`maintDate`=?,`serialNum`=?,`typeID`=?,`maintType`=?,`startTime`=?,`communityId`=?,`workType`=?,`qrCode`=?,`chargerUserId`=?,`chargerUserMobile`=?,`chargerUserName`=?,`executorId`=?,`executorUserMobile`=?,`executorUserName`=? WHERE `maintID`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Has one parameter, which bindToDeleteStatement fills with maintID.
    return "DELETE FROM `DeviceMaintenance` WHERE `maintID`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes this statement do nothing when the table is already there, so a column
    // added or changed here does not reach an existing table. The only constraint is the primary
    // key on maintID; no column is declared NOT NULL.
    return "CREATE TABLE IF NOT EXISTS `DeviceMaintenance`(`uuid` TEXT, `chargerName` TEXT, `maintCompany` TEXT, `deviceID` TEXT, `groupID` TEXT, `address` TEXT, `maintContent` TEXT, `maintContentAdded` TEXT, `maintContentChecked` TEXT, `maintID` TEXT, `maintStatus` INTEGER, `maintPhone` TEXT, `maintContact` TEXT, `major` TEXT, `minor` TEXT, `name` TEXT, `picUrl` TEXT, `maintDate` TEXT, `serialNum` TEXT, `typeID` TEXT, `maintType` INTEGER, `startTime` TEXT, `communityId` TEXT, `workType` TEXT, `qrCode` TEXT, `chargerUserId` TEXT, `chargerUserMobile` TEXT, `chargerUserName` TEXT, `executorId` TEXT, `executorUserMobile` TEXT, `executorUserName` TEXT, PRIMARY KEY(`maintID`))";
  }

  /**
   * Copies the cursor's current row into a model that has already been created, looking columns up
   * by bare name without backticks. If a query left out or renamed a column, that field gets the
   * cursor's default instead of raising an error.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, MaintBean model) {
    model.setUuid(cursor.getStringOrDefault("uuid"));
    model.setChargerName(cursor.getStringOrDefault("chargerName"));
    model.setMaintCompany(cursor.getStringOrDefault("maintCompany"));
    model.setDeviceID(cursor.getStringOrDefault("deviceID"));
    model.setGroupID(cursor.getStringOrDefault("groupID"));
    model.setAddress(cursor.getStringOrDefault("address"));
    model.setMaintContent(cursor.getStringOrDefault("maintContent"));
    model.setMaintContentAdded(cursor.getStringOrDefault("maintContentAdded"));
    model.setMaintContentChecked(cursor.getStringOrDefault("maintContentChecked"));
    model.setMaintID(cursor.getStringOrDefault("maintID"));
    // The two INTEGER columns, maintStatus and maintType, are read with getIntOrDefault; all the
    // others are read as strings.
    model.setMaintStatus(cursor.getIntOrDefault("maintStatus"));
    model.setMaintPhone(cursor.getStringOrDefault("maintPhone"));
    model.setMaintContact(cursor.getStringOrDefault("maintContact"));
    model.setMajor(cursor.getStringOrDefault("major"));
    model.setMinor(cursor.getStringOrDefault("minor"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setPicUrl(cursor.getStringOrDefault("picUrl"));
    model.setMaintDate(cursor.getStringOrDefault("maintDate"));
    model.setSerialNum(cursor.getStringOrDefault("serialNum"));
    model.setTypeID(cursor.getStringOrDefault("typeID"));
    model.setMaintType(cursor.getIntOrDefault("maintType"));
    model.setStartTime(cursor.getStringOrDefault("startTime"));
    model.setCommunityId(cursor.getStringOrDefault("communityId"));
    model.setWorkType(cursor.getStringOrDefault("workType"));
    model.setQrCode(cursor.getStringOrDefault("qrCode"));
    model.setChargerUserId(cursor.getStringOrDefault("chargerUserId"));
    model.setChargerUserMobile(cursor.getStringOrDefault("chargerUserMobile"));
    model.setChargerUserName(cursor.getStringOrDefault("chargerUserName"));
    model.setExecutorId(cursor.getStringOrDefault("executorId"));
    model.setExecutorUserMobile(cursor.getStringOrDefault("executorUserMobile"));
    model.setExecutorUserName(cursor.getStringOrDefault("executorUserName"));
  }

  /**
   * Counts the rows that match getPrimaryConditionClause on the given wrapper and reports whether
   * such a row is stored. Only maintID is compared, so a stored row with the same maintID but
   * different other fields still counts as existing.
   */
  @Override
  public final boolean exists(MaintBean model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(MaintBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * Builds the condition that picks out a model's row. It has a single term, maintID equal to the
   * model's value, which matches the single-column primary key. For example, a model with maintID
   * "M1" gives the condition maintID = "M1".
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(MaintBean model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(maintID.eq(model.getMaintID()));
    return clause;
  }
}
