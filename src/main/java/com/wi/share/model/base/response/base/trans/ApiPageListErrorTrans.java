/*
 * RxJava transformer that unwraps each ApiPageListResult into its result list on success, or ends
 * the stream with an HttpRespException carrying the server code or code -1.
 */
package com.wi.share.model.base.response.base.trans;

import com.orhanobut.logger.Logger;
import com.wi.share.model.base.response.HttpRespException;
import com.wi.share.model.base.response.ResultCodeHelper;
import com.wi.share.model.base.response.base.ApiPageListResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import java.util.List;

public class ApiPageListErrorTrans<T> implements ObservableTransformer<ApiPageListResult<T>, List<T>> {

    /**
     * Message for the code -1 error when the result itself is null.
     */
    private String emptyErrorMsg;

    public ApiPageListErrorTrans(String msgIfDataEmpty) {
        emptyErrorMsg = msgIfDataEmpty;
    }

    @Override
    public ObservableSource<List<T>> apply(Observable<ApiPageListResult<T>> upstream) {
        return upstream.flatMap(new Function<ApiPageListResult<T>, ObservableSource<List<T>>>() {
            @Override
            public ObservableSource<List<T>> apply(ApiPageListResult<T> apiPageListResult) throws Exception {
                if (ResultCodeHelper.success(apiPageListResult)) {
                    // Emits the whole page list as one item rather than emitting its elements
                    // individually.
                    return Observable.just(apiPageListResult.getResultDataList());
                } else {
                    if (apiPageListResult == null) {
                        // Each failure branch logs a distinct fixed marker through Logger before
                        // erroring, telling the null case apart from a server failure in the log.
                        Logger.e("------111----");
                        return Observable.error(new HttpRespException(-1, emptyErrorMsg));
                    } else {
                        Logger.e("------222----");
                        return Observable.error(new HttpRespException(apiPageListResult));
                    }

                }
            }
        });
    }
}
