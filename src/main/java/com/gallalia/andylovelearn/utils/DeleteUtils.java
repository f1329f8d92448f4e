/*
 * Holds three fire-and-forget POST requests that each send one id under a different parameter name
 * to its own delete endpoint. The result is only logged, and only when the parsed reply code is 2.
 * Callers get no callback, so any local list must be updated separately.
 */
package com.gallalia.andylovelearn.utils;

import android.util.Log;

import com.gallalia.andylovelearn.MyApplication;
import com.gallalia.andylovelearn.http.HttpUrl;
import com.gallalia.andylovelearn.model.Parent;

import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;

public class DeleteUtils {
	
	public static void deleteCollect(String cid){
		DhNet net = new DhNet(HttpUrl.DELETE_COLLECT);
		net.addParam("collectCourse.id", cid);
		// The handler only logs, so a reply with any code other than 2 passes silently.
		net.doPost(new NetTask(MyApplication.getInstance()) {
			
			@Override
			public void doInUI(Response response, Integer transfer) {
				Parent p = response.model(Parent.class);
				if(p.getCode() == 2){
					Log.i("delete", "删除成功");
				}
			}
		});
	}
	
	public static void deleteListen(String cid){
		DhNet net = new DhNet(HttpUrl.DELETE_LISTEN);
		net.addParam("listenCourse.id", cid);
		net.doPost(new NetTask(MyApplication.getInstance()) {

			@Override
			public void doInUI(Response response, Integer transfer) {
				Parent p = response.model(Parent.class);
				if(p.getCode() == 2){
					Log.i("delete", "删除成功");
				}
			}
		});
	}
	public static void deleteCourse(String cid){
		DhNet net = new DhNet(HttpUrl.DELETE_BUY);
		net.addParam("orderCourse.id", cid);
		net.doPost(new NetTask(MyApplication.getInstance()) {

			@Override
			public void doInUI(Response response, Integer transfer) {
				Parent p = response.model(Parent.class);
				if(p.getCode() == 2){
					// Unlike the other two methods, this goes through Yl, so the message is
					// suppressed in release builds.
					Yl.i("deleteUtil", "delete success");
				}
			}
		});
	}

}
