// Stand-in for DBFlow 4 (not served): the members this app and its generated *_Table adapters call.
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Saves, inserts or updates a batch of models with one adapter. */
public class FastStoreModelTransaction<T> implements ITransaction {

    private enum Mode { SAVE, INSERT, UPDATE }

    private final ModelAdapter<T> adapter;
    private final Mode mode;
    private final List<T> models;

    private FastStoreModelTransaction(Builder<T> builder) {
        this.adapter = builder.adapter;
        this.mode = builder.mode;
        this.models = builder.models;
    }

    public static <T> Builder<T> saveBuilder(ModelAdapter<T> adapter) {
        return new Builder<>(adapter, Mode.SAVE);
    }

    public static <T> Builder<T> insertBuilder(ModelAdapter<T> adapter) {
        return new Builder<>(adapter, Mode.INSERT);
    }

    public static <T> Builder<T> updateBuilder(ModelAdapter<T> adapter) {
        return new Builder<>(adapter, Mode.UPDATE);
    }

    @Override
    public void execute(DatabaseWrapper databaseWrapper) {
        // Each model gets its own save, insert or update call here, while DBFlow passes the whole
        // list to the adapter's saveAll, insertAll or updateAll.
        for (T model : models) {
            if (mode == Mode.SAVE) adapter.save(model, databaseWrapper);
            else if (mode == Mode.INSERT) adapter.insert(model, databaseWrapper);
            else adapter.update(model, databaseWrapper);
        }
    }

    public static final class Builder<T> {
        private final ModelAdapter<T> adapter;
        private final Mode mode;
        private final List<T> models = new ArrayList<>();

        Builder(ModelAdapter<T> adapter, Mode mode) {
            this.adapter = adapter;
            this.mode = mode;
        }

        public Builder<T> add(T model) {
            models.add(model);
            return this;
        }

        public Builder<T> addAll(Collection<? extends T> list) {
            if (list != null) models.addAll(list);
            return this;
        }

        public FastStoreModelTransaction<T> build() {
            return new FastStoreModelTransaction<>(this);
        }
    }
}
