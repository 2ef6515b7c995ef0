/*
 * Maps PatrolPointDetailBean objects to rows of the EPatrolPoint table for DBFlow. It covers 21
 * columns: 17 stored as TEXT and patrolPointType, radius, position and camera stored as INTEGER.
 * Rows are keyed by pointLogId alone. Update, delete, exists and getPrimaryConditionClause all
 * locate a row by that single value, while pointId and routeLogId are ordinary columns. Every bind
 * method and query string lists the columns in the same order. Adding a column means changing the
 * properties, ALL_COLUMN_PROPERTIES, getProperty, all bind methods, all query strings and
 * loadFromCursor together.
 */
package com.braberel.manager.ui.epatrol.bean;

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

public final class PatrolPointDetailBean_Table extends ModelAdapter<PatrolPointDetailBean> {

    /**
     * pointId is not part of the key, so several rows may share one pointId as long as their
     * pointLogId values differ.
     */
    public static final Property<String> pointId = new Property<>(PatrolPointDetailBean.class, "pointId");

    public static final Property<String> pointLogId = new Property<>(PatrolPointDetailBean.class, "pointLogId");

    public static final Property<String> routeLogId = new Property<>(PatrolPointDetailBean.class, "routeLogId");

    public static final Property<String> bluetoothNum = new Property<>(PatrolPointDetailBean.class, "bluetoothNum");

    public static final Property<String> location = new Property<>(PatrolPointDetailBean.class, "location");

    public static final Property<String> routeName = new Property<>(PatrolPointDetailBean.class, "routeName");

    public static final Property<String> type = new Property<>(PatrolPointDetailBean.class, "type");

    public static final Property<String> dealUserName = new Property<>(PatrolPointDetailBean.class, "dealUserName");

    public static final Property<String> dealUserPhone = new Property<>(PatrolPointDetailBean.class, "dealUserPhone");

    public static final Property<String> finishTime = new Property<>(PatrolPointDetailBean.class, "finishTime");

    public static final Property<String> status = new Property<>(PatrolPointDetailBean.class, "status");

    public static final Property<String> uuid = new Property<>(PatrolPointDetailBean.class, "uuid");

    public static final Property<String> major = new Property<>(PatrolPointDetailBean.class, "major");

    public static final Property<String> minor = new Property<>(PatrolPointDetailBean.class, "minor");

    /**
     * patrolPointType, radius, position and camera are the only Integer properties. latitude and
     * longitude are kept as strings.
     */
    public static final Property<Integer> patrolPointType = new Property<>(PatrolPointDetailBean.class, "patrolPointType");

    public static final Property<String> androidNumber = new Property<>(PatrolPointDetailBean.class, "androidNumber");

    public static final Property<String> latitude = new Property<>(PatrolPointDetailBean.class, "latitude");

    public static final Property<String> longitude = new Property<>(PatrolPointDetailBean.class, "longitude");

    public static final Property<Integer> radius = new Property<>(PatrolPointDetailBean.class, "radius");

    public static final Property<Integer> position = new Property<>(PatrolPointDetailBean.class, "position");

    public static final Property<Integer> camera = new Property<>(PatrolPointDetailBean.class, "camera");

