/*
 * Shows the user's voucher balance and runs a once-per-day sign-in. The balance is read from
 * shared preferences when the screen opens. For a logged-in user, a tap on the sign view compares
 * today's date string with the one getSign last saved. On a match, it only shows a dialog with the
 * stored balance. Otherwise it opens the sign dialog, keeps that dialog's views in fields, and
 * calls getSign. getSign posts the user id, saves today's date on code 1 or 2, and on code 2 fills
 * the dialog and both balance views from the reply.
 */
package com.gallalia.andylovelearn.personalCenterActivity;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gallalia.andylovelearn.MyApplication;
import com.gallalia.andylovelearn.MyDialog;
import com.gallalia.andylovelearn.R;
import com.gallalia.andylovelearn.http.HttpUrl;
import com.gallalia.andylovelearn.model.SignEntity;
import com.gallalia.andylovelearn.utils.Key_Values;
import com.gallalia.andylovelearn.utils.MyToast;
import com.gallalia.andylovelearn.utils.SharedPreferencesUtil;
import com.gallalia.andylovelearn.utils.Tools;

import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;

public class PersonalCenter_VoucherActivity extends Activity {
	private TextView tvTitle,tv_head_right,tv_chit_reminder,tv_chit_surplus,tv_chit_surplus_over;
	private ImageView tvTf,img_chit_money;
	private TextView lout_sign;
	TextView pe_tv_v,pe_tv_head_v;
	/**
	 * Shared between SignDialogOnClick, which builds it, and getSign, whose callback saves it as
	 * the last sign-in date.
	 */
	String today;
	Time t;
	 /**
	  * Images looked up by gain in the order 1, 3, 7, 10, 15, 20. The image for 5 is not in the
	  * array and is set directly in getSign.
	  */
	 int[] signDialogChitMoneyImg = {
    		R.drawable.money_01,
    		R.drawable.money_03,
    		R.drawable.money_07,
    		R.drawable.money_10,
    		R.drawable.money_15,
    		R.drawable.money_20,
    		};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.personalcenter_voucher);
		InitView();
	}

	private void InitView() {
		pe_tv_head_v=(TextView) findViewById(R.id.pe_tv_head_v);
		tvTitle=(TextView) findViewById(R.id.tv_head_title);
		lout_sign=(TextView) findViewById(R.id.lout_sign);
		tvTf=(ImageView) findViewById(R.id.iv_head_left);
		tv_head_right=(TextView) findViewById(R.id.tv_head_right);
		tv_head_right.setVisibility(View.GONE);
		
		tvTitle.setText("我的代金券");
		pe_tv_v =(TextView) findViewById(R.id.pe_tv_v);
		tvTf.setVisibility(1);
		tvTf.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lout_sign.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SignDialogOnClick();
			}
		});
		// A stored empty string makes both balance views show 0. Otherwise both show the stored
		// text.
		if(!SharedPreferencesUtil.getString(Key_Values.VOUCHERS).equals("")){
			pe_tv_v.setText(SharedPreferencesUtil.getString(Key_Values.VOUCHERS));
			pe_tv_head_v.setText(SharedPreferencesUtil.getString(Key_Values.VOUCHERS));
		}else {
			pe_tv_v.setText("0");
			pe_tv_head_v.setText("0");
		}
	}
	
	//弹框显示签到情况
    public void SignDialogOnClick() {
		// When Tools.isLogin returns false, the tap does nothing.
		if (Tools.isLogin(this)) {	
			final MyDialog signDialog;
			 // The date string is rebuilt on each tap, so an instance left open past midnight
			 // reads the new day.
			 if(t==null){
				 t = new Time();
			 }
			 t.setToNow();
	             // Time.month is zero-based, so March 5 of 2024 gives "2024年2月5日". The key only
	             // has to match the value that getSign saves, which is this same today.
	             today = t.year+"年"+t.month+"月"+t.monthDay+"日";
			 Log.i("ychtime", today);
			 String saveTime = SharedPreferencesUtil.getString(Key_Values.NOWTIME);
			// The date matches the one saved by getSign, so no request is sent and the dialog
			// shows only the stored balance.
			if (saveTime.equals(today)) {
				 final MyDialog dialog_over=new MyDialog(PersonalCenter_VoucherActivity.this,280,250, R.layout.dialog_sign,R.style.Theme_dialog);
				 Button bt_sign_dialog=(Button)dialog_over.findViewById(R.id.bt_sign_dialog);
				 bt_sign_dialog.setOnClickListener(new View.OnClickListener() {
				 
				 @Override 
				 public void onClick(View v) { 
					 dialog_over.dismiss(); }
				 });
				 tv_chit_surplus_over=(TextView)dialog_over.findViewById(R.id.tv_chit_surplus);
				 tv_chit_surplus_over.setText(SharedPreferencesUtil.getString(Key_Values.VOUCHERS));
				 dialog_over.show();
			 } else {
				 // The sign dialog's views are stored in fields before getSign runs, because its
				 // callback writes the reward into them.
				 signDialog=new MyDialog(PersonalCenter_VoucherActivity.this,280,250, R.layout.sign_dialog,R.style.Theme_dialog);
			 Button bt_sign_dialog=(Button)signDialog.findViewById(R.id.bt_sign_dialog);
			 bt_sign_dialog.setOnClickListener(new View.OnClickListener() {
			 
			 @Override 
			 public void onClick(View v) { 
				 // This button only toasts and dismisses. The request already started when the
				 // dialog opened, whatever its outcome.
				 Toast.makeText(getApplicationContext(), "签到完成……！", Toast.LENGTH_LONG).show();
				 signDialog.dismiss(); }
			});
			 tv_chit_surplus=(TextView)signDialog.findViewById(R.id.tv_chit_surplus);
			 img_chit_money=(ImageView)signDialog.findViewById(R.id.img_chit_money);
			 tv_chit_reminder=(TextView)signDialog.findViewById(R.id.tv_chit_reminder);
			 signDialog.show();
			 getSign();
			 }
		}
    }

		/**
		 * Relies on the today field that SignDialogOnClick sets just before calling it, and on the
		 * dialog view fields it assigned.
		 */
		private void getSign() {
			DhNet net = new DhNet(HttpUrl.SIGN_URL);
			net.addParam("parentSign.parentid", MyApplication.getInstance().getUserID());
			net.doPostInDialog("加载中...", new NetTask(this) {
				@Override
				public void doInUI(Response response, Integer transfer) {
					SignEntity entity = response.model(SignEntity.class);
					// Code 1 only records the date, so the dialog keeps its layout defaults and
					// later taps today take the matching-date path.
					if (entity.getCode() == 1) {
						 SharedPreferencesUtil.putString(Key_Values.NOWTIME, today);
					}else if (entity.getCode() == 2) {
						// Any exception, such as a null data object, is logged here, and the
						// message toast below still shows.
						try {
							 SharedPreferencesUtil.putString(Key_Values.NOWTIME, today);
							 SignEntity.Data data = entity.getData();
							 String voucher = data.getVoucher();
							 // A null voucher leaves the stored balance and both balance views
							 // unchanged.
							 if (voucher!=null) {
								 SharedPreferencesUtil.putString(Key_Values.VOUCHERS, voucher);
								 pe_tv_v.setText(voucher);
								 pe_tv_head_v.setText(voucher);
							 }
							 tv_chit_surplus.setText(voucher);
							 
							 String gain = data.getGain();
							 if (gain!=null) {
								 // gain is matched as exact strings like "1". Any other format
								 // leaves the image unchanged.
								 if (gain.equals("1")) {
									 img_chit_money.setImageResource(signDialogChitMoneyImg[0]);
								}
								if (gain.equals("3")) {
									img_chit_money.setImageResource(signDialogChitMoneyImg[1]);
								}
								if (gain.equals("5")) {
									// 5 has no slot in the array, so its image is named directly.
									// For example, "10" picks index 3, money_10.
									img_chit_money.setImageResource(R.drawable.money_05);
								}
								if (gain.equals("7")) {
									img_chit_money.setImageResource(signDialogChitMoneyImg[2]);
								}
								if (gain.equals("15")) {
									img_chit_money.setImageResource(signDialogChitMoneyImg[4]);
								}
								if (gain.equals("20")) {
									img_chit_money.setImageResource(signDialogChitMoneyImg[5]);
								}
								if (gain.equals("10")) {
									img_chit_money.setImageResource(signDialogChitMoneyImg[3]);
								}
							}
							
							 // For tom "3", the reminder reads 明日登录可领取3元哦.
							 String tom = data.getTomorrow();
							 if (tom!=null) {
								 tv_chit_reminder.setText("明日登录可领取"+tom+"元哦");
							}
							 
						} catch (Exception e) {
							Log.i("ychtime", e.toString());
						}
						
					}
					// Shown for every code, including codes other than 1 and 2, which save no
					// date.
					MyToast.showMyToast(PersonalCenter_VoucherActivity.this, entity.getMessage());
				}
			});
		}
}
