/*
 * RxJava transformer that unwraps each ApiDataResult into its data or into an HttpRespException
 * error, using ResultCodeHelper.success to decide.
 */
package com.wi.share.model.base.response.base.trans;

import com.wi.share.model.base.response.HttpRespException;
import com.wi.share.model.base.response.ResultCodeHelper;
import com.wi.share.model.base.response.base.ApiDataResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

public class ApiDataErrorTrans<T> implements ObservableTransformer<ApiDataResult<T>, T> {

    /**
     * Used only as the message of the code -1 error raised for a null result, never for a failed
     * result.
     */
    private String emptyErrorMsg;

    public ApiDataErrorTrans(String msgIfDataEmpty) {
        emptyErrorMsg = msgIfDataEmpty;
    }


    @Override
    public ObservableSource<T> apply(Observable<ApiDataResult<T>> upstream) {
        return upstream.flatMap(new Function<ApiDataResult<T>, ObservableSource<T>>() {
            @Override
            public ObservableSource<T> apply(ApiDataResult<T> apiDataResult) throws Exception {
                if (ResultCodeHelper.success(apiDataResult)) {
                    return Observable.just(apiDataResult.getData());
                } else {
                    if (apiDataResult == null) {
                        return Observable.error(new HttpRespException(-1, emptyErrorMsg));
                    } else {
                        // A failed result becomes an error carrying its own code and message, e.g.
                        // code 200 with its msg ends the stream with HttpRespException(200, msg).
                        return Observable.error(new HttpRespException(apiDataResult));
                    }

                }
            }
        });
    }
}
