// Stand-in for the Facebook SDK: a request is sent only when a test answers its screen RESULT_OK.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;

import java.util.List;

public class GameRequestDialog {
    public static final int REQUEST_CODE = 64213;
    private final Activity mActivity;

    public static class Result {
        private final Intent mData;

        Result(Intent data) {
            mData = data;
        }
        public String getRequestId() {
            return mData.getStringExtra("request_id");
        }
        public List<String> getRequestRecipients() {
            return mData.getStringArrayListExtra("to");
        }
    }

    public GameRequestDialog(Activity activity) {
        mActivity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Result> callback) {
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                // Every failure ends in onCancel here; the SDK reports errors through onError.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    callback.onSuccess(new Result(data));
                } else {
                    callback.onCancel();
                }
            }
        });
    }

    public void show(GameRequestContent content) {
        // The SDK shows its own request dialog instead of starting this Intent.
        mActivity.startActivityForResult(new Intent("com.facebook.GAME_REQUEST").putExtras(content.getExtras()), REQUEST_CODE);
    }
}
