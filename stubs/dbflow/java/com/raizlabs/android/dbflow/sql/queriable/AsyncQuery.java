// Stand-in for DBFlow 4 (not served): the members this app and its generated *_Table adapters call.
package com.raizlabs.android.dbflow.sql.queriable;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

/** A statement run in the background; query results reach the callbacks on the main thread. */
public class AsyncQuery<T> {

    private final ModelQueriable<T> queriable;
    private QueryTransaction.QueryResultListCallback<T> listCallback;
    private QueryTransaction.QueryResultSingleCallback<T> singleCallback;

    public AsyncQuery(ModelQueriable<T> queriable) {
        this.queriable = queriable;
    }

    public AsyncQuery<T> queryListResultCallback(QueryTransaction.QueryResultListCallback<T> callback) {
        this.listCallback = callback;
        return this;
    }

    public AsyncQuery<T> querySingleResultCallback(QueryTransaction.QueryResultSingleCallback<T> callback) {
        this.singleCallback = callback;
        return this;
    }

    /**
     * Unlike DBFlow's AsyncQuery, this stub has no queryResultCallback for a CursorResult and no
     * error or success callbacks.
     */
    public void execute() {
        ITransaction transaction;
        if (listCallback != null || singleCallback != null) {
            transaction = new QueryTransaction<>(queriable, listCallback, singleCallback);
        } else {
            transaction = new ITransaction() {
                @Override
                public void execute(DatabaseWrapper databaseWrapper) {
                    queriable.execute(databaseWrapper);
                }
            };
        }
        FlowManager.getDatabaseForTable(queriable.getTable()).beginTransactionAsync(transaction).execute();
    }
}
