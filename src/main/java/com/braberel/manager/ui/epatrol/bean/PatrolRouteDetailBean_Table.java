/*
 * Maps PatrolRouteDetailBean objects to rows of the SQLite table EPatrolRoute for the DBFlow
 * library, which calls these methods to create the table, insert, update, delete, check existence
 * and load models from cursors. Seventeen columns, one per model property, appear in one fixed
 * order in ALL_COLUMN_PROPERTIES, the insert and update SQL, and the insert and update binding
 * methods, so a column change has to be made in all of them together. routeLogId is the primary
 * key and is the only column used by the update and delete WHERE clauses and by exists. Strings
 * are stored as TEXT, counts as INTEGER, and change as INTEGER 0 or 1.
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

/**
 * Adapter between PatrolRouteDetailBean and its table; it holds no per-instance state beyond the
 * DatabaseDefinition handed to the superclass.
 */
public final class PatrolRouteDetailBean_Table extends ModelAdapter<PatrolRouteDetailBean> {
  /**
   * Each static Property names one column and can be used in query conditions, for example
   * routeLogId.eq(id) as getPrimaryConditionClause does.
   */
  public static final Property<String> dealUserId = new Property<String>(PatrolRouteDetailBean.class, "dealUserId");

  public static final Property<String> dealUserPhone = new Property<String>(PatrolRouteDetailBean.class, "dealUserPhone");

  public static final Property<String> rule = new Property<String>(PatrolRouteDetailBean.class, "rule");

  public static final Property<String> communityId = new Property<String>(PatrolRouteDetailBean.class, "communityId");

  public static final Property<String> routeId = new Property<String>(PatrolRouteDetailBean.class, "routeId");

  /**
   * Primary Key
   */
  public static final Property<String> routeLogId = new Property<String>(PatrolRouteDetailBean.class, "routeLogId");

  public static final Property<String> routeName = new Property<String>(PatrolRouteDetailBean.class, "routeName");

  public static final Property<String> status = new Property<String>(PatrolRouteDetailBean.class, "status");

  public static final Property<String> planBeginTime = new Property<String>(PatrolRouteDetailBean.class, "planBeginTime");

  public static final Property<String> planEndTime = new Property<String>(PatrolRouteDetailBean.class, "planEndTime");

  public static final Property<String> actualTime = new Property<String>(PatrolRouteDetailBean.class, "actualTime");

  public static final Property<String> finishTime = new Property<String>(PatrolRouteDetailBean.class, "finishTime");

  public static final Property<Integer> pointCount = new Property<Integer>(PatrolRouteDetailBean.class, "pointCount");

  public static final Property<Integer> notDoneCount = new Property<Integer>(PatrolRouteDetailBean.class, "notDoneCount");

  public static final Property<String> dealUserName = new Property<String>(PatrolRouteDetailBean.class, "dealUserName");

  public static final Property<Boolean> change = new Property<Boolean>(PatrolRouteDetailBean.class, "change");

  public static final Property<String> nextPointName = new Property<String>(PatrolRouteDetailBean.class, "nextPointName");

