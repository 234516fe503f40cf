/*
 * Checks connectivity and makes blocking HTTP calls to one server whose base URL comes from
 * serverUrl. post and get each build a new client, append vo.requestUrl to the base, and run the
 * request with 30-second timeouts. A 200 response body goes to vo.jsonParser, and the parsed
 * object is returned. A non-200 status, a JSONException or an I/O error yields null, and finally
 * shuts down the client's connection manager in every case. Both calls block the calling thread
 * until a response arrives or a timeout expires.
 */
package com.obtara.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.obtara.vo.RequestVo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;

public class NetUtil {
    private static final String TAG = "NetUtil";

	// 检测网络是否畅通
	public static boolean hasNetwork(Context context) {
		ConnectivityManager con = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo workinfo = con.getActiveNetworkInfo();
		if (workinfo == null || !workinfo.isAvailable()) {
			return false;
		}
		return true;
	}

	// 服务器地址，可用系统属性obtara.server指向别的服务器
	public static String serverUrl() {
		return System.getProperty("obtara.server", "http://203.0.113.10:8080") + "/obtara_Server/";
	}

	// 网络提交
	public static Object post(RequestVo vo) {
		DefaultHttpClient client = new DefaultHttpClient();
		String url = serverUrl().concat(vo.requestUrl);
		Logger.i(TAG, "Post " + url);
		HttpPost post = new HttpPost(url);
		try {
			// 装入请求的参数
			if (vo.requestDataMap != null) {
				HashMap<String, String> map = vo.requestDataMap;
				ArrayList<BasicNameValuePair> pairList= new ArrayList<BasicNameValuePair>();
				for (Map.Entry<String, String> entry : map.entrySet()) {
					BasicNameValuePair pair = new BasicNameValuePair(entry
							.getKey(), entry.getValue());
					pairList.add(pair);
				}
				HttpEntity entity = new UrlEncodedFormEntity(pairList, "UTF-8");
				// 将参数装入请求对象中
				post.setEntity(entity);
			}
			// 网络超时
			try {
				client.getParams().setParameter(
				        CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);
				client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30000);
			}  catch (Exception e) {
          			Toast.makeText(vo.context, "连接超时   请重新连接", Toast.LENGTH_SHORT).show();
     		  		}
			// 发起网络请求
			HttpResponse response;
			// Only HTTP 200 is parsed; any other status skips the body and falls through to the
			// final return null.
			if ((response = client.execute(post)).getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// 获取返回的字符串
				String result = EntityUtils.toString(response.getEntity(),
						"UTF-8");
				try {
					Logger.i(TAG, result);
					// 解析json
					Logger.i(TAG, "开始解析数据");
					Object obj = vo.jsonParser.parseJSON(result);
					Logger.i(TAG, "数据解析完毕");
					// 返回解析的实体
					return obj;
				} catch (JSONException e) {
					Logger.e(TAG, "出错啦--" + e.getLocalizedMessage());
				}
			}
		} catch (ClientProtocolException e) {
				Logger.e(TAG, e.getLocalizedMessage());
			} catch (IOException e) {
				Logger.e(TAG, e.getLocalizedMessage());
			} finally {
				client.getConnectionManager().shutdown();
			}
		// 请求失败或解析出错时返回null
		return null;
	}

	// 网络获取
	public static Object get(RequestVo vo) {
		Logger.i(TAG, "开始进行get操作"); 
		DefaultHttpClient client = new DefaultHttpClient();
		client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
				30000);
		client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30000);
		String url = serverUrl().concat(vo.requestUrl);

		Logger.i(TAG, url);
		HttpGet get = new HttpGet(url);
		HttpResponse response;
		try {
			Logger.i(TAG, "get操作进行中1"); 
			response = client.execute(get);
			Logger.i(TAG, "get操作进行中2"); 
			if (response.getStatusLine()
					.getStatusCode() == HttpStatus.SC_OK) {
				String result = EntityUtils.toString(response.getEntity(),
						"UTF-8");
				try {
					Object obj = vo.jsonParser.parseJSON(result);
					return obj;
				} catch (JSONException e) {
					Logger.i(TAG, "JSONException中出现异常");
				}
			}
		} catch (ClientProtocolException e) {
			Logger.i(TAG, "ClientProtocolException中出现异常");
		} catch (IOException e) {
			e.printStackTrace();
			Logger.i(TAG, "IOException中出现异常");
		} finally {
			client.getConnectionManager().shutdown();
		}
		return null;
	}
}
