// Stand-in for EasyPhotos (com.huantansheng.easyphotos.builder): a headless fragment that runs the picker and hands its result to a SelectCallback.
package com.huantansheng.easyphotos.builder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;

public class ResultFragment extends Fragment {
    private Intent intent;
    private SelectCallback callback;

    static void start(FragmentActivity activity, Intent intent, SelectCallback callback) {
        ResultFragment f = new ResultFragment();
        f.intent = intent;
        f.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(f, "EasyPhotos").commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (intent == null) remove(); else startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        remove();
        if (callback == null) return;
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(EasyPhotos.RESULT_PATHS);
        if (resultCode != Activity.RESULT_OK || paths == null) {
            callback.onCancel();
            return;
        }
        ArrayList<Photo> photos = new ArrayList<>();
        for (String p : paths) {
            File f = new File(p);
            // Width, height and duration are left at 0 and the type is always image/jpeg, whereas
            // EasyPhotos fills these fields from the media store.
            photos.add(new Photo(f.getName(), p, f.lastModified(), 0, 0, f.length(), 0L, "image/jpeg"));
        }
        callback.onResult(photos, paths, false);
    }

    private void remove() {
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
