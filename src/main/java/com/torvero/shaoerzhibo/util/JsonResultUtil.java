/*
 * Parses a server JSON reply into a ResultRequest holding its code, msg and data strings. A null
 * reply counts as a connection failure: it shows a Toast and returns an empty ResultRequest. Parse
 * errors are only logged, so callers always get a non-null object and must check its fields.
 */
package com.torvero.shaoerzhibo.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.torvero.shaoerzhibo.entiy.ResultRequest;

import org.json.JSONObject;

public class JsonResultUtil {

    /**
     * Same as the three-argument form with isShowErrorToast set to false.
     */
    public static ResultRequest checkResult(Context context, String result) {

        return checkResult(context, result, false);
    }

    public static ResultRequest checkResult(Context context, String result, boolean isShowErrorToast) {
        ResultRequest resultRequest = new ResultRequest();
        if(result == null) {
            Toast.makeText(context, "连接服务器出错！", Toast.LENGTH_SHORT).show();
            resultRequest = new ResultRequest();
        } else {
            // getString throws when a key is missing, and fields already set stay set. For
            // example, a reply without "data" still returns code and msg.
            try {
                JSONObject json = new JSONObject(result);
                resultRequest.setCode(json.getString("code"));
                resultRequest.setMsg(json.getString("msg"));
                resultRequest.setData(json.getString("data"));

            } catch(Exception e) {
                Log.i("Exception:", "" + e);
            }
        }

        return resultRequest;
    }
}