  /**
   * Listed in the same order as the INSERT column list, so position i here matches placeholder i+1
   * of the compiled insert statement.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{dealUserId,dealUserPhone,rule,communityId,routeId,routeLogId,routeName,status,planBeginTime,planEndTime,actualTime,finishTime,pointCount,notDoneCount,dealUserName,change,nextPointName};

  public PatrolRouteDetailBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<PatrolRouteDetailBean> getModelClass() {
    return PatrolRouteDetailBean.class;
  }

  @Override
  public final String getTableName() {
    // The table name is quoted with backticks and differs from the model class name, so raw SQL
    // has to refer to EPatrolRoute.
    return "`EPatrolRoute`";
  }

  @Override
  public final PatrolRouteDetailBean newInstance() {
    return new PatrolRouteDetailBean();
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // Inserts run as INSERT OR IGNORE. Inserting a model whose routeLogId already exists leaves
    // the stored row unchanged and raises no error, so refreshing an existing row needs an update.
    return ConflictAction.IGNORE;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Normalizes the lookup key so that both status and `status` match the quoted case labels; a
    // name from another table falls through to the exception.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`dealUserId`": {
        return dealUserId;
      }
      case "`dealUserPhone`": {
        return dealUserPhone;
      }
      case "`rule`": {
        return rule;
      }
      case "`communityId`": {
        return communityId;
      }
      case "`routeId`": {
        return routeId;
      }
      case "`routeLogId`": {
        return routeLogId;
      }
      case "`routeName`": {
        return routeName;
      }
      case "`status`": {
        return status;
      }
      case "`planBeginTime`": {
        return planBeginTime;
      }
      case "`planEndTime`": {
        return planEndTime;
      }
      case "`actualTime`": {
        return actualTime;
      }
      case "`finishTime`": {
        return finishTime;
      }
      case "`pointCount`": {
        return pointCount;
      }
      case "`notDoneCount`": {
        return notDoneCount;
      }
      case "`dealUserName`": {
        return dealUserName;
      }
      case "`change`": {
        return change;
      }
      case "`nextPointName`": {
        return nextPointName;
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
  public final void bindToInsertValues(ContentValues values, PatrolRouteDetailBean model) {
    // ContentValues keys are the backtick-quoted column names; a null String from a getter is
    // stored as SQL NULL.
    values.put("`dealUserId`", model.getDealUserId());
    values.put("`dealUserPhone`", model.getDealUserPhone());
    values.put("`rule`", model.getRule());
    values.put("`communityId`", model.getCommunityId());
    values.put("`routeId`", model.getRouteId());
    values.put("`routeLogId`", model.getRouteLogId());
    values.put("`routeName`", model.getRouteName());
    values.put("`status`", model.getStatus());
    values.put("`planBeginTime`", model.getPlanBeginTime());
    values.put("`planEndTime`", model.getPlanEndTime());
    values.put("`actualTime`", model.getActualTime());
    values.put("`finishTime`", model.getFinishTime());
    values.put("`pointCount`", model.getPointCount());
    values.put("`notDoneCount`", model.getNotDoneCount());
    values.put("`dealUserName`", model.getDealUserName());
    // change is stored as 1 or 0 because SQLite has no boolean type; loadFromCursor reads it back
    // with getBoolean.
    values.put("`change`", model.isChange() ? 1 : 0);
    values.put("`nextPointName`", model.getNextPointName());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PatrolRouteDetailBean model,
      int start) {
    // start shifts every index so these bindings can follow other parameters. With start 0,
    // dealUserId goes to placeholder 1 and nextPointName to 17, matching
    // getCompiledStatementQuery.
    statement.bindStringOrNull(1 + start, model.getDealUserId());
    statement.bindStringOrNull(2 + start, model.getDealUserPhone());
    statement.bindStringOrNull(3 + start, model.getRule());
    statement.bindStringOrNull(4 + start, model.getCommunityId());
    statement.bindStringOrNull(5 + start, model.getRouteId());
    statement.bindStringOrNull(6 + start, model.getRouteLogId());
    statement.bindStringOrNull(7 + start, model.getRouteName());
    statement.bindStringOrNull(8 + start, model.getStatus());
    statement.bindStringOrNull(9 + start, model.getPlanBeginTime());
    statement.bindStringOrNull(10 + start, model.getPlanEndTime());
    statement.bindStringOrNull(11 + start, model.getActualTime());
    statement.bindStringOrNull(12 + start, model.getFinishTime());
    // The counts are bound as longs, and an int value always fits.
    statement.bindLong(13 + start, model.getPointCount());
    statement.bindLong(14 + start, model.getNotDoneCount());
    statement.bindStringOrNull(15 + start, model.getDealUserName());
    statement.bindLong(16 + start, model.isChange() ? 1L : 0L);
    statement.bindStringOrNull(17 + start, model.getNextPointName());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, PatrolRouteDetailBean model) {
    // Placeholders 1 to 17 fill the SET list in the column order of getUpdateStatementQuery.
    statement.bindStringOrNull(1, model.getDealUserId());
    statement.bindStringOrNull(2, model.getDealUserPhone());
    statement.bindStringOrNull(3, model.getRule());
    statement.bindStringOrNull(4, model.getCommunityId());
    statement.bindStringOrNull(5, model.getRouteId());
    statement.bindStringOrNull(6, model.getRouteLogId());
    statement.bindStringOrNull(7, model.getRouteName());
    statement.bindStringOrNull(8, model.getStatus());
    statement.bindStringOrNull(9, model.getPlanBeginTime());
    statement.bindStringOrNull(10, model.getPlanEndTime());
    statement.bindStringOrNull(11, model.getActualTime());
    statement.bindStringOrNull(12, model.getFinishTime());
    statement.bindLong(13, model.getPointCount());
    statement.bindLong(14, model.getNotDoneCount());
    statement.bindStringOrNull(15, model.getDealUserName());
    statement.bindLong(16, model.isChange() ? 1L : 0L);
    statement.bindStringOrNull(17, model.getNextPointName());
    // Placeholder 18 feeds WHERE routeLogId and takes the model's current key. Because SET writes
    // that same value, an update cannot move a row to a new key, and if no row has that key
    // nothing changes.
    statement.bindStringOrNull(18, model.getRouteLogId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, PatrolRouteDetailBean model) {
    // Binds the only placeholder of the delete query. A model with a null routeLogId matches no
    // row, since routeLogId = NULL is never true in SQL.
    statement.bindStringOrNull(1, model.getRouteLogId());
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR IGNORE INTO `EPatrolRoute`(`dealUserId`,`dealUserPhone`,`rule`,`communityId`,`routeId`,`routeLogId`,`routeName`,`status`,`planBeginTime`,`planEndTime`,`actualTime`,`finishTime`,`pointCount`,`notDoneCount`,`dealUserName`,`change`,`nextPointName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `EPatrolRoute` SET `dealUserId`=?,`dealUserPhone`=?,`rule`=?,`communityId`=?,`routeId`=?,`routeLogId`=?,`routeName`=?,`status`=?,`planBeginTime`=?,`planEndTime`=?,`actualTime`=?,`finishTime`=?,`pointCount`=?,`notDoneCount`=?,`dealUserName`=?,`change`=?,`nextPointName`=? WHERE `routeLogId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `EPatrolRoute` WHERE `routeLogId`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run against an existing database without error. It never alters a
    // table that is already there, so a column added here does not appear in such a table.
    return "CREATE TABLE IF NOT EXISTS `EPatrolRoute`(`dealUserId` TEXT, `dealUserPhone` TEXT, `rule` TEXT, `communityId` TEXT, `routeId` TEXT, `routeLogId` TEXT, `routeName` TEXT, `status` TEXT, `planBeginTime` TEXT, `planEndTime` TEXT, `actualTime` TEXT, `finishTime` TEXT, `pointCount` INTEGER, `notDoneCount` INTEGER, `dealUserName` TEXT, `change` INTEGER, `nextPointName` TEXT, PRIMARY KEY(`routeLogId`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, PatrolRouteDetailBean model) {
    // getStringOrDefault and getIntOrDefault give null or 0 when the column is absent from the
    // cursor or holds NULL, so a partial projection leaves those fields empty instead of failing.
    model.setDealUserId(cursor.getStringOrDefault("dealUserId"));
    model.setDealUserPhone(cursor.getStringOrDefault("dealUserPhone"));
    model.setRule(cursor.getStringOrDefault("rule"));
    model.setCommunityId(cursor.getStringOrDefault("communityId"));
    model.setRouteId(cursor.getStringOrDefault("routeId"));
    model.setRouteLogId(cursor.getStringOrDefault("routeLogId"));
    model.setRouteName(cursor.getStringOrDefault("routeName"));
    model.setStatus(cursor.getStringOrDefault("status"));
    model.setPlanBeginTime(cursor.getStringOrDefault("planBeginTime"));
    model.setPlanEndTime(cursor.getStringOrDefault("planEndTime"));
    model.setActualTime(cursor.getStringOrDefault("actualTime"));
    model.setFinishTime(cursor.getStringOrDefault("finishTime"));
    model.setPointCount(cursor.getIntOrDefault("pointCount"));
    model.setNotDoneCount(cursor.getIntOrDefault("notDoneCount"));
    model.setDealUserName(cursor.getStringOrDefault("dealUserName"));
    // change is read by hand. Index -1 means the cursor lacks the column, and both that case and a
    // NULL value set false.
    int index_change = cursor.getColumnIndex("change");
    if(index_change != -1 && !cursor.isNull(index_change)) {
      model.setChange(cursor.getBoolean(index_change));
    } else {
      model.setChange(false);
    }
    model.setNextPointName(cursor.getStringOrDefault("nextPointName"));
  }

  @Override
  public final boolean exists(PatrolRouteDetailBean model, DatabaseWrapper wrapper) {
    // Runs SELECT COUNT over EPatrolRoute, filtered by the primary-key clause, and is true when a
    // row with the model's routeLogId is present.
    return SQLite.selectCountOf()
    .from(PatrolRouteDetailBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(PatrolRouteDetailBean model) {
    // Builds the key condition used by exists: routeLogId equal to the model's value, with no
    // other column, matching the table's PRIMARY KEY.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(routeLogId.eq(model.getRouteLogId()));
    return clause;
  }
}
