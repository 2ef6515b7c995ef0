// Stand-in for DBFlow 4 (not served): the members this app and its generated *_Table adapters call.
package com.raizlabs.android.dbflow.structure.database.transaction;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raizlabs.android.dbflow.sql.queriable.ModelQueriable;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.List;

/** Runs a select and hands its rows to the callbacks on the main thread. */
public class QueryTransaction<T> implements ITransaction {

    public interface QueryResultListCallback<T> {
        void onListQueryResult(QueryTransaction transaction, @NonNull List<T> tResult);
    }

    public interface QueryResultSingleCallback<T> {
        void onSingleQueryResult(QueryTransaction transaction, @Nullable T tResult);
    }

    private final ModelQueriable<T> queriable;
    private final QueryResultListCallback<T> listCallback;
    private final QueryResultSingleCallback<T> singleCallback;

    public QueryTransaction(ModelQueriable<T> queriable, QueryResultListCallback<T> listCallback,
                            QueryResultSingleCallback<T> singleCallback) {
        this.queriable = queriable;
        this.listCallback = listCallback;
        this.singleCallback = singleCallback;
    }

    @Override
    public void execute(DatabaseWrapper databaseWrapper) {
        final List<T> list = queriable.queryList(databaseWrapper);
        // Callbacks are always posted to the main thread here, while DBFlow runs them on the
        // calling thread when runResultCallbacksOnSameThread is set.
        Transaction.postToMain(new Runnable() {
            @Override
            public void run() {
                if (listCallback != null) listCallback.onListQueryResult(QueryTransaction.this, list);
                if (singleCallback != null) singleCallback.onSingleQueryResult(QueryTransaction.this, list.isEmpty() ? null : list.get(0));
            }
        });
    }
}
