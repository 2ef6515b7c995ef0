/*
 * Maps PatrolDeviceBean objects to and from the SQLite table DevicePatrolTask for DBFlow, which
 * calls this adapter to create the table and to insert, update, delete, check and load rows. Each
 * of the 26 columns appears in the same order in the Property constants, ALL_COLUMN_PROPERTIES,
 * the SQL strings and the bind and load methods, so adding, removing or moving a column means
 * changing every one of these places together. patrolID is the primary key, and the update,
 * delete, exists and primary-condition paths find the row by it alone. Inserts use INSERT OR
 * IGNORE, so a row whose key is already stored is left as it was.
 */
package com.braberel.manager.ui.patrol.bean;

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
 *巡检设备信息表
 * {@link PatrolDeviceBean}
 */
public final class PatrolDeviceBean_Table extends ModelAdapter<PatrolDeviceBean> {
    /**
     * 巡检流水号
     */
    public final static Property<String> patrolSerialNum = new Property<String>(PatrolDeviceBean.class, "patrolSerialNum");
    /**
     * 巡检类型
     */
    public final static Property<Integer> patrolType = new Property<Integer>(PatrolDeviceBean.class, "patrolType");
    /**
     * 设备图片
     */
    public final static Property<String> picUrl = new Property<String>(PatrolDeviceBean.class, "picUrl");
    /**
     *设备ID
     */
    public final static Property<String> deviceID = new Property<String>(PatrolDeviceBean.class, "deviceID");
    /**
     * 巡检id
     */
    public final static Property<String> patrolID = new Property<String>(PatrolDeviceBean.class, "patrolID");
    /**
     *设备名称
     */
    public final static Property<String> name = new Property<String>(PatrolDeviceBean.class, "name");
    /**
     *设备流水号
     */
    public final static Property<String> deviceSerialNum = new Property<String>(PatrolDeviceBean.class, "deviceSerialNum");
    /**
     *巡检时间
     */
    public final static Property<String> patrolDate = new Property<String>(PatrolDeviceBean.class, "patrolDate");
    /**
     *巡检地点
     */
    public final static Property<String> address = new Property<String>(PatrolDeviceBean.class, "address");
    /**
     *巡检状态
     */
    public final static Property<Integer> patrolStatus = new Property<Integer>(PatrolDeviceBean.class, "patrolStatus");
    /**
     *负责人名称
     */
    public final static Property<String> chargerName = new Property<String>(PatrolDeviceBean.class, "chargerName");
    /**
     *负责人电话
     */
    public final static Property<String> chargerMobile = new Property<String>(PatrolDeviceBean.class, "chargerMobile");
    /**
     *巡检配置项详情
     */
    public final static Property<String> patrolPanelJSON = new Property<String>(PatrolDeviceBean.class, "patrolPanelJSON");
    /**
     *巡检的所有巡检点详情
     */
    public final static Property<String> patrolPointJSON = new Property<String>(PatrolDeviceBean.class, "patrolPointJSON");
    /**
     *排序
     */
    public final static Property<String> sort = new Property<String>(PatrolDeviceBean.class, "sort");
    /**
     *小区ID
     */
    public final static Property<String> communityId = new Property<String>(PatrolDeviceBean.class, "communityId");
    /**
     * 巡检组ID
     */
    public final static Property<String> groupID = new Property<String>(PatrolDeviceBean.class, "groupID");
    /**
     *巡检执行人员ID
     */
    public final static Property<String> executorId = new Property<String>(PatrolDeviceBean.class, "executorId");
    /**
     *巡检执行人员
     */
    public final static Property<String> executorUserName = new Property<String>(PatrolDeviceBean.class, "executorUserName");
    /**
     *巡检执行人员电话
     */
    public final static Property<String> executorUserMobile = new Property<String>(PatrolDeviceBean.class, "executorUserMobile");
    /**
     *巡检负责人id
     */
    public final static Property<String> chargerUserId = new Property<String>(PatrolDeviceBean.class, "chargerUserId");
    /**
     *巡检负责人
     */
    public final static Property<String> chargerUserName = new Property<String>(PatrolDeviceBean.class, "chargerUserName");
    /**
     *巡检负责人电话
     */
    public final static Property<String> chargerUserMobile = new Property<String>(PatrolDeviceBean.class, "chargerUserMobile");
    /**
     *巡检周期单位
     */
    public final static Property<String> timespanUnit = new Property<String>(PatrolDeviceBean.class, "timespanUnit");
    /**
     *巡检周期
     */
    public final static Property<String> timespan = new Property<String>(PatrolDeviceBean.class, "timespan");
    /**
     *上次巡检时间
     */
    public final static Property<String> lastFinishedTime = new Property<String>(PatrolDeviceBean.class, "lastFinishedTime");

