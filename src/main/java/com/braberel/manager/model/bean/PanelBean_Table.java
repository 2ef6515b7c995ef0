/*
 * Maps PanelBean objects to rows of the SQLite table `MeterReading` through the DBFlow
 * ModelAdapter contract. Static Property constants name the 27 columns. The SQL strings fix the
 * column order, and each bind method fills parameters in that same order from the model's getters.
 * loadFromCursor copies a row back by column name. meterID is the primary key: inserts skip rows
 * whose meterID already exists, while update, delete, exists and getPrimaryConditionClause all
 * pick the row by meterID.
 */
package com.braberel.manager.model.bean;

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
 * DBFlow calls this adapter to build SQL and move values between a PanelBean and its row; every
 * method below assumes the column list of getCreationQuery.
 */
public final class PanelBean_Table extends ModelAdapter<PanelBean> {

    /**
     * Each constant pairs the model class with one column name, so queries can use it in typed
     * conditions such as meterID.eq(...) in getPrimaryConditionClause.
     */
    public static final Property<String> name = new Property<>(PanelBean.class, "name");

    public static final Property<String> panelID = new Property<>(PanelBean.class, "panelID");

    public static final Property<String> panelSerialNum = new Property<>(PanelBean.class, "panelSerialNum");

    public static final Property<String> serialNum = new Property<>(PanelBean.class, "serialNum");

    /**
     * meterID is the table's primary key, which insert conflicts, updates, deletes and exists()
     * all key on.
     */
    public static final Property<String> meterID = new Property<>(PanelBean.class, "meterID");

    public static final Property<String> location = new Property<>(PanelBean.class, "location");

    /**
     * One of only two INTEGER columns, the other being deviceStatus; every other column is TEXT.
     */
    public static final Property<Integer> meterStatus = new Property<>(PanelBean.class, "meterStatus");

    public static final Property<String> planDate = new Property<>(PanelBean.class, "planDate");

    public static final Property<String> picUrl = new Property<>(PanelBean.class, "picUrl");

    public static final Property<String> rate = new Property<>(PanelBean.class, "rate");

    public static final Property<String> curReadout = new Property<>(PanelBean.class, "curReadout");

    public static final Property<String> periodReadout = new Property<>(PanelBean.class, "periodReadout");

    public static final Property<String> synExpend = new Property<>(PanelBean.class, "synExpend");

    public static final Property<String> executorName = new Property<>(PanelBean.class, "executorName");

    public static final Property<String> executeDate = new Property<>(PanelBean.class, "executeDate");

    public static final Property<String> typeID = new Property<>(PanelBean.class, "typeID");

    public static final Property<Integer> deviceStatus = new Property<>(PanelBean.class, "deviceStatus");

    public static final Property<String> groupID = new Property<>(PanelBean.class, "groupID");

    public static final Property<String> range = new Property<>(PanelBean.class, "range");

    public static final Property<String> curExpent = new Property<>(PanelBean.class, "curExpent");

    public static final Property<String> backhaul = new Property<>(PanelBean.class, "backhaul");

    public static final Property<String> qrCode = new Property<>(PanelBean.class, "qrCode");

    public static final Property<String> communityId = new Property<>(PanelBean.class, "communityId");

    public static final Property<String> canUpdate = new Property<>(PanelBean.class, "canUpdate");

    public static final Property<String> lastReadingTime = new Property<>(PanelBean.class, "lastReadingTime");

    public static final Property<String> lastUsage = new Property<>(PanelBean.class, "lastUsage");

    public static final Property<String> period = new Property<>(PanelBean.class, "period");

