// Stand-in for the Tencent open SDK's Tencent: the QQ sign-in entry point. No QQ app is reached:
// login() keeps the listener, and the sign-in's reply (the JSON object the QQ app would send, e.g.
// access_token, nickname, figureurl) comes in through reply(), which keeps it as the signed-in
// session and passes it to that listener.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

public class Tencent {
    private static Tencent instance;
    private IUiListener listener;
    private JSONObject session = new JSONObject();

    public static synchronized Tencent createInstance(String appId, Context context) {
        if (instance == null) {
            instance = new Tencent();
        }
        return instance;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        this.listener = listener;
        return 0;
    }

    public void reply(Object data) {
        if (data instanceof JSONObject) {
            session = (JSONObject) data;
        }
        listener.onComplete(data);
    }

    public String getAccessToken() {
        return session.optString("access_token", null);
    }

    /** The signed-in user's profile: nickname and figureurl (the avatar's address). */
    public JSONObject getUserInfo() {
        return session;
    }
}
