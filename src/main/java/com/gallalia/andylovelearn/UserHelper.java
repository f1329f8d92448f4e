/*
 * Refreshes the stored user's profile at start-up or after a login screen. When preferences hold a
 * non-empty UID, either userLogin overload posts that user id to HttpUrl.SHOWPARENTINFO. A
 * response with code 2 stores the returned username and vouchers in preferences and, if an
 * activity was passed, finishes it.
 */
package com.gallalia.andylovelearn;

import android.app.Activity;
import android.content.Context;

import com.gallalia.andylovelearn.http.HttpUrl;
import com.gallalia.andylovelearn.utils.Key_Values;
import com.gallalia.andylovelearn.utils.SharedPreferencesUtil;

import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UserHelper {
	/**
	 * 用户登录需要的一些自动操作工具
	 */
	private Context mContext;
	/**
	 * Stays null unless the Activity overload is used; it is then finished after a successful
	 * response.
	 */
	private Activity activity;

	public UserHelper(Context mContext) {
		super();
		this.mContext = mContext;
	}

	public void userLogin() {

		String lastId = SharedPreferencesUtil.getString(Key_Values.UID);
		// An empty stored UID means no user is logged in, so no request is sent.
		if (!lastId.equals("")) {
			getData();
		}
	}
	public void userLogin(Activity activity) {
		this.activity=activity;
		String lastId = SharedPreferencesUtil.getString(Key_Values.UID);
		if (!lastId.equals("")) {
			getData();
		}
	}

	private void getData() {
		DhNet dhNet = new DhNet(HttpUrl.SHOWPARENTINFO);
		dhNet.addParam("parent.userid", MyApplication.getInstance().getUserID());

		dhNet.doPost(new NetTask(mContext) {

			@Override
			public void doInUI(Response response, Integer transfer) {
				try {
					JSONObject json = new JSONObject(response.plain());
					// Only code 2 counts as success; any other code, or a body that fails to
					// parse, leaves preferences and the activity untouched.
					if (json.optInt("code") == 2) {
						final JSONObject data = json.optJSONObject("data");
						if (data != null) {
							final String userName = data.optString("username");
							// optString gives "" for a missing key, so an absent field stores an
							// empty string.
							final String vouchers = data.optString("vouchers");
							SharedPreferencesUtil.putString(Key_Values.VOUCHERS,
									vouchers);
							SharedPreferencesUtil.putString(Key_Values.USERNAME,
									userName);
						}
						// Runs even when "data" is missing, so the activity still closes.
						if(activity!=null){
							activity.finish();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});

	}
}
