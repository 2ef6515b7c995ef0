package com.braberel.manager.ui.mine.service;

import com.braberel.manager.core.extension.RxKt;
import com.braberel.manager.ui.mine.api.MineService;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;
import io.reactivex.Observable;

/**
 * The profile changes of MineActivity: each call runs on the io thread and answers on the main
 * thread; a failed envelope arrives as an error (ErrorConsumer) with the server's message.
 */
public class MineLoader {
    private MineService service;

    public void creatMineLoader() {
        service = RetrofitManager.createService(MineService.class);
    }

    public Observable<SimpleResp<String>> changeHeadImg(String headPicName) {
        return RxKt.baseTransOf(service.changeHeadImg(headPicName));
    }

    public Observable<SimpleResp<Object>> changeSex(String gender) {
        return RxKt.baseTransOf(service.changeSex(gender));
    }

    public Observable<SimpleResp<Object>> changeBirthday(String birthday) {
        return RxKt.baseTransOf(service.changeBirthday(birthday));
    }

    public Observable<SimpleResp<Object>> getSmsCode(String phone) {
        return RxKt.baseTransOf(service.getSmsCode(phone));
    }

    public Observable<SimpleResp<Object>> changePhoneNum(String newPhone, String oldPhone, String code) {
        return RxKt.baseTransOf(service.changePhoneNum(newPhone, oldPhone, code));
    }
}
