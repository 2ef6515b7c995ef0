// Stand-in for DBFlow 4 (not served): the members this app and its generated *_Table adapters call.
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One SQLite database: its tables (model adapters), its migrations by version, and the open file.
 * A new file gets every table from getCreationQuery(); an older version gets the missing tables and
 * then the migrations of each version above it, in order.
 */
public class DatabaseDefinition {

    private final Class<?> databaseClass;
    private final int version;
    private String databaseName;
    private final Map<Class<?>, ModelAdapter<?>> modelAdapters = new LinkedHashMap<>();
    private final TreeMap<Integer, List<Migration>> migrations = new TreeMap<>();
    private OpenHelper openHelper;

    DatabaseDefinition(Class<?> databaseClass, String databaseName, int version) {
        this.databaseClass = databaseClass;
        this.databaseName = databaseName;
        this.version = version;
    }

    public DatabaseDefinition addModelAdapter(ModelAdapter<?> adapter) {
        modelAdapters.put(adapter.getModelClass(), adapter);
        FlowManager.getDatabaseHolder().putDatabaseForTable(adapter.getModelClass(), this);
        return this;
    }

    /** The migration runs when an existing file is upgraded from below this version. */
    public DatabaseDefinition addMigration(int version, Migration migration) {
        List<Migration> list = migrations.get(version);
        if (list == null) migrations.put(version, list = new ArrayList<>());
        list.add(migration);
        return this;
    }

    public Class<?> getAssociatedDatabaseClassFile() {
        return databaseClass;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public String getDatabaseFileName() {
        return databaseName + ".db";
    }

    public int getDatabaseVersion() {
        return version;
    }

    @SuppressWarnings("unchecked")
    public <T> ModelAdapter<T> getModelAdapterForTable(Class<T> table) {
        return (ModelAdapter<T>) modelAdapters.get(table);
    }

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (openHelper == null) openHelper = new OpenHelper();
        return new DatabaseWrapper(openHelper.getWritableDatabase());
    }

    /** Runs the transaction at once on this thread; it is rolled back if it throws. */
    public void executeTransaction(ITransaction transaction) {
        DatabaseWrapper database = getWritableDatabase();
        database.beginTransaction();
        try {
            transaction.execute(database);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** Builds a transaction that runs on the background transaction queue when executed. */
    public Transaction.Builder beginTransactionAsync(ITransaction transaction) {
        return new Transaction.Builder(transaction, this);
    }

    public synchronized void close() {
        if (openHelper != null) {
            openHelper.close();
            openHelper = null;
        }
    }

    /** Closes the file; the next use opens it again, under the config's name when it gives one. */
    public synchronized void reopen(DatabaseConfig config) {
        close();
        if (config != null && config.getDatabaseName() != null) databaseName = config.getDatabaseName();
    }

    private void createTables(SQLiteDatabase db) {
        for (ModelAdapter<?> adapter : modelAdapters.values()) db.execSQL(adapter.getCreationQuery());
    }

    private class OpenHelper extends SQLiteOpenHelper {

        OpenHelper() {
            super(FlowManager.getContext(), getDatabaseFileName(), null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createTables(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            createTables(db);
            DatabaseWrapper wrapper = new DatabaseWrapper(db);
            for (List<Migration> list : migrations.subMap(oldVersion, false, newVersion, true).values()) {
                for (Migration migration : list) {
                    migration.onPreMigrate();
                    migration.migrate(wrapper);
                    migration.onPostMigrate();
                }
            }
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            createTables(db);
        }
    }
}
