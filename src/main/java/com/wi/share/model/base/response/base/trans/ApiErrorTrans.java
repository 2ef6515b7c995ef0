/*
 * RxJava transformer that turns each ApiResult into true on success or into an HttpRespException
 * error otherwise.
 */
package com.wi.share.model.base.response.base.trans;

import com.wi.share.model.base.response.HttpRespException;
import com.wi.share.model.base.response.ResultCodeHelper;
import com.wi.share.model.base.response.base.ApiResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

public class ApiErrorTrans implements ObservableTransformer<ApiResult, Boolean> {

    private String emptyErrorMsg;

    public ApiErrorTrans(String msgIfDataEmpty) {
        emptyErrorMsg = msgIfDataEmpty;
    }

    @Override
    public ObservableSource<Boolean> apply(Observable<ApiResult> upstream) {
        return upstream.flatMap(new Function<ApiResult, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(ApiResult apiResult) throws Exception {
                if (ResultCodeHelper.success(apiResult)) {
                    // A failure never emits false; subscribers see it only through onError, so the
                    // Boolean is always true when it arrives.
                    return Observable.just(true);
                } else {
                    if (apiResult == null) {
                        // A null result is reported with code -1 and the message given to the
                        // constructor.
                        return Observable.error(new HttpRespException(-1, emptyErrorMsg));
                    } else {
                        // Otherwise the server's own code and message are carried through
                        // unchanged.
                        return Observable.error(new HttpRespException(apiResult));
                    }

                }
            }
        });
    }
}
