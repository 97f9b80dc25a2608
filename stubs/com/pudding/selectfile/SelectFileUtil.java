package com.pudding.selectfile;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

/**
 * Stand-in for the file-picker library: it starts the system picker from a headless fragment of
 * the activity and hands back the picked Uri, or a failure when nothing was picked.
 */
public class SelectFileUtil {
    private static final String TAG = "SelectFileUtil";
    private final Activity activity;
    private String type = "*/*";

    public SelectFileUtil(Activity activity) {
        this.activity = activity;
    }

    public SelectFileUtil selectFile() {
        type = "*/*";
        return this;
    }

    public SelectFileUtil selectImage() {
        type = "image/*";
        return this;
    }

    /** Starts the picker; the answer goes to the callback. */
    public void setSelectPhoto(SelectFileCallback callback) {
        PickerFragment fragment = new PickerFragment();
        fragment.type = type;
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    public static class PickerFragment extends Fragment {
        String type;
        SelectFileCallback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(type);
            startActivityForResult(intent, 1);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                callback.succeed(String.valueOf(resultCode), data.getData());
            } else {
                callback.failure(resultCode, "未选择文件");
            }
        }
    }
}
