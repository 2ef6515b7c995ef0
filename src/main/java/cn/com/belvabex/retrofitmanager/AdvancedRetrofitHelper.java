/*
 * Keeps two maps keyed by owner, one of enqueued Calls and one of Rx subscriptions, each guarded
 * by locking on the map itself. enqueue records the call, handles the callback on the main thread,
 * removes the call and then sorts the outcome. The Rx transformers record a subscription on
 * subscribe and remove it in doFinally. releaseResourcesFor empties both entries for an owner,
 * canceling its calls and disposing its subscriptions.
 */
package cn.com.belvabex.retrofitmanager;

import android.os.Looper;

import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;
import cn.com.belvabex.retrofitmanager.rx.ApiException;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs calls for an owner (activity, fragment, service or any key): status "100" goes to
 * onSuccess, a status the interceptor takes to onIntercepted, any other status or a network
 * failure to onError; onEnd follows each. {@link #releaseResourcesFor} cancels what the owner
 * still has running.
 */
public class AdvancedRetrofitHelper {

    /**
     * Owners are matched by equals and hashCode; an owner's entry is removed once its list is
     * empty.
     */
    private static final Map<Object, List<Call<?>>> CALLS = new HashMap<>();
    private static final Map<Object, CompositeDisposable> DISPOSABLES = new HashMap<>();

    public static <T extends BaseResp> void enqueue(Object owner, Call<T> call, AdvancedRetrofitCallback<T> callback) {
        enqueue(owner, call, callback, true);
    }

    /**
     * With shouldAddCall false the call is not recorded, so cancelCalls cannot reach it.
     */
    public static <T extends BaseResp> void enqueue(final Object owner, Call<T> call,
                                                    final AdvancedRetrofitCallback<T> callback, final boolean shouldAddCall) {
        if (shouldAddCall) {
            addCall(owner, call);
        }
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // A callback delivered off the main thread runs this same method again through the
                // main handler.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    RetrofitManager.MAIN.post(() -> onResponse(call, response));
                    return;
                }
                // Removed before the cancel check, so canceled calls do not stay recorded.
                removeCall(owner, call);
                // A canceled call reports onCanceled and returns at once.
                if (call.isCanceled()) {
                    callback.onCanceled();
                    return;
                }
                T body = response.body();
                if (!response.isSuccessful() || body == null) {
                    // HTTP failures and empty bodies get a new BaseResp whose status is the HTTP
                    // code, e.g. 500 becomes "500".
                    callback.onError(call, new BaseResp(String.valueOf(response.code()), "服务器异常，请稍后重试"));
                } else if (BaseResp.STATUS_SUCCESS.equals(body.getStatus())) {
                    callback.onSuccess(call, body);
                } else if (RetrofitManager.intercept(owner, body)) {
                    callback.onIntercepted(call, body);
                } else {
                    callback.onError(call, body);
                }
                callback.onEnd(call);
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    RetrofitManager.MAIN.post(() -> onFailure(call, t));
                    return;
                }
                removeCall(owner, call);
                if (call.isCanceled()) {
                    callback.onCanceled();
                    return;
                }
                // Thrown failures get status "-1", with a message chosen by exception type in
                // networkMessage.
                callback.onError(call, new BaseResp(ApiException.NETWORK_ERROR, ApiException.networkMessage(t)));
                callback.onEnd(call);
            }
        });
    }

    /** io thread for the request, main thread for the result; a failed status becomes an {@link ApiException}. */
    public static <T extends BaseResp> ObservableTransformer<T, T> rxObservableTransformer(final Object owner) {
        // defer gives each subscription its own holder, so one transformer can serve several
        // subscribers.
        return upstream -> Observable.defer(() -> {
            final AtomicReference<Disposable> subscription = new AtomicReference<>();
            return upstream.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map((Function<T, T>) resp -> {
                        if (BaseResp.STATUS_SUCCESS.equals(resp.getStatus())) {
                            return resp;
                        }
                        throw new ApiException(resp, RetrofitManager.intercept(owner, resp));
                    })
                    .doOnSubscribe(d -> {
                        // Records the downstream disposable, so disposing it from
                        // releaseResourcesFor cancels the request and the delivery alike.
                        subscription.set(d);
                        addDisposable(owner, d);
                    })
                    .doFinally(() -> removeDisposable(owner, subscription.get()));
        });
    }

    /** For SimpleResp&lt;T&gt; chains; with observeOnMain false the result stays on the io thread. */
    public static <T> ObservableTransformer<SimpleResp<T>, SimpleResp<T>> rxObservableTransformer(final Object owner, final boolean observeOnMain) {
        // The checked chain already delivers on main; when observeOnMain is false, an extra
        // observeOn moves results back to an io thread.
        final ObservableTransformer<SimpleResp<T>, SimpleResp<T>> checked = rxObservableTransformer(owner);
        if (observeOnMain) {
            return checked;
        }
        return upstream -> Observable.wrap(checked.apply(upstream)).observeOn(Schedulers.io());
    }

    public static void cancelCalls(Object owner) {
        List<Call<?>> calls;
        synchronized (CALLS) {
            // Taken out under the lock and canceled outside it; each canceled call later finds no
            // list in removeCall.
            calls = CALLS.remove(owner);
        }
        if (calls != null) {
            for (Call<?> call : calls) {
                call.cancel();
            }
        }
    }

    public static void releaseResourcesFor(Object owner) {
        cancelCalls(owner);
        CompositeDisposable disposables;
        synchronized (DISPOSABLES) {
            disposables = DISPOSABLES.remove(owner);
        }
        if (disposables != null) {
            // Disposing runs each doFinally, which then finds no entry because it was removed
            // above.
            disposables.dispose();
        }
    }

    private static void addCall(Object owner, Call<?> call) {
        synchronized (CALLS) {
            List<Call<?>> calls = CALLS.get(owner);
            if (calls == null) {
                calls = new ArrayList<>();
                CALLS.put(owner, calls);
            }
            calls.add(call);
        }
    }

    private static void removeCall(Object owner, Call<?> call) {
        synchronized (CALLS) {
            List<Call<?>> calls = CALLS.get(owner);
            if (calls != null) {
                calls.remove(call);
                if (calls.isEmpty()) {
                    CALLS.remove(owner);
                }
            }
        }
    }

    private static void removeDisposable(Object owner, Disposable disposable) {
        synchronized (DISPOSABLES) {
            CompositeDisposable disposables = DISPOSABLES.get(owner);
            if (disposables != null && disposable != null) {
                disposables.delete(disposable);
                // Same cleanup as in removeCall: an owner without live subscriptions leaves the
                // map.
                if (disposables.size() == 0) {
                    DISPOSABLES.remove(owner);
                }
            }
        }
    }

    private static void addDisposable(Object owner, Disposable disposable) {
        synchronized (DISPOSABLES) {
            CompositeDisposable disposables = DISPOSABLES.get(owner);
            if (disposables == null) {
                disposables = new CompositeDisposable();
                DISPOSABLES.put(owner, disposables);
            }
            disposables.add(disposable);
        }
    }
}
