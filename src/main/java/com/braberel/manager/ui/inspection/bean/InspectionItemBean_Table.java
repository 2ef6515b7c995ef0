/*
 * Maps InspectionItemBean objects to and from the SQLite table `InspectionItem` for the DBFlow
 * ORM, which calls these overrides when it creates the table and when it saves, updates, deletes,
 * loads or checks for a row. Every column is TEXT and is read or written through the bean's string
 * getters and setters, and the row key is inspectLogId alone. The same 37 columns appear in one
 * fixed order in ALL_COLUMN_PROPERTIES, the insert and update SQL, the bind methods and the
 * creation query. Because of that shared order, a placeholder index in one method names the same
 * column as in the others. Inserts skip a row whose key already exists, while updates and deletes
 * find their row by that key.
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

/**
 * The adapter holds no per-row state: its column handles are static and shared, and each method
 * works only on the model or cursor passed to it.
 */
public final class InspectionItemBean_Table extends ModelAdapter<InspectionItemBean> {
  /**
   * Typed column handles used to build queries such as blockName.eq(value). Each names its column
   * by the exact string that the SQL strings and bind calls below wrap in backticks, so renaming
   * one means changing it in every query string, bind call and cursor read as well.
   */
  public static final Property<String> blockName = new Property<String>(InspectionItemBean.class, "blockName");

  public static final Property<String> bluetoothLocation = new Property<String>(InspectionItemBean.class, "bluetoothLocation");

  public static final Property<String> bluetoothUuid = new Property<String>(InspectionItemBean.class, "bluetoothUuid");

  public static final Property<String> communityId = new Property<String>(InspectionItemBean.class, "communityId");

  public static final Property<String> decorationUser = new Property<String>(InspectionItemBean.class, "decorationUser");

  public static final Property<String> finishAddress = new Property<String>(InspectionItemBean.class, "finishAddress");

  public static final Property<String> inspectDescription = new Property<String>(InspectionItemBean.class, "inspectDescription");

  /**
   * Sole primary-key column. getPrimaryConditionClause, the WHERE clause of the update and the
   * delete statement all match rows on this column only.
   */
  public static final Property<String> inspectLogId = new Property<String>(InspectionItemBean.class, "inspectLogId");

  public static final Property<String> inspectMethod = new Property<String>(InspectionItemBean.class, "inspectMethod");

  public static final Property<String> inspectNum = new Property<String>(InspectionItemBean.class, "inspectNum");

  public static final Property<String> inspectPointId = new Property<String>(InspectionItemBean.class, "inspectPointId");

  public static final Property<String> inspectSite = new Property<String>(InspectionItemBean.class, "inspectSite");

  public static final Property<String> inspectStatus = new Property<String>(InspectionItemBean.class, "inspectStatus");

  public static final Property<String> inspectType = new Property<String>(InspectionItemBean.class, "inspectType");

  public static final Property<String> inspectUserPhone = new Property<String>(InspectionItemBean.class, "inspectUserPhone");

  public static final Property<String> inspectUserid = new Property<String>(InspectionItemBean.class, "inspectUserid");

  public static final Property<String> inspectUsername = new Property<String>(InspectionItemBean.class, "inspectUsername");

  public static final Property<String> intime = new Property<String>(InspectionItemBean.class, "intime");

  public static final Property<String> major = new Property<String>(InspectionItemBean.class, "major");

  public static final Property<String> minor = new Property<String>(InspectionItemBean.class, "minor");

  public static final Property<String> planEndTime = new Property<String>(InspectionItemBean.class, "planEndTime");

  public static final Property<String> realEndTime = new Property<String>(InspectionItemBean.class, "realEndTime");

  public static final Property<String> remark = new Property<String>(InspectionItemBean.class, "remark");

  public static final Property<String> result = new Property<String>(InspectionItemBean.class, "result");

  public static final Property<String> stageName = new Property<String>(InspectionItemBean.class, "stageName");

  public static final Property<String> timespan = new Property<String>(InspectionItemBean.class, "timespan");

  public static final Property<String> userAddress = new Property<String>(InspectionItemBean.class, "userAddress");

  public static final Property<String> userId = new Property<String>(InspectionItemBean.class, "userId");

  public static final Property<String> userPhone = new Property<String>(InspectionItemBean.class, "userPhone");