    /**
     * These 21 entries must stay in the column order used by the insert and creation queries.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{pointId, pointLogId, routeLogId, bluetoothNum, location, routeName, type, dealUserName, dealUserPhone, finishTime, status, uuid, major, minor, patrolPointType, androidNumber, latitude, longitude, radius, position, camera};

    public PatrolPointDetailBean_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<PatrolPointDetailBean> getModelClass() {
        return PatrolPointDetailBean.class;
    }

    @Override
    public final String getTableName() {
        return "`EPatrolPoint`";
    }

    

    

    @Override
    public final PatrolPointDetailBean newInstance() {
        return new PatrolPointDetailBean();
    }

    @Override
    public final ConflictAction getInsertOnConflictAction() {
        // A duplicate pointLogId on insert is skipped. For example, saving a point again with a
        // new finishTime or status through insert leaves the old values in place; use update to
        // change them.
        return ConflictAction.IGNORE;
    }

    @Override
    public final Property getProperty(String columnName) {
        // Bare names are quoted before the switch, so "radius" and "`radius`" both resolve to the
        // radius property.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`pointId`":
                return pointId;
            case "`pointLogId`":
                return pointLogId;
            case "`routeLogId`":
                return routeLogId;
            case "`bluetoothNum`":
                return bluetoothNum;
            case "`location`":
                return location;
            case "`routeName`":
                return routeName;
            case "`type`":
                return type;
            case "`dealUserName`":
                return dealUserName;
            case "`dealUserPhone`":
                return dealUserPhone;
            case "`finishTime`":
                return finishTime;
            case "`status`":
                return status;
            case "`uuid`":
                return uuid;
            case "`major`":
                return major;
            case "`minor`":
                return minor;
            case "`patrolPointType`":
                return patrolPointType;
            case "`androidNumber`":
                return androidNumber;
            case "`latitude`":
                return latitude;
            case "`longitude`":
                return longitude;
            case "`radius`":
                return radius;
            case "`position`":
                return position;
            case "`camera`":
                return camera;
            // Any name that is not one of the 21 columns ends here with an exception instead of
            // returning null.
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES ;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, PatrolPointDetailBean model) {
        // Keys carry backtick quotes to match the quoted column names in the table definition.
        values.put("`pointId`", model.getPointId());
        values.put("`pointLogId`", model.getPointLogId());
        values.put("`routeLogId`", model.getRouteLogId());
        values.put("`bluetoothNum`", model.getBluetoothNum());
        values.put("`location`", model.getLocation());
        values.put("`routeName`", model.getRouteName());
        values.put("`type`", model.getType());
        values.put("`dealUserName`", model.getDealUserName());
        values.put("`dealUserPhone`", model.getDealUserPhone());
        values.put("`finishTime`", model.getFinishTime());
        values.put("`status`", model.getStatus());
        values.put("`uuid`", model.getUuid());
        values.put("`major`", model.getMajor());
        values.put("`minor`", model.getMinor());
        values.put("`patrolPointType`", model.getPatrolPointType());
        values.put("`androidNumber`", model.getAndroidNumber());
        values.put("`latitude`", model.getLatitude());
        values.put("`longitude`", model.getLongitude());
        values.put("`radius`", model.getRadius());
        values.put("`position`", model.getPosition());
        values.put("`camera`", model.getCamera());
    }

    

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, PatrolPointDetailBean model, int start) {
        // start shifts every placeholder. With start 0, pointId fills position 1 and camera fills
        // position 21, matching the 21 placeholders of the insert query.
        statement.bindStringOrNull(start + 1, model.getPointId());
        statement.bindStringOrNull(start + 2, model.getPointLogId());
        statement.bindStringOrNull(start + 3, model.getRouteLogId());
        statement.bindStringOrNull(start + 4, model.getBluetoothNum());
        statement.bindStringOrNull(start + 5, model.getLocation());
        statement.bindStringOrNull(start + 6, model.getRouteName());
        statement.bindStringOrNull(start + 7, model.getType());
        statement.bindStringOrNull(start + 8, model.getDealUserName());
        statement.bindStringOrNull(start + 9, model.getDealUserPhone());
        statement.bindStringOrNull(start + 10, model.getFinishTime());
        statement.bindStringOrNull(start + 11, model.getStatus());
        statement.bindStringOrNull(start + 12, model.getUuid());
        statement.bindStringOrNull(start + 13, model.getMajor());
        statement.bindStringOrNull(start + 14, model.getMinor());
        // The four int values are bound with bindLong, while the string values use
        // bindStringOrNull, so a null string is stored as NULL.
        statement.bindLong(start + 15, model.getPatrolPointType());
        statement.bindStringOrNull(start + 16, model.getAndroidNumber());
        statement.bindStringOrNull(start + 17, model.getLatitude());
        statement.bindStringOrNull(start + 18, model.getLongitude());
        statement.bindLong(start + 19, model.getRadius());
        statement.bindLong(start + 20, model.getPosition());
        statement.bindLong(start + 21, model.getCamera());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, PatrolPointDetailBean model) {
        // Positions 1 to 21 fill the SET list in column order, the same order as the insert
        // binding.
        statement.bindStringOrNull(1, model.getPointId());
        statement.bindStringOrNull(2, model.getPointLogId());
        statement.bindStringOrNull(3, model.getRouteLogId());
        statement.bindStringOrNull(4, model.getBluetoothNum());
        statement.bindStringOrNull(5, model.getLocation());
        statement.bindStringOrNull(6, model.getRouteName());
        statement.bindStringOrNull(7, model.getType());
        statement.bindStringOrNull(8, model.getDealUserName());
        statement.bindStringOrNull(9, model.getDealUserPhone());
        statement.bindStringOrNull(10, model.getFinishTime());
        statement.bindStringOrNull(11, model.getStatus());
        statement.bindStringOrNull(12, model.getUuid());
        statement.bindStringOrNull(13, model.getMajor());
        statement.bindStringOrNull(14, model.getMinor());
        statement.bindLong(15, model.getPatrolPointType());
        statement.bindStringOrNull(16, model.getAndroidNumber());
        statement.bindStringOrNull(17, model.getLatitude());
        statement.bindStringOrNull(18, model.getLongitude());
        statement.bindLong(19, model.getRadius());
        statement.bindLong(20, model.getPosition());
        statement.bindLong(21, model.getCamera());
        // Position 22 is the WHERE pointLogId and repeats the value from position 2. The row is
        // found by the model's own pointLogId, so an update cannot change which key a row has.
        statement.bindStringOrNull(22, model.getPointLogId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, PatrolPointDetailBean model) {
        // Only the row whose pointLogId equals the model's is removed. Other rows with the same
        // pointId or routeLogId stay.
        statement.bindStringOrNull(1, model.getPointLogId());
    }

    @Override
    public final String getCompiledStatementQuery() {
        // The column list and the 21 placeholders must match the positions used in
        // bindToInsertStatement.
        return "INSERT OR IGNORE INTO `EPatrolPoint`(`pointId`,`pointLogId`,`routeLogId`,`bluetoothNum`,`location`,`routeName`,`type`,`dealUserName`,`dealUserPhone`,`finishTime`,`status`,`uuid`,`major`,`minor`,`patrolPointType`,`androidNumber`,`latitude`,`longitude`,`radius`,`position`,`camera`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // The SET list has 21 placeholders and the WHERE clause adds a 22nd, which is why
        // bindToUpdateStatement binds 22 values.
        return "UPDATE `EPatrolPoint` SET `pointId`=?,`pointLogId`=?,`routeLogId`=?,`bluetoothNum`=?,`location`=?,`routeName`=?,`type`=?,`dealUserName`=?,`dealUserPhone`=?,`finishTime`=?,`status`=?,`uuid`=?,`major`=?,`minor`=?,`patrolPointType`=?,`androidNumber`=?,`latitude`=?,`longitude`=?,`radius`=?,`position`=?,`camera`=? WHERE `pointLogId`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `EPatrolPoint` WHERE `pointLogId`=?";
    }

    @Override
    public final String getCreationQuery() {
        // The key is the single column pointLogId, unlike EPatrolKeyPoint, which keys on contentId
        // and pointLogId together.
        return "CREATE TABLE IF NOT EXISTS `EPatrolPoint`(`pointId` TEXT, `pointLogId` TEXT, `routeLogId` TEXT, `bluetoothNum` TEXT, `location` TEXT, `routeName` TEXT, `type` TEXT, `dealUserName` TEXT, `dealUserPhone` TEXT, `finishTime` TEXT, `status` TEXT, `uuid` TEXT, `major` TEXT, `minor` TEXT, `patrolPointType` INTEGER, `androidNumber` TEXT, `latitude` TEXT, `longitude` TEXT, `radius` INTEGER, `position` INTEGER, `camera` INTEGER, PRIMARY KEY(`pointLogId`))";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, PatrolPointDetailBean model) {
        // Columns are read by name rather than by index, so the order of columns in the cursor
        // does not matter. A column absent from the cursor leaves the field at the cursor's
        // default value.
        model.setPointId(cursor.getStringOrDefault("pointId"));
        model.setPointLogId(cursor.getStringOrDefault("pointLogId"));
        model.setRouteLogId(cursor.getStringOrDefault("routeLogId"));
        model.setBluetoothNum(cursor.getStringOrDefault("bluetoothNum"));
        model.setLocation(cursor.getStringOrDefault("location"));
        model.setRouteName(cursor.getStringOrDefault("routeName"));
        model.setType(cursor.getStringOrDefault("type"));
        model.setDealUserName(cursor.getStringOrDefault("dealUserName"));
        model.setDealUserPhone(cursor.getStringOrDefault("dealUserPhone"));
        model.setFinishTime(cursor.getStringOrDefault("finishTime"));
        model.setStatus(cursor.getStringOrDefault("status"));
        model.setUuid(cursor.getStringOrDefault("uuid"));
        model.setMajor(cursor.getStringOrDefault("major"));
        model.setMinor(cursor.getStringOrDefault("minor"));
        // The four Integer columns are read with getIntOrDefault, so a missing or NULL value does
        // not throw and falls back to the default int.
        model.setPatrolPointType(cursor.getIntOrDefault("patrolPointType"));
        model.setAndroidNumber(cursor.getStringOrDefault("androidNumber"));
        model.setLatitude(cursor.getStringOrDefault("latitude"));
        model.setLongitude(cursor.getStringOrDefault("longitude"));
        model.setRadius(cursor.getIntOrDefault("radius"));
        model.setPosition(cursor.getIntOrDefault("position"));
        model.setCamera(cursor.getIntOrDefault("camera"));
    }

    @Override
    public final boolean exists(PatrolPointDetailBean model, DatabaseWrapper databaseWrapper) {
        // Runs a count query filtered by pointLogId and returns true when at least one row has
        // that key.
        return SQLite.selectCountOf()
        .from(PatrolPointDetailBean.class).where(getPrimaryConditionClause(model)).hasData(databaseWrapper);}

    @Override
    public final OperatorGroup getPrimaryConditionClause(PatrolPointDetailBean model) {
        OperatorGroup operatorGroup = OperatorGroup.clause();
        // Only pointLogId is used, matching the single-column primary key and the WHERE clauses of
        // the update and delete queries.
        operatorGroup.and(pointLogId.eq(model.getPointLogId()));
        return operatorGroup;}
}
