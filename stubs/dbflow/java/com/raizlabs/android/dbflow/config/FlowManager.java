// Stand-in for DBFlow 4 (not served): the members this app and its generated *_Table adapters call.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Entry point. At start-up: init(context or config), then registerDatabase(class, name, version)
 * for each database, adding its tables with DatabaseDefinition.addModelAdapter and its migrations
 * with addMigration. A database file is opened (created or migrated) on first use.
 */
public final class FlowManager {

    private static final DatabaseHolder holder = new DatabaseHolder();
    private static FlowConfig config;

    private FlowManager() {
    }

    public static void init(FlowConfig flowConfig) {
        config = flowConfig;
    }

    public static void init(Context context) {
        init(new FlowConfig.Builder(context).build());
    }

    public static Context getContext() {
        if (config == null) throw new IllegalStateException("FlowManager.init was not called");
        return config.getContext();
    }

    public static DatabaseHolder getDatabaseHolder() {
        return holder;
    }

    /** Registers the database named by databaseClass (file name + ".db") at the given schema version. */
    public static synchronized DatabaseDefinition registerDatabase(Class<?> databaseClass, String name, int version) {
        DatabaseDefinition definition = holder.getDatabase(databaseClass);
        if (definition == null) {
            definition = new DatabaseDefinition(databaseClass, name, version);
            holder.putDatabase(definition);
        }
        return definition;
    }

    public static <T> DatabaseDefinition getDatabase(Class<T> databaseClass) {
        DatabaseDefinition definition = holder.getDatabase(databaseClass);
        if (definition == null) throw new IllegalArgumentException("Database not registered: " + databaseClass.getName());
        return definition;
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition definition = holder.getDatabaseForTable(table);
        if (definition == null) throw new IllegalArgumentException("Model not registered with any database: " + table.getName());
        return definition;
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        return getDatabaseForTable(modelClass).getModelAdapterForTable(modelClass);
    }

    public static ModelAdapter getInstanceAdapter(Class<?> modelClass) {
        return getModelAdapter(modelClass);
    }

    public static String getTableName(Class<?> table) {
        return getModelAdapter(table).getTableName();
    }
}
