// Stand-in for DBFlow 4 (not served): the members this app and its generated *_Table adapters call.
package com.raizlabs.android.dbflow.structure.database.transaction;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs an ITransaction inside a database transaction on the single background transaction queue,
 * then reports success or the error on the main thread.
 */
public final class Transaction {

    public interface Success {
        void onSuccess(@NonNull Transaction transaction);
    }

    public interface Error {
        void onError(@NonNull Transaction transaction, @NonNull Throwable error);
    }

    private static final ExecutorService QUEUE = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "DBFlow Transaction Queue");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final ITransaction transaction;
    private final DatabaseDefinition databaseDefinition;
    private final Success success;
    private final Error error;

    private Transaction(Builder builder) {
        this.transaction = builder.transaction;
        this.databaseDefinition = builder.databaseDefinition;
        this.success = builder.success;
        this.error = builder.error;
    }

    public ITransaction transaction() {
        return transaction;
    }

    /** Runs the given work on the background transaction queue. */
    public static void enqueue(Runnable work) {
        QUEUE.execute(work);
    }

    public static void postToMain(Runnable work) {
        new Handler(Looper.getMainLooper()).post(work);
    }

    public void execute() {
        enqueue(new Runnable() {
            @Override
            public void run() {
                try {
                    // If no error callback is set, a failure is only logged here, whereas DBFlow's
                    // Transaction rethrows it wrapped in a RuntimeException.
                    databaseDefinition.executeTransaction(transaction);
                    if (success != null) postToMain(new Runnable() {
                        @Override
                        public void run() {
                            success.onSuccess(Transaction.this);
                        }
                    });
                } catch (final Throwable t) {
                    if (error != null) postToMain(new Runnable() {
                        @Override
                        public void run() {
                            error.onError(Transaction.this, t);
                        }
                    });
                    else Log.e("DBFlow", "Transaction failed", t);
                }
            }
        });
    }

    public static final class Builder {
        private final ITransaction transaction;
        private final DatabaseDefinition databaseDefinition;
        private Success success;
        private Error error;

        public Builder(@NonNull ITransaction transaction, @NonNull DatabaseDefinition databaseDefinition) {
            this.transaction = transaction;
            this.databaseDefinition = databaseDefinition;
        }

        public Builder success(Success success) {
            this.success = success;
            return this;
        }

        public Builder error(Error error) {
            this.error = error;
            return this;
        }

        public Transaction build() {
            return new Transaction(this);
        }

        public void execute() {
            build().execute();
        }
    }
}
