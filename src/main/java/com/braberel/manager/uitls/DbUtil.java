/*
 * Database helpers over a DbUtils wrapper. They find user tables through sqlite_master and either
 * drop each one or count its rows. They also save or update one entity with a related list,
 * depending on whether its id already exists.
 */
package com.braberel.manager.uitls;

import android.database.Cursor;

import com.braberel.manager.dbuitls.DbException;
import com.braberel.manager.dbuitls.DbUtils;
import com.braberel.manager.dbuitls.IOUtils;
import com.braberel.manager.dbuitls.db.table.Table;

import java.util.List;

public class DbUtil {
    /**
     * 删除所有表
     */
    public static void dropAllTable(DbUtils dbUtils) throws DbException {
        // Every table listed in sqlite_master except sqlite_sequence is dropped one by one while
        // this cursor is still being read.
        Cursor cursor = dbUtils.execQuery("select name from sqlite_master where type='table' and name <> 'sqlite_sequence' order by name");
        // Each table is dropped with a plain DROP TABLE built from its name, then Table.remove is
        // called with the same name. The cursor is closed in finally, even when a drop throws.
        try {
            while (cursor.moveToNext()) {
                String tableName = cursor.getString(0);
                String sql = String.format("DROP TABLE %s ", tableName);
                dbUtils.execNonQuery(sql);
                Table.remove(dbUtils, tableName);
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * 判断是否有数据
     */
    public static boolean isTableHasData(DbUtils dbUtils) throws DbException {
        // Besides sqlite_sequence, this query also skips android_metadata, which dropAllTable does
        // not exclude.
        Cursor cursor = dbUtils.execQuery("select name from sqlite_master where type='table' and name <> 'android_metadata' and name <> 'sqlite_sequence' order by name");
        while (cursor.moveToNext()) {
            String tableName = cursor.getString(0);
            // Rows in this history table alone do not count as having data.
            if(tableName.equals("com_braberel_manager_model_entity_HistoryEntity")){
                continue;
            }
            String sql = String.format("select count(*) from %s", tableName);
            Cursor cursor_count = dbUtils.execQuery(sql);
            if (cursor_count != null) {
                try {
                    if (cursor_count.moveToNext()) {
                        long count = cursor_count.getLong(0);
                        // Returns at the first table with at least one row. The outer cursor is
                        // closed here and the count cursor in the finally block.
                        if (count > 0) {
                            cursor.close();
                            return true;
                        }
                    }
                } catch (Throwable e) {
                    // Any failure while reading a count is rethrown as DbException after the count
                    // cursor is closed.
                    throw new DbException(e);
                } finally {
                    IOUtils.closeQuietly(cursor_count);
                }
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return false;
    }

    /**
     * 按主键id查找，不存在则保存，存在则更新
     * entity 为要保存的主表数据
     * entities 为另外一张表数据
     */
    public static <T> void saveOrupdate(DbUtils db, Class<T> clazz, Object id, Object entity, List<?> entities) {
        try {
            // The lookup by id decides between the save path and the update path.
            T tmp = db.findById(clazz, id);
            // No row with this id: entity is saved, and a non-empty entities list is also saved
            // through saveBindingIdAll.
            if(tmp == null){
                if(entities == null || entities.size() == 0){
                    db.save(entity);
                }else{
                    db.save(entity);
                    db.saveBindingIdAll(entities);
                }
            }else{
                db.update(entity);
                // On update, a non-null list goes through saveOrUpdateAll, even when it is empty.
                // Any exception in either path is printed and not passed to the caller.
                if(entities != null){
                    db.saveOrUpdateAll(entities);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
