package cn.sharesdk.framework.a;

import android.text.TextUtils;

import cn.sharesdk.framework.ShareSDK;

import java.util.ArrayList;

import unnamed.KeyValuePair;
import unnamed.NetworkHelper;
import unnamed.RawPostHandler;
import unnamed.RequestBody;
import unnamed.RequestConfig;

/** 用于网络请求 */
public class a extends NetworkHelper {
	/**
	 * Single shared instance, created on the first call to a().
	 */
	private static a a = null;
	private a() {
	}
	public static a a() {
		if(a == null) {
			a = new a();
		}
		return a;
	}

	// 名字非空且级别大于0时才上报api事件
	private void a(String apiName, int apiLevel) {
		// A null or empty name, or a level of zero or below, skips the event, but the request
		// still runs.
		if(!TextUtils.isEmpty(apiName) && apiLevel > 0) {
			ShareSDK.logApiEvent(apiName, apiLevel);
		}
	}

	// GET请求
	public String a(String url, ArrayList<KeyValuePair<String>> params, String apiName, int apiLevel) throws Throwable {
		// The casts pick this six-argument GET overload. With a bare null in third place, the
		// six-argument form POST overload would also match.
		return a(url, params, (ArrayList<KeyValuePair<String>>) null, (RequestConfig) null, apiName, apiLevel);
	}

	// GET请求，可带头部和配置
	public String a(String url, ArrayList<KeyValuePair<String>> params, ArrayList<KeyValuePair<String>> headers,
			RequestConfig config, String apiName, int apiLevel) throws Throwable {
		// The event is logged before the request, so it counts even when the request then throws.
		a(apiName, apiLevel);
		return super.httpGet(url, params, headers, config);
	}

	// 表单POST请求
	public String a(String url, ArrayList<KeyValuePair<String>> params,
			KeyValuePair<String> formDatas, String apiName, int apiLevel) {
		return a(url, params, formDatas, null, apiName, apiLevel);
	}

	// 表单POST请求，可带文件
	public String a(String url, ArrayList<KeyValuePair<String>> params,
			KeyValuePair<String> formDatas, ArrayList<KeyValuePair<String>> files, String apiName, int apiLevel) {
		return a(url, params, formDatas, files, null, apiName, apiLevel);
	}

	// 表单POST请求，可带文件和配置
	public String a(String url, ArrayList<KeyValuePair<String>> params,
			KeyValuePair<String> formDatas, ArrayList<KeyValuePair<String>> files, RequestConfig config, String apiName,
			int apiLevel) {
		a(apiName, apiLevel);
		return super.httpPost(url, params, formDatas, files, config);
	}

	// 原始数据POST请求
	public void a(String url, ArrayList<KeyValuePair<String>> headers,
			RequestBody body, RawPostHandler bodyFormat, String apiName, int apiLevel) {
		a(apiName, apiLevel);
		// No result is returned, and the last rawPost argument is always null.
		super.rawPost(url, headers, body, bodyFormat, null);
	}

	// 不带表单数据的POST请求
	public String b(String url, ArrayList<KeyValuePair<String>> params, String apiName, int apiLevel) {
		// A null form resolves to the five-argument form POST overload.
		return a(url, params, null, apiName, apiLevel);
	}

	// JSON POST请求
	public String b(String url, ArrayList<KeyValuePair<String>> params,
			ArrayList<KeyValuePair<String>> header, RequestConfig config, String apiName, int apiLevel)
			throws Throwable {
		a(apiName, apiLevel);
		return super.jsonPost(url, params, header, config);
	}

	// PUT请求
	public String b(String url, ArrayList<KeyValuePair<String>> params,
			KeyValuePair<String> form, ArrayList<KeyValuePair<String>> headers, RequestConfig config,
			String apiName, int apiLevel) throws Throwable {
		a(apiName, apiLevel);
		return super.httpPut(url, params, form, headers, config);
	}
}