  public static final Property<String> username = new Property<String>(InspectionItemBean.class, "username");

  /**
   * Stored as plain TEXT like every other column; nothing in this adapter parses or checks its
   * content.
   */
  public static final Property<String> contentJSON = new Property<String>(InspectionItemBean.class, "contentJSON");

  public static final Property<String> executorId = new Property<String>(InspectionItemBean.class, "executorId");

  public static final Property<String> executorUserName = new Property<String>(InspectionItemBean.class, "executorUserName");

  public static final Property<String> executorUserMobile = new Property<String>(InspectionItemBean.class, "executorUserMobile");

  public static final Property<String> chargerUserId = new Property<String>(InspectionItemBean.class, "chargerUserId");

  public static final Property<String> chargerUserName = new Property<String>(InspectionItemBean.class, "chargerUserName");

  public static final Property<String> chargerUserMobile = new Property<String>(InspectionItemBean.class, "chargerUserMobile");

  /**
   * Listed in the same order as the INSERT column list, so position i here corresponds to
   * placeholder i+1 there.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{blockName,bluetoothLocation,bluetoothUuid,communityId,decorationUser,finishAddress,inspectDescription,inspectLogId,inspectMethod,inspectNum,inspectPointId,inspectSite,inspectStatus,inspectType,inspectUserPhone,inspectUserid,inspectUsername,intime,major,minor,planEndTime,realEndTime,remark,result,stageName,timespan,userAddress,userId,userPhone,username,contentJSON,executorId,executorUserName,executorUserMobile,chargerUserId,chargerUserName,chargerUserMobile};

  public InspectionItemBean_Table(DatabaseDefinition databaseDefinition) {
    // The definition is passed straight to ModelAdapter; this adapter adds no setup of its own.
    super(databaseDefinition);
  }

  @Override
  public final Class<InspectionItemBean> getModelClass() {
    return InspectionItemBean.class;
  }

  @Override
  public final String getTableName() {
    // Returned already wrapped in backticks, matching the table name written into every SQL string
    // below.
    return "`InspectionItem`";
  }

  @Override
  public final InspectionItemBean newInstance() {
    // Called when rows are loaded: the fresh empty bean is then filled by loadFromCursor. This
    // call means InspectionItemBean must keep a no-argument constructor.
    return new InspectionItemBean();
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // IGNORE matches the OR IGNORE in getCompiledStatementQuery. Inserting a bean whose
    // inspectLogId is already stored leaves the stored row unchanged and raises no error, so
    // changes to an existing item must go through the update path.
    return ConflictAction.IGNORE;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first makes the lookup accept either form: "major" becomes "`major`" and matches its
    // case, while an already quoted "`major`" stays as it is.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    // Each case returns the shared static handle, so two lookups of the same name give the
    // identical Property object.
    switch (columnName) {
      case "`blockName`": {
        return blockName;
      }
      case "`bluetoothLocation`": {
        return bluetoothLocation;
      }
      case "`bluetoothUuid`": {
        return bluetoothUuid;
      }
      case "`communityId`": {
        return communityId;
      }
      case "`decorationUser`": {
        return decorationUser;
      }
      case "`finishAddress`": {
        return finishAddress;
      }
      case "`inspectDescription`": {
        return inspectDescription;
      }
      case "`inspectLogId`": {
        return inspectLogId;
      }
      case "`inspectMethod`": {
        return inspectMethod;
      }
      case "`inspectNum`": {
        return inspectNum;
      }
      case "`inspectPointId`": {
        return inspectPointId;
      }
      case "`inspectSite`": {
        return inspectSite;
      }
      case "`inspectStatus`": {
        return inspectStatus;
      }
      case "`inspectType`": {
        return inspectType;
      }
      case "`inspectUserPhone`": {
        return inspectUserPhone;
      }
      case "`inspectUserid`": {
        return inspectUserid;
      }
      case "`inspectUsername`": {
        return inspectUsername;
      }
      case "`intime`": {
        return intime;
      }
      case "`major`": {
        return major;
      }
      case "`minor`": {
        return minor;
      }
      case "`planEndTime`": {
        return planEndTime;
      }
      case "`realEndTime`": {
        return realEndTime;
      }
      case "`remark`": {
        return remark;
      }
      case "`result`": {
        return result;
      }
      case "`stageName`": {
        return stageName;
      }
      case "`timespan`": {
        return timespan;
      }
      case "`userAddress`": {
        return userAddress;
      }
      case "`userId`": {
        return userId;
      }
      case "`userPhone`": {
        return userPhone;
      }
      case "`username`": {
        return username;
      }
      case "`contentJSON`": {
        return contentJSON;
      }
      case "`executorId`": {
        return executorId;
      }
      case "`executorUserName`": {
        return executorUserName;
      }
      case "`executorUserMobile`": {
        return executorUserMobile;
      }
      case "`chargerUserId`": {
        return chargerUserId;
      }
      case "`chargerUserName`": {
        return chargerUserName;
      }
      case "`chargerUserMobile`": {
        return chargerUserMobile;
      }
      // Any name not in the table ends here, including a differently cased one such as
      // "BlockName", because a string switch compares exactly.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    // Returns the shared static array itself rather than a copy, so anything written into it
    // changes the column list seen by every later caller.
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, InspectionItemBean model) {
    contentValues.put("`blockName`", model.getBlockName());
    contentValues.put("`bluetoothLocation`", model.getBluetoothLocation());
    contentValues.put("`bluetoothUuid`", model.getBluetoothUuid());
    contentValues.put("`communityId`", model.getCommunityId());
    contentValues.put("`decorationUser`", model.getDecorationUser());
    contentValues.put("`finishAddress`", model.getFinishAddress());
    contentValues.put("`inspectDescription`", model.getInspectDescription());
    contentValues.put("`inspectLogId`", model.getInspectLogId());
    contentValues.put("`inspectMethod`", model.getInspectMethod());
    contentValues.put("`inspectNum`", model.getInspectNum());
    contentValues.put("`inspectPointId`", model.getInspectPointId());
    contentValues.put("`inspectSite`", model.getInspectSite());
    contentValues.put("`inspectStatus`", model.getInspectStatus());
    contentValues.put("`inspectType`", model.getInspectType());
    contentValues.put("`inspectUserPhone`", model.getInspectUserPhone());
    contentValues.put("`inspectUserid`", model.getInspectUserid());
    contentValues.put("`inspectUsername`", model.getInspectUsername());
    contentValues.put("`intime`", model.getIntime());
    contentValues.put("`major`", model.getMajor());
    contentValues.put("`minor`", model.getMinor());
    contentValues.put("`planEndTime`", model.getPlanEndTime());
    contentValues.put("`realEndTime`", model.getRealEndTime());
    contentValues.put("`remark`", model.getRemark());
    contentValues.put("`result`", model.getResult());
    contentValues.put("`stageName`", model.getStageName());
    contentValues.put("`timespan`", model.getTimespan());
    contentValues.put("`userAddress`", model.getUserAddress());
    contentValues.put("`userId`", model.getUserId());
    contentValues.put("`userPhone`", model.getUserPhone());
    contentValues.put("`username`", model.getUsername());
    contentValues.put("`contentJSON`", model.getContentJSON());
    contentValues.put("`executorId`", model.getExecutorId());
    contentValues.put("`executorUserName`", model.getExecutorUserName());
    contentValues.put("`executorUserMobile`", model.getExecutorUserMobile());
    contentValues.put("`chargerUserId`", model.getChargerUserId());
    contentValues.put("`chargerUserName`", model.getChargerUserName());
    contentValues.put("`chargerUserMobile`", model.getChargerUserMobile());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement, InspectionItemBean model,
      int start) {
    // bindStringOrNull binds SQL NULL for a null getter result instead of failing, so unset bean
    // fields are stored as NULL.
    databaseStatement.bindStringOrNull(start + 1, model.getBlockName());
    databaseStatement.bindStringOrNull(start + 2, model.getBluetoothLocation());
    databaseStatement.bindStringOrNull(start + 3, model.getBluetoothUuid());
    databaseStatement.bindStringOrNull(start + 4, model.getCommunityId());
    databaseStatement.bindStringOrNull(start + 5, model.getDecorationUser());
    databaseStatement.bindStringOrNull(start + 6, model.getFinishAddress());
    databaseStatement.bindStringOrNull(start + 7, model.getInspectDescription());
    databaseStatement.bindStringOrNull(start + 8, model.getInspectLogId());
    databaseStatement.bindStringOrNull(start + 9, model.getInspectMethod());
    databaseStatement.bindStringOrNull(start + 10, model.getInspectNum());
    databaseStatement.bindStringOrNull(start + 11, model.getInspectPointId());
    databaseStatement.bindStringOrNull(start + 12, model.getInspectSite());
    databaseStatement.bindStringOrNull(start + 13, model.getInspectStatus());
    databaseStatement.bindStringOrNull(start + 14, model.getInspectType());
    databaseStatement.bindStringOrNull(start + 15, model.getInspectUserPhone());
    databaseStatement.bindStringOrNull(start + 16, model.getInspectUserid());
    databaseStatement.bindStringOrNull(start + 17, model.getInspectUsername());
    databaseStatement.bindStringOrNull(start + 18, model.getIntime());
    databaseStatement.bindStringOrNull(start + 19, model.getMajor());
    databaseStatement.bindStringOrNull(start + 20, model.getMinor());
    databaseStatement.bindStringOrNull(start + 21, model.getPlanEndTime());
    databaseStatement.bindStringOrNull(start + 22, model.getRealEndTime());
    databaseStatement.bindStringOrNull(start + 23, model.getRemark());
    databaseStatement.bindStringOrNull(start + 24, model.getResult());
    databaseStatement.bindStringOrNull(start + 25, model.getStageName());
    databaseStatement.bindStringOrNull(start + 26, model.getTimespan());
    databaseStatement.bindStringOrNull(start + 27, model.getUserAddress());
    databaseStatement.bindStringOrNull(start + 28, model.getUserId());
    databaseStatement.bindStringOrNull(start + 29, model.getUserPhone());
    databaseStatement.bindStringOrNull(start + 30, model.getUsername());
    databaseStatement.bindStringOrNull(start + 31, model.getContentJSON());
    databaseStatement.bindStringOrNull(start + 32, model.getExecutorId());
    databaseStatement.bindStringOrNull(start + 33, model.getExecutorUserName());
    databaseStatement.bindStringOrNull(start + 34, model.getExecutorUserMobile());
    databaseStatement.bindStringOrNull(start + 35, model.getChargerUserId());
    databaseStatement.bindStringOrNull(start + 36, model.getChargerUserName());
    databaseStatement.bindStringOrNull(start + 37, model.getChargerUserMobile());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement,
      InspectionItemBean model) {
    databaseStatement.bindStringOrNull(1, model.getBlockName());
    databaseStatement.bindStringOrNull(2, model.getBluetoothLocation());
    databaseStatement.bindStringOrNull(3, model.getBluetoothUuid());
    databaseStatement.bindStringOrNull(4, model.getCommunityId());
    databaseStatement.bindStringOrNull(5, model.getDecorationUser());
    databaseStatement.bindStringOrNull(6, model.getFinishAddress());
    databaseStatement.bindStringOrNull(7, model.getInspectDescription());
    // inspectLogId is also written back into its own column. Placeholder 38 binds the same getter
    // value, so the key column is set to the value it was matched on and stays unchanged.
    databaseStatement.bindStringOrNull(8, model.getInspectLogId());
    databaseStatement.bindStringOrNull(9, model.getInspectMethod());
    databaseStatement.bindStringOrNull(10, model.getInspectNum());
    databaseStatement.bindStringOrNull(11, model.getInspectPointId());
    databaseStatement.bindStringOrNull(12, model.getInspectSite());
    databaseStatement.bindStringOrNull(13, model.getInspectStatus());
    databaseStatement.bindStringOrNull(14, model.getInspectType());
    databaseStatement.bindStringOrNull(15, model.getInspectUserPhone());
    databaseStatement.bindStringOrNull(16, model.getInspectUserid());
    databaseStatement.bindStringOrNull(17, model.getInspectUsername());
    databaseStatement.bindStringOrNull(18, model.getIntime());
    databaseStatement.bindStringOrNull(19, model.getMajor());
    databaseStatement.bindStringOrNull(20, model.getMinor());
    databaseStatement.bindStringOrNull(21, model.getPlanEndTime());
    databaseStatement.bindStringOrNull(22, model.getRealEndTime());
    databaseStatement.bindStringOrNull(23, model.getRemark());
    databaseStatement.bindStringOrNull(24, model.getResult());
    databaseStatement.bindStringOrNull(25, model.getStageName());
    databaseStatement.bindStringOrNull(26, model.getTimespan());
    databaseStatement.bindStringOrNull(27, model.getUserAddress());
    databaseStatement.bindStringOrNull(28, model.getUserId());
    databaseStatement.bindStringOrNull(29, model.getUserPhone());
    databaseStatement.bindStringOrNull(30, model.getUsername());
    databaseStatement.bindStringOrNull(31, model.getContentJSON());
    databaseStatement.bindStringOrNull(32, model.getExecutorId());
    databaseStatement.bindStringOrNull(33, model.getExecutorUserName());
    databaseStatement.bindStringOrNull(34, model.getExecutorUserMobile());
    databaseStatement.bindStringOrNull(35, model.getChargerUserId());
    databaseStatement.bindStringOrNull(36, model.getChargerUserName());
    databaseStatement.bindStringOrNull(37, model.getChargerUserMobile());
    // The WHERE value is the bean's current inspectLogId, so the update reaches only the row
    // stored under that key. If no stored row has that key, no row changes.
    databaseStatement.bindStringOrNull(38, model.getInspectLogId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement,
      InspectionItemBean model) {
    // Fills the single placeholder of getDeleteStatementQuery. Only the key is bound, so the
    // bean's other fields have no effect on which row is removed.
    databaseStatement.bindStringOrNull(1, model.getInspectLogId());
  }

  @Override
  public final String getCompiledStatementQuery() {
    // 37 columns and 37 placeholders. Adding a column means changing this list,
    // ALL_COLUMN_PROPERTIES, both bind methods, loadFromCursor and the creation query together;
    // otherwise values land in the wrong columns or the placeholder count no longer matches.
    return "INSERT OR IGNORE INTO `InspectionItem`(`blockName`,`bluetoothLocation`,`bluetoothUuid`,`communityId`,`decorationUser`,`finishAddress`,`inspectDescription`,`inspectLogId`,`inspectMethod`,`inspectNum`,`inspectPointId`,`inspectSite`,`inspectStatus`,`inspectType`,`inspectUserPhone`,`inspectUserid`,`inspectUsername`,`intime`,`major`,`minor`,`planEndTime`,`realEndTime`,`remark`,`result`,`stageName`,`timespan`,`userAddress`,`userId`,`userPhone`,`username`,`contentJSON`,`executorId`,`executorUserName`,`executorUserMobile`,`chargerUserId`,`chargerUserName`,`chargerUserMobile`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Unlike the insert, this statement carries no conflict clause. Because inspectLogId is the
    // primary key, the WHERE clause limits it to at most one row for a given non-null key.
    return "UPDATE `InspectionItem` SET `blockName`=?,`bluetoothLocation`=?,`bluetoothUuid`=?,`communityId`=?,`decorationUser`=?,`finishAddress`=?,`inspectDescription`=?,`inspectLogId`=?,`inspectMethod`=?,`inspectNum`=?,`inspectPointId`=?,`inspectSite`=?,`inspectStatus`=?,`inspectType`=?,`inspectUserPhone`=?,`inspectUserid`=?,`inspectUsername`=?,`intime`=?,`major`=?,`minor`=?,`planEndTime`=?,`realEndTime`=?,`remark`=?,`result`=?,`stageName`=?,`timespan`=?,`userAddress`=?,`userId`=?,`userPhone`=?,`username`=?,`contentJSON`=?,`executorId`=?,`executorUserName`=?,`executorUserMobile`=?,`chargerUserId`=?,`chargerUserName`=?,`chargerUserMobile`=? WHERE `inspectLogId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // The bound key alone picks the row to remove.
    return "DELETE FROM `InspectionItem` WHERE `inspectLogId`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes this a no-op when the table already exists, so it never alters the
    // columns of a table created earlier. Every column, the key included, is declared TEXT with no
    // NOT NULL constraint.
    return "CREATE TABLE IF NOT EXISTS `InspectionItem`(`blockName` TEXT, `bluetoothLocation` TEXT, `bluetoothUuid` TEXT, `communityId` TEXT, `decorationUser` TEXT, `finishAddress` TEXT, `inspectDescription` TEXT, `inspectLogId` TEXT, `inspectMethod` TEXT, `inspectNum` TEXT, `inspectPointId` TEXT, `inspectSite` TEXT, `inspectStatus` TEXT, `inspectType` TEXT, `inspectUserPhone` TEXT, `inspectUserid` TEXT, `inspectUsername` TEXT, `intime` TEXT, `major` TEXT, `minor` TEXT, `planEndTime` TEXT, `realEndTime` TEXT, `remark` TEXT, `result` TEXT, `stageName` TEXT, `timespan` TEXT, `userAddress` TEXT, `userId` TEXT, `userPhone` TEXT, `username` TEXT, `contentJSON` TEXT, `executorId` TEXT, `executorUserName` TEXT, `executorUserMobile` TEXT, `chargerUserId` TEXT, `chargerUserName` TEXT, `chargerUserMobile` TEXT, PRIMARY KEY(`inspectLogId`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, InspectionItemBean model) {
    model.setBlockName(cursor.getStringOrDefault("blockName"));
    model.setBluetoothLocation(cursor.getStringOrDefault("bluetoothLocation"));
    model.setBluetoothUuid(cursor.getStringOrDefault("bluetoothUuid"));
    model.setCommunityId(cursor.getStringOrDefault("communityId"));
    model.setDecorationUser(cursor.getStringOrDefault("decorationUser"));
    model.setFinishAddress(cursor.getStringOrDefault("finishAddress"));
    model.setInspectDescription(cursor.getStringOrDefault("inspectDescription"));
    // The key is loaded like any other field, so a bean read here can later be passed to update,
    // delete or exists and will match the same row.
    model.setInspectLogId(cursor.getStringOrDefault("inspectLogId"));
    model.setInspectMethod(cursor.getStringOrDefault("inspectMethod"));
    model.setInspectNum(cursor.getStringOrDefault("inspectNum"));
    model.setInspectPointId(cursor.getStringOrDefault("inspectPointId"));
    model.setInspectSite(cursor.getStringOrDefault("inspectSite"));
    model.setInspectStatus(cursor.getStringOrDefault("inspectStatus"));
    model.setInspectType(cursor.getStringOrDefault("inspectType"));
    model.setInspectUserPhone(cursor.getStringOrDefault("inspectUserPhone"));
    model.setInspectUserid(cursor.getStringOrDefault("inspectUserid"));
    model.setInspectUsername(cursor.getStringOrDefault("inspectUsername"));
    model.setIntime(cursor.getStringOrDefault("intime"));
    model.setMajor(cursor.getStringOrDefault("major"));
    model.setMinor(cursor.getStringOrDefault("minor"));
    model.setPlanEndTime(cursor.getStringOrDefault("planEndTime"));
    model.setRealEndTime(cursor.getStringOrDefault("realEndTime"));
    model.setRemark(cursor.getStringOrDefault("remark"));
    model.setResult(cursor.getStringOrDefault("result"));
    model.setStageName(cursor.getStringOrDefault("stageName"));
    model.setTimespan(cursor.getStringOrDefault("timespan"));
    model.setUserAddress(cursor.getStringOrDefault("userAddress"));
    model.setUserId(cursor.getStringOrDefault("userId"));
    model.setUserPhone(cursor.getStringOrDefault("userPhone"));
    model.setUsername(cursor.getStringOrDefault("username"));
    model.setContentJSON(cursor.getStringOrDefault("contentJSON"));
    model.setExecutorId(cursor.getStringOrDefault("executorId"));
    model.setExecutorUserName(cursor.getStringOrDefault("executorUserName"));
    model.setExecutorUserMobile(cursor.getStringOrDefault("executorUserMobile"));
    model.setChargerUserId(cursor.getStringOrDefault("chargerUserId"));
    model.setChargerUserName(cursor.getStringOrDefault("chargerUserName"));
    model.setChargerUserMobile(cursor.getStringOrDefault("chargerUserMobile"));
  }

  @Override
  public final boolean exists(InspectionItemBean model, DatabaseWrapper wrapper) {
    // Counts the rows whose inspectLogId equals the bean's and returns true when the count is at
    // least one. In DBFlow's save, this result decides whether the bean is updated or inserted.
    return SQLite.selectCountOf()
    .from(InspectionItemBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(InspectionItemBean model) {
    // Builds the single condition `inspectLogId` = value that exists uses and that any caller
    // looking up this bean's row by key can reuse. A second key column would need its own and()
    // step here.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(inspectLogId.eq(model.getInspectLogId()));
    return clause;
  }
}