    /**
     * The database definition is handed to the base adapter, which ties this table to that
     * database.
     */
    public PatrolDeviceBean_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<PatrolDeviceBean> getModelClass() {
        return PatrolDeviceBean.class;
    }

    @Override
    public final String getTableName() {
        // The table is named DevicePatrolTask rather than after the model class. The name is
        // returned already wrapped in backticks so it can go into SQL as is, and the SQL strings
        // below repeat the same name, so renaming the table means changing all of them.
        return "`DevicePatrolTask`";
    }

    @Override
    public final PatrolDeviceBean newInstance() {
        // Supplies the empty bean that loadFromCursor then fills, so PatrolDeviceBean needs an
        // accessible no-argument constructor.
        return new PatrolDeviceBean();
    }

    @Override
    public final ConflictAction getInsertOnConflictAction() {
        // Matches the OR IGNORE in getCompiledStatementQuery: inserting a bean whose patrolID is
        // already stored writes nothing and leaves the old row unchanged, so changes to an
        // existing row must go through the update path.
        return ConflictAction.IGNORE;
    }

    /**
     * Resolves a column name to its typed Property, so callers can build queries against this
     * table from a column name string.
     */
    @Override
    @SuppressWarnings("unchecked")
    public final Property getProperty(String columnName) {
        final String accessString;
        // quoteIfNeeded wraps a bare name in backticks and leaves an already quoted name alone, so
        // both patrolID and `patrolID` reach the same case below. The string switch is still
        // case-sensitive, so patrolid falls through to the default.
        accessString = QueryBuilder.quoteIfNeeded(columnName);
        switch (accessString) {

            case "`patrolSerialNum`":
                return patrolSerialNum;

            case "`patrolType`":
                return patrolType;

            case "`picUrl`":
                return picUrl;

            case "`deviceID`":
                return deviceID;

            case "`patrolID`":
                return patrolID;

            case "`name`":
                return name;

            case "`deviceSerialNum`":
                return deviceSerialNum;

            case "`patrolDate`":
                return patrolDate;

            case "`address`":
                return address;

            case "`patrolStatus`":
                return patrolStatus;

            case "`chargerName`":
                return chargerName;

            case "`chargerMobile`":
                return chargerMobile;

            case "`patrolPanelJSON`":
                return patrolPanelJSON;

            case "`patrolPointJSON`":
                return patrolPointJSON;

            case "`sort`":
                return sort;

            case "`communityId`":
                return communityId;

            case "`groupID`":
                return groupID;

            case "`executorId`":
                return executorId;

            case "`executorUserName`":
                return executorUserName;

            case "`executorUserMobile`":
                return executorUserMobile;

            case "`chargerUserId`":
                return chargerUserId;

            case "`chargerUserName`":
                return chargerUserName;

            case "`chargerUserMobile`":
                return chargerUserMobile;

            case "`timespanUnit`":
                return timespanUnit;

            case "`timespan`":
                return timespan;

            case "`lastFinishedTime`":
                return lastFinishedTime;

            default:
                // Any name that is not one of this table's 26 columns, including a column of
                // another table, throws here instead of returning null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    /**
     * The order of this array is the column order of the CREATE, INSERT and UPDATE strings and of
     * the bind indexes. getAllColumnProperties returns this same array every time, so any change
     * to its contents is seen by every caller.
     */
    public final static IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{patrolSerialNum, patrolType, picUrl, deviceID, patrolID, name, deviceSerialNum, patrolDate, address, patrolStatus, chargerName, chargerMobile, patrolPanelJSON, patrolPointJSON, sort, communityId, groupID, executorId, executorUserName, executorUserMobile, chargerUserId, chargerUserName, chargerUserMobile, timespanUnit, timespan, lastFinishedTime};

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, PatrolDeviceBean model) {
        // The ContentValues keys are the backticked column names. Each getter's value is put
        // unchanged, so a null String becomes a NULL column.
        values.put("`patrolSerialNum`", model.getPatrolSerialNum());
        values.put("`patrolType`", model.getPatrolType());
        values.put("`picUrl`", model.getPicUrl());
        values.put("`deviceID`", model.getDeviceID());
        values.put("`patrolID`", model.getPatrolID());
        values.put("`name`", model.getName());
        values.put("`deviceSerialNum`", model.getDeviceSerialNum());
        values.put("`patrolDate`", model.getPatrolDate());
        values.put("`address`", model.getAddress());
        values.put("`patrolStatus`", model.getPatrolStatus());
        values.put("`chargerName`", model.getChargerName());
        values.put("`chargerMobile`", model.getChargerMobile());
        values.put("`patrolPanelJSON`", model.getPatrolPanelJSON());
        values.put("`patrolPointJSON`", model.getPatrolPointJSON());
        values.put("`sort`", model.getSort());
        values.put("`communityId`", model.getCommunityId());
        values.put("`groupID`", model.getGroupID());
        values.put("`executorId`", model.getExecutorId());
        values.put("`executorUserName`", model.getExecutorUserName());
        values.put("`executorUserMobile`", model.getExecutorUserMobile());
        values.put("`chargerUserId`", model.getChargerUserId());
        values.put("`chargerUserName`", model.getChargerUserName());
        values.put("`chargerUserMobile`", model.getChargerUserMobile());
        values.put("`timespanUnit`", model.getTimespanUnit());
        values.put("`timespan`", model.getTimespan());
        values.put("`lastFinishedTime`", model.getLastFinishedTime());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, PatrolDeviceBean model, int start) {
        // Placeholder n+start receives the nth column of getCompiledStatementQuery, and start
        // shifts the whole block when the statement already has earlier placeholders. For example,
        // with start 0, patrolType goes to ?2 and lastFinishedTime to ?26. bindStringOrNull binds
        // SQL NULL for a null string.
        statement.bindStringOrNull(1 + start, model.getPatrolSerialNum());
        // The two INTEGER columns, patrolType here and patrolStatus at offset 10, are bound with
        // bindLong, so their values are widened to long. Every other column is bound as text.
        statement.bindLong(2 + start, model.getPatrolType());
        statement.bindStringOrNull(3 + start, model.getPicUrl());
        statement.bindStringOrNull(4 + start, model.getDeviceID());
        statement.bindStringOrNull(5 + start, model.getPatrolID());
        statement.bindStringOrNull(6 + start, model.getName());
        statement.bindStringOrNull(7 + start, model.getDeviceSerialNum());
        statement.bindStringOrNull(8 + start, model.getPatrolDate());
        statement.bindStringOrNull(9 + start, model.getAddress());
        statement.bindLong(10 + start, model.getPatrolStatus());
        statement.bindStringOrNull(11 + start, model.getChargerName());
        statement.bindStringOrNull(12 + start, model.getChargerMobile());
        statement.bindStringOrNull(13 + start, model.getPatrolPanelJSON());
        statement.bindStringOrNull(14 + start, model.getPatrolPointJSON());
        statement.bindStringOrNull(15 + start, model.getSort());
        statement.bindStringOrNull(16 + start, model.getCommunityId());
        statement.bindStringOrNull(17 + start, model.getGroupID());
        statement.bindStringOrNull(18 + start, model.getExecutorId());
        statement.bindStringOrNull(19 + start, model.getExecutorUserName());
        statement.bindStringOrNull(20 + start, model.getExecutorUserMobile());
        statement.bindStringOrNull(21 + start, model.getChargerUserId());
        statement.bindStringOrNull(22 + start, model.getChargerUserName());
        statement.bindStringOrNull(23 + start, model.getChargerUserMobile());
        statement.bindStringOrNull(24 + start, model.getTimespanUnit());
        statement.bindStringOrNull(25 + start, model.getTimespan());
        statement.bindStringOrNull(26 + start, model.getLastFinishedTime());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, PatrolDeviceBean model) {
        // Indexes 1 to 26 follow the SET list of getUpdateStatementQuery, in the same order as the
        // insert binding but with no start offset.
        statement.bindStringOrNull(1, model.getPatrolSerialNum());
        statement.bindLong(2, model.getPatrolType());
        statement.bindStringOrNull(3, model.getPicUrl());
        statement.bindStringOrNull(4, model.getDeviceID());
        statement.bindStringOrNull(5, model.getPatrolID());
        statement.bindStringOrNull(6, model.getName());
        statement.bindStringOrNull(7, model.getDeviceSerialNum());
        statement.bindStringOrNull(8, model.getPatrolDate());
        statement.bindStringOrNull(9, model.getAddress());
        statement.bindLong(10, model.getPatrolStatus());
        statement.bindStringOrNull(11, model.getChargerName());
        statement.bindStringOrNull(12, model.getChargerMobile());
        statement.bindStringOrNull(13, model.getPatrolPanelJSON());
        statement.bindStringOrNull(14, model.getPatrolPointJSON());
        statement.bindStringOrNull(15, model.getSort());
        statement.bindStringOrNull(16, model.getCommunityId());
        statement.bindStringOrNull(17, model.getGroupID());
        statement.bindStringOrNull(18, model.getExecutorId());
        statement.bindStringOrNull(19, model.getExecutorUserName());
        statement.bindStringOrNull(20, model.getExecutorUserMobile());
        statement.bindStringOrNull(21, model.getChargerUserId());
        statement.bindStringOrNull(22, model.getChargerUserName());
        statement.bindStringOrNull(23, model.getChargerUserMobile());
        statement.bindStringOrNull(24, model.getTimespanUnit());
        statement.bindStringOrNull(25, model.getTimespan());
        statement.bindStringOrNull(26, model.getLastFinishedTime());
        // Index 27 fills WHERE `patrolID`=?. Index 5 also writes getPatrolID, so the row changed
        // is the one whose key already equals the bean's current patrolID. Changing patrolID on a
        // bean and then updating does not rename the old row; it matches a row stored under the
        // new key, if one exists.
        statement.bindStringOrNull(27, model.getPatrolID());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, PatrolDeviceBean model) {
        // This is the only placeholder of the delete query. A null patrolID is bound as SQL NULL,
        // and `patrolID`=NULL is never true, so such a bean deletes nothing; the same holds for
        // the update's WHERE clause.
        statement.bindStringOrNull(1, model.getPatrolID());
    }

    @Override
    public final String getCompiledStatementQuery() {
        // The column list and its 26 placeholders must stay aligned with bindToInsertStatement. OR
        // IGNORE makes a primary-key clash skip the row instead of raising an error.
        return "INSERT OR IGNORE INTO `DevicePatrolTask`(`patrolSerialNum`,`patrolType`,`picUrl`,`deviceID`,`patrolID`,`name`,`deviceSerialNum`,`patrolDate`,`address`,`patrolStatus`,`chargerName`,`chargerMobile`,`patrolPanelJSON`,`patrolPointJSON`,`sort`,`communityId`,`groupID`,`executorId`,`executorUserName`,`executorUserMobile`,`chargerUserId`,`chargerUserName`,`chargerUserMobile`,`timespanUnit`,`timespan`,`lastFinishedTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Every column is rewritten, not only the ones that changed, so a null field in the bean
        // overwrites the stored value with NULL.
        return "UPDATE `DevicePatrolTask` SET `patrolSerialNum`=?,`patrolType`=?,`picUrl`=?,`deviceID`=?,`patrolID`=?,`name`=?,`deviceSerialNum`=?,`patrolDate`=?,`address`=?,`patrolStatus`=?,`chargerName`=?,`chargerMobile`=?,`patrolPanelJSON`=?,`patrolPointJSON`=?,`sort`=?,`communityId`=?,`groupID`=?,`executorId`=?,`executorUserName`=?,`executorUserMobile`=?,`chargerUserId`=?,`chargerUserName`=?,`chargerUserMobile`=?,`timespanUnit`=?,`timespan`=?,`lastFinishedTime`=? WHERE `patrolID`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `DevicePatrolTask` WHERE `patrolID`=?";
    }

    @Override
    public final String getCreationQuery() {
        // Only patrolType and patrolStatus are INTEGER; every other column is TEXT, including
        // dates, sort and timespan, so those values order and compare as strings. Because of IF
        // NOT EXISTS, an existing table keeps its old shape when this string changes.
        return "CREATE TABLE IF NOT EXISTS `DevicePatrolTask`(`patrolSerialNum` TEXT, `patrolType` INTEGER, `picUrl` TEXT, `deviceID` TEXT, `patrolID` TEXT, `name` TEXT, `deviceSerialNum` TEXT, `patrolDate` TEXT, `address` TEXT, `patrolStatus` INTEGER, `chargerName` TEXT, `chargerMobile` TEXT, `patrolPanelJSON` TEXT, `patrolPointJSON` TEXT, `sort` TEXT, `communityId` TEXT, `groupID` TEXT, `executorId` TEXT, `executorUserName` TEXT, `executorUserMobile` TEXT, `chargerUserId` TEXT, `chargerUserName` TEXT, `chargerUserMobile` TEXT, `timespanUnit` TEXT, `timespan` TEXT, `lastFinishedTime` TEXT, PRIMARY KEY(`patrolID`))";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, PatrolDeviceBean model) {
        // Columns are looked up by name, not by position, so a query that selects only some
        // columns still loads. A missing or NULL column gives null to the string setters and 0 to
        // the int setters.
        model.setPatrolSerialNum(cursor.getStringOrDefault("patrolSerialNum"));
        model.setPatrolType(cursor.getIntOrDefault("patrolType"));
        model.setPicUrl(cursor.getStringOrDefault("picUrl"));
        model.setDeviceID(cursor.getStringOrDefault("deviceID"));
        model.setPatrolID(cursor.getStringOrDefault("patrolID"));
        model.setName(cursor.getStringOrDefault("name"));
        model.setDeviceSerialNum(cursor.getStringOrDefault("deviceSerialNum"));
        model.setPatrolDate(cursor.getStringOrDefault("patrolDate"));
        model.setAddress(cursor.getStringOrDefault("address"));
        model.setPatrolStatus(cursor.getIntOrDefault("patrolStatus"));
        model.setChargerName(cursor.getStringOrDefault("chargerName"));
        model.setChargerMobile(cursor.getStringOrDefault("chargerMobile"));
        model.setPatrolPanelJSON(cursor.getStringOrDefault("patrolPanelJSON"));
        model.setPatrolPointJSON(cursor.getStringOrDefault("patrolPointJSON"));
        model.setSort(cursor.getStringOrDefault("sort"));
        model.setCommunityId(cursor.getStringOrDefault("communityId"));
        model.setGroupID(cursor.getStringOrDefault("groupID"));
        model.setExecutorId(cursor.getStringOrDefault("executorId"));
        model.setExecutorUserName(cursor.getStringOrDefault("executorUserName"));
        model.setExecutorUserMobile(cursor.getStringOrDefault("executorUserMobile"));
        model.setChargerUserId(cursor.getStringOrDefault("chargerUserId"));
        model.setChargerUserName(cursor.getStringOrDefault("chargerUserName"));
        model.setChargerUserMobile(cursor.getStringOrDefault("chargerUserMobile"));
        model.setTimespanUnit(cursor.getStringOrDefault("timespanUnit"));
        model.setTimespan(cursor.getStringOrDefault("timespan"));
        model.setLastFinishedTime(cursor.getStringOrDefault("lastFinishedTime"));
    }

    @Override
    public final boolean exists(PatrolDeviceBean model, DatabaseWrapper wrapper) {
        // Runs a count query over getPrimaryConditionClause and returns true when a row with this
        // bean's patrolID is stored.
        return SQLite.selectCountOf().from(PatrolDeviceBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    /**
     * Builds the WHERE condition used to find this bean's row. It must name the same key as the
     * WHERE clauses of the update and delete strings, or exists would check a different row from
     * the one those statements change.
     */
    @Override
    public final OperatorGroup getPrimaryConditionClause(PatrolDeviceBean model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(patrolID.eq(model.getPatrolID()));
        return clause;
    }

}
