/*
 * Fetches region permissions from PermissionManager and records whether any entry qualifies. The
 * qualifying entry's URL is kept in SharedPreferences through SPStaticUtils under the key
 * PermissionDtoUrl. Both region overloads subscribe to the same regionPermission stream and apply
 * the same rule, and the second also reports the outcome to a Permission callback. The shared
 * state is the public isPermissionDto flag plus the stored URL, and each emission or error
 * rewrites it.
 */
package com.braberel.region;

import com.blankj.utilcode.util.SPStaticUtils;
import com.orhanobut.logger.Logger;
import com.wi.share.common.util.CollectionVerify;
import com.wi.share.xiang.yuan.entity.PermissionDto;
import com.wi.share.xiang.yuan.manager.PermissionManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class PermissionManagerHelper {
    private PermissionManager permissionManager;
    /**
     * Holds the result of the latest emission or error, and stays false until a region call
     * delivers a match.
     */
    public boolean isPermissionDto =false;

    public PermissionManagerHelper(){
        permissionManager=new PermissionManager();
    }

    public void region(){
        permissionManager.regionPermission().subscribe(new Observer<List<PermissionDto>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<PermissionDto> permissionDtoList) {
                if (CollectionVerify.isEffective(permissionDtoList)){
                    // Scans in order and stops at the first entry with perType 1 and skipType 2.
                    // Each earlier non-matching entry clears the flag and the URL, and the match
                    // then overwrites both. For entries typed (1,1) then (1,2), the stored value
                    // ends as the second entry's URL and the flag ends true.
                    for (PermissionDto permissionDto:permissionDtoList){
                        if (permissionDto.getPerType() == 1 && permissionDto.getSkipType() == 2){
                            String url = permissionDto.getUrl();
                            SPStaticUtils.put("PermissionDtoUrl", url);
                            isPermissionDto = true;
                            break;
                        }
                        else{
                            isPermissionDto = false;
                            SPStaticUtils.put("PermissionDtoUrl","");
                        }
                    }
                    Logger.e("PermissionDtoUrl："+SPStaticUtils.getString("PermissionDtoUrl","" ));
                }else{
                    // A list that fails CollectionVerify.isEffective clears only the flag, and the
                    // stored URL is left as it was.
                    isPermissionDto = false;

                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed request counts as no match and empties the stored URL.
                isPermissionDto = false;
                SPStaticUtils.put("PermissionDtoUrl","");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Uses the same matching rule as region(), but reports to permission: success on the first
     * match, and error when nothing matches, the list is ineffective or the stream fails.
     */
    public void region(Permission permission){
        permissionManager.regionPermission().subscribe(new Observer<List<PermissionDto>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<PermissionDto> permissionDtoList) {
                if (CollectionVerify.isEffective(permissionDtoList)){
                    for (PermissionDto permissionDto:permissionDtoList){
                        if (permissionDto.getPerType() == 1 && permissionDto.getSkipType() == 2){
                            String url = permissionDto.getUrl();
                            SPStaticUtils.put("PermissionDtoUrl",url);
                            isPermissionDto = true;
                            permission.success();
                            break;
                        }
                        else{
                            isPermissionDto = false;
                            SPStaticUtils.put("PermissionDtoUrl","");
                        }
                    }
                    // Runs after the loop, so a match has already set the flag true and error is
                    // skipped.
                    if (!isPermissionDto){
                        // No matching entry: the outcome is reported once.
                        permission.error();
                    }
                    Logger.e("PermissionDtoUrl："+SPStaticUtils.getString("PermissionDtoUrl","" ));
                }else{
                    isPermissionDto = false;
                    permission.error();
                }
            }

            @Override
            public void onError(Throwable e) {
                isPermissionDto = false;
                SPStaticUtils.put("PermissionDtoUrl","");
                permission.error();
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
