/*
 * Stand-in for the channel SDK (sign-in and billing service), which is not part of this project.
 * Only what the game calls; see README.md.
 */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.ShareInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/** After a successful init: function 105 (real-name check), 108 (share) and plugin 109. */
public class Extend {
    private static final String TAG = "QuickSDK";
    private static final int FUNC_REAL_NAME = 105;
    private static final int FUNC_SHARE = 108;
    private static final int PLUGIN_ROLE = 109;
    private static final Extend INSTANCE = new Extend();

    public static Extend getInstance() {
        return INSTANCE;
    }

    public boolean isFunctionSupported(int code) {
        return QuickSDK.getInstance().initialized && (code == FUNC_REAL_NAME || code == FUNC_SHARE);
    }

    public void callFunction(Activity activity, int code) {
        callFunctionWithParams(activity, code);
    }

    public void callFunctionWithParams(Activity activity, int code, Object... params) {
        if (!isFunctionSupported(code)) {
            Log.i(TAG, "function " + code + " not supported");
        } else if (code == FUNC_SHARE && params.length > 0 && params[0] instanceof ShareInfo) {
            ShareInfo share = (ShareInfo) params[0];
            Log.i(TAG, "share " + share.getTitle() + " to " + share.getShareTo());
        } else {
            Log.i(TAG, "function " + code + " " + Arrays.toString(params));
        }
    }

    public void callFunctionWithParamsCallBack(Activity activity, int code, BaseCallBack callBack) {
        QuickSDK sdk = QuickSDK.getInstance();
        if (code != FUNC_REAL_NAME || !isFunctionSupported(code)) {
            callBack.onFailed("function " + code + " not supported");
        } else if (sdk.user == null) {
            callBack.onFailed("not logged in");
        } else {
            try {
                JSONObject result = new JSONObject();
                result.put("uid", sdk.user.getUID());
                result.put("realName", sdk.realName);
                callBack.onSuccess(result);
            } catch (JSONException e) {
                callBack.onFailed(e.getMessage());
            }
        }
    }

    public void callPlugin(Activity activity, int code, Object... params) {
        if (QuickSDK.getInstance().initialized && code == PLUGIN_ROLE) {
            Log.i(TAG, "plugin " + code + " " + Arrays.toString(params));
        } else {
            Log.i(TAG, "plugin " + code + " not supported");
        }
    }
}