    /**
     * Same order as the columns in the insert and update queries; getAllColumnProperties hands out
     * this shared array itself.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{name, panelID, panelSerialNum, serialNum, meterID, location, meterStatus, planDate, picUrl, rate, curReadout, periodReadout, synExpend, executorName, executeDate, typeID, deviceStatus, groupID, range, curExpent, backhaul, qrCode, communityId, canUpdate, lastReadingTime, lastUsage, period};

    public PanelBean_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<PanelBean> getModelClass() {
        return PanelBean.class;
    }

    @Override
    public final String getTableName() {
        // The backticks quote the identifier; the table is named MeterReading, not after the model
        // class.
        return "`" + "MeterReading" + "`";
    }

    @Override
    public final PanelBean newInstance() {
        return new PanelBean();
    }

    @Override
    public final ConflictAction getInsertOnConflictAction() {
        // IGNORE matches the "INSERT OR IGNORE" in getCompiledStatementQuery: inserting a model
        // whose meterID is already stored leaves the stored row unchanged and raises no error.
        return ConflictAction.IGNORE;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Property getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks and leaves a quoted one as is, so "meterID"
        // and "`meterID`" both reach the "`meterID`" case and return the meterID property.
        String columnFormatCheck = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnFormatCheck) {
            case "`name`":
                return name;
            case "`panelID`":
                return panelID;
            case "`panelSerialNum`":
                return panelSerialNum;
            case "`serialNum`":
                return serialNum;
            case "`meterID`":
                return meterID;
            case "`location`":
                return location;
            case "`meterStatus`":
                return meterStatus;
            case "`planDate`":
                return planDate;
            case "`picUrl`":
                return picUrl;
            case "`rate`":
                return rate;
            case "`curReadout`":
                return curReadout;
            case "`periodReadout`":
                return periodReadout;
            case "`synExpend`":
                return synExpend;
            case "`executorName`":
                return executorName;
            case "`executeDate`":
                return executeDate;
            case "`typeID`":
                return typeID;
            case "`deviceStatus`":
                return deviceStatus;
            case "`groupID`":
                return groupID;
            case "`range`":
                return range;
            case "`curExpent`":
                return curExpent;
            case "`backhaul`":
                return backhaul;
            case "`qrCode`":
                return qrCode;
            case "`communityId`":
                return communityId;
            case "`canUpdate`":
                return canUpdate;
            case "`lastReadingTime`":
                return lastReadingTime;
            case "`lastUsage`":
                return lastUsage;
            case "`period`":
                return period;
            default:
                // Any name not among the 27 columns, including a different letter case such as
                // "MeterID", ends here.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, PanelBean model) {

        // ContentValues keys carry the same backtick quoting as the SQL strings.
        values.put("`name`", model.getName());

        values.put("`panelID`", model.getPanelID());

        values.put("`panelSerialNum`", model.getPanelSerialNum());

        values.put("`serialNum`", model.getSerialNum());

        values.put("`meterID`", model.getMeterID());

        values.put("`location`", model.getLocation());

        values.put("`meterStatus`", model.getMeterStatus());

        values.put("`planDate`", model.getPlanDate());

        values.put("`picUrl`", model.getPicUrl());

        values.put("`rate`", model.getRate());

        values.put("`curReadout`", model.getCurReadout());

        values.put("`periodReadout`", model.getPeriodReadout());

        values.put("`synExpend`", model.getSynExpend());

        values.put("`executorName`", model.getExecutorName());

        values.put("`executeDate`", model.getExecuteDate());

        values.put("`typeID`", model.getTypeID());

        values.put("`deviceStatus`", model.getDeviceStatus());

        values.put("`groupID`", model.getGroupID());

        values.put("`range`", model.getRange());

        values.put("`curExpent`", model.getCurExpent());

        values.put("`backhaul`", model.getBackhaul());

        values.put("`qrCode`", model.getQrCode());

        values.put("`communityId`", model.getCommunityId());

        values.put("`canUpdate`", model.getCanUpdate());

        values.put("`lastReadingTime`", model.getLastReadingTime());

        values.put("`lastUsage`", model.getLastUsage());

        values.put("`period`", model.getPeriod());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, PanelBean model, int start) {

        // Parameters 1 to 27 follow the column order of getCompiledStatementQuery, shifted by
        // start. With start 0, name binds to 1 and period to 27. Reordering a line here without
        // changing the query puts values in the wrong columns.
        statement.bindStringOrNull(1 + start, model.getName());

        statement.bindStringOrNull(2 + start, model.getPanelID());

        statement.bindStringOrNull(3 + start, model.getPanelSerialNum());

        statement.bindStringOrNull(4 + start, model.getSerialNum());

        statement.bindStringOrNull(5 + start, model.getMeterID());

        statement.bindStringOrNull(6 + start, model.getLocation());

        // meterStatus is bound with bindLong rather than the string-or-null binder, matching its
        // INTEGER column.
        statement.bindLong(7 + start, model.getMeterStatus());

        statement.bindStringOrNull(8 + start, model.getPlanDate());

        statement.bindStringOrNull(9 + start, model.getPicUrl());

        statement.bindStringOrNull(10 + start, model.getRate());

        statement.bindStringOrNull(11 + start, model.getCurReadout());

        statement.bindStringOrNull(12 + start, model.getPeriodReadout());

        statement.bindStringOrNull(13 + start, model.getSynExpend());

        statement.bindStringOrNull(14 + start, model.getExecutorName());

        statement.bindStringOrNull(15 + start, model.getExecuteDate());

        statement.bindStringOrNull(16 + start, model.getTypeID());

        statement.bindLong(17 + start, model.getDeviceStatus());

        statement.bindStringOrNull(18 + start, model.getGroupID());

        statement.bindStringOrNull(19 + start, model.getRange());

        statement.bindStringOrNull(20 + start, model.getCurExpent());

        statement.bindStringOrNull(21 + start, model.getBackhaul());

        statement.bindStringOrNull(22 + start, model.getQrCode());

        statement.bindStringOrNull(23 + start, model.getCommunityId());

        statement.bindStringOrNull(24 + start, model.getCanUpdate());

        statement.bindStringOrNull(25 + start, model.getLastReadingTime());

        statement.bindStringOrNull(26 + start, model.getLastUsage());

        statement.bindStringOrNull(27 + start, model.getPeriod());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, PanelBean model) {

        // Parameters 1 to 27 follow the SET list of getUpdateStatementQuery, with no offset.
        statement.bindStringOrNull(1, model.getName());

        statement.bindStringOrNull(2, model.getPanelID());

        statement.bindStringOrNull(3, model.getPanelSerialNum());

        statement.bindStringOrNull(4, model.getSerialNum());

        statement.bindStringOrNull(5, model.getMeterID());

        statement.bindStringOrNull(6, model.getLocation());

        statement.bindLong(7, model.getMeterStatus());

        statement.bindStringOrNull(8, model.getPlanDate());

        statement.bindStringOrNull(9, model.getPicUrl());

        statement.bindStringOrNull(10, model.getRate());

        statement.bindStringOrNull(11, model.getCurReadout());

        statement.bindStringOrNull(12, model.getPeriodReadout());

        statement.bindStringOrNull(13, model.getSynExpend());

        statement.bindStringOrNull(14, model.getExecutorName());

        statement.bindStringOrNull(15, model.getExecuteDate());

        statement.bindStringOrNull(16, model.getTypeID());

        statement.bindLong(17, model.getDeviceStatus());

        statement.bindStringOrNull(18, model.getGroupID());

        statement.bindStringOrNull(19, model.getRange());

        statement.bindStringOrNull(20, model.getCurExpent());

        statement.bindStringOrNull(21, model.getBackhaul());

        statement.bindStringOrNull(22, model.getQrCode());

        statement.bindStringOrNull(23, model.getCommunityId());

        statement.bindStringOrNull(24, model.getCanUpdate());

        statement.bindStringOrNull(25, model.getLastReadingTime());

        statement.bindStringOrNull(26, model.getLastUsage());

        statement.bindStringOrNull(27, model.getPeriod());

        // Parameter 28 fills "WHERE `meterID`=?". SET also writes meterID at position 5 from the
        // same getter, so the update rewrites the row that already holds the model's current
        // meterID.
        statement.bindStringOrNull(28, model.getMeterID());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, PanelBean model) {
        // Only the key is bound, because the delete query has a single placeholder for meterID.
        statement.bindStringOrNull(1, model.getMeterID());
    }

    @Override
    public final String getCompiledStatementQuery() {
        // 27 placeholders, one for each column, in the order bindToInsertStatement binds them.
        return "INSERT OR IGNORE INTO `MeterReading`(`name`,`panelID`,`panelSerialNum`,`serialNum`,`meterID`,`location`,`meterStatus`,`planDate`,`picUrl`,`rate`,`curReadout`,`periodReadout`,`synExpend`,`executorName`,`executeDate`,`typeID`,`deviceStatus`,`groupID`,`range`,`curExpent`,`backhaul`,`qrCode`,`communityId`,`canUpdate`,`lastReadingTime`,`lastUsage`,`period`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // The trailing WHERE adds a 28th placeholder, which bindToUpdateStatement fills last.
        return "UPDATE `MeterReading` SET `name`=?,`panelID`=?,`panelSerialNum`=?,`serialNum`=?,`meterID`=?,`location`=?,`meterStatus`=?,`planDate`=?,`picUrl`=?,`rate`=?,`curReadout`=?,`periodReadout`=?,`synExpend`=?,`executorName`=?,`executeDate`=?,`typeID`=?,`deviceStatus`=?,`groupID`=?,`range`=?,`curExpent`=?,`backhaul`=?,`qrCode`=?,`communityId`=?,`canUpdate`=?,`lastReadingTime`=?,`lastUsage`=?,`period`=? WHERE `meterID`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `MeterReading` WHERE `meterID`=?";
    }

    @Override
    public final String getCreationQuery() {
        // meterID is declared as the PRIMARY KEY, which is what lets the IGNORE conflict action
        // detect duplicates. IF NOT EXISTS leaves an existing table alone.
        return "CREATE TABLE IF NOT EXISTS `MeterReading`(`name` TEXT, `panelID` TEXT, `panelSerialNum` TEXT, `serialNum` TEXT, `meterID` TEXT, `location` TEXT, `meterStatus` INTEGER, `planDate` TEXT, `picUrl` TEXT, `rate` TEXT, `curReadout` TEXT, `periodReadout` TEXT, `synExpend` TEXT, `executorName` TEXT, `executeDate` TEXT, `typeID` TEXT, `deviceStatus` INTEGER, `groupID` TEXT, `range` TEXT, `curExpent` TEXT, `backhaul` TEXT, `qrCode` TEXT, `communityId` TEXT, `canUpdate` TEXT, `lastReadingTime` TEXT, `lastUsage` TEXT, `period` TEXT, PRIMARY KEY(`meterID`))";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, PanelBean model) {

        // Columns are looked up by name, so their order in the cursor does not matter. The
        // OrDefault getters return a default value when a column is absent or NULL instead of
        // failing.
        model.setName(cursor.getStringOrDefault("name"));

        model.setPanelID(cursor.getStringOrDefault("panelID"));

        model.setPanelSerialNum(cursor.getStringOrDefault("panelSerialNum"));

        model.setSerialNum(cursor.getStringOrDefault("serialNum"));

        model.setMeterID(cursor.getStringOrDefault("meterID"));

        model.setLocation(cursor.getStringOrDefault("location"));

        // Integer columns are read with getIntOrDefault; the strings use getStringOrDefault.
        model.setMeterStatus(cursor.getIntOrDefault("meterStatus"));

        model.setPlanDate(cursor.getStringOrDefault("planDate"));

        model.setPicUrl(cursor.getStringOrDefault("picUrl"));

        model.setRate(cursor.getStringOrDefault("rate"));

        model.setCurReadout(cursor.getStringOrDefault("curReadout"));

        model.setPeriodReadout(cursor.getStringOrDefault("periodReadout"));

        model.setSynExpend(cursor.getStringOrDefault("synExpend"));

        model.setExecutorName(cursor.getStringOrDefault("executorName"));

        model.setExecuteDate(cursor.getStringOrDefault("executeDate"));

        model.setTypeID(cursor.getStringOrDefault("typeID"));

        model.setDeviceStatus(cursor.getIntOrDefault("deviceStatus"));

        model.setGroupID(cursor.getStringOrDefault("groupID"));

        model.setRange(cursor.getStringOrDefault("range"));

        model.setCurExpent(cursor.getStringOrDefault("curExpent"));

        model.setBackhaul(cursor.getStringOrDefault("backhaul"));

        model.setQrCode(cursor.getStringOrDefault("qrCode"));

        model.setCommunityId(cursor.getStringOrDefault("communityId"));

        model.setCanUpdate(cursor.getStringOrDefault("canUpdate"));

        model.setLastReadingTime(cursor.getStringOrDefault("lastReadingTime"));

        model.setLastUsage(cursor.getStringOrDefault("lastUsage"));

        model.setPeriod(cursor.getStringOrDefault("period"));
    }

    @Override
    public final boolean exists(PanelBean model, DatabaseWrapper wrapper) {
        // Counts rows whose meterID equals the model's meterID and reports whether any match,
        // using the given wrapper rather than a new connection.
        return SQLite.selectCountOf()
                .from(PanelBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(PanelBean model) {
        OperatorGroup clause = OperatorGroup.clause();
        // The clause holds one equality on meterID, because the table's key is that single column.
        clause.and(meterID.eq(model.getMeterID()));
        return clause;
    }
}
