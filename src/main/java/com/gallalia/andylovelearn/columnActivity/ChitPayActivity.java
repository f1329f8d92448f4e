/*
 * Lets the user pay for a course by choosing how many vouchers of each face value (1, 5, 10, 20,
 * 50, 100) to spend, then posts a purchase request. onCreate reads the course name, payee, price
 * and course id from the intent, then getPayDialogView binds the widgets and seeds three counters
 * from the price, the stored voucher balance and the subtotal text. Every plus, minus and reset
 * click is handled by a PayDialogOnclick, which moves value between the remaining balance and the
 * subtotal. On a successful purchase the remaining balance is written back to shared preferences.
 */
package com.gallalia.andylovelearn.columnActivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gallalia.andylovelearn.MyApplication;
import com.gallalia.andylovelearn.R;
import com.gallalia.andylovelearn.http.HttpUrl;
import com.gallalia.andylovelearn.model.Parent;
import com.gallalia.andylovelearn.utils.Key_Values;
import com.gallalia.andylovelearn.utils.MyToast;
import com.gallalia.andylovelearn.utils.SharedPreferencesUtil;

import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;

/**
 * 支付界面
 */
public class ChitPayActivity extends Activity {
	// 需要的控件
	@ViewInject(R.id.tv_head_right)
	TextView right;
	@ViewInject(R.id.tv_head_title)
	TextView title;

	private TextView tv_chit_surplus02,// 剩余现金券数
			tv_user_name, tv_payee, tv_chit_pay_number,// ￥+多少元
			tv_subtotal;// 小计

	private ImageView
			img_close_pay_dialog, // 点击退出支付界面
			img_subtract1, img_add1,// 100、50、20、10、5、1的减和加
			img_subtract5, img_add5, img_subtract10, img_add10, img_subtract20, img_add20, img_subtract50, img_add50, img_subtract100, img_add100, img_reset, // 清零
			img_affirm_pay;// 确认支付
	/**
	 * Each EditText holds the count of one face value as plain integer text, which the click
	 * handlers read back with Integer.parseInt.
	 */
	private EditText edit_1, edit_5, edit_10, edit_20, edit_50, edit_100;// 总共的几种数量的代金券：100、50、20、10、5、1
	

	/**
	 * The plus, minus and reset handlers change userChit and paySubtotal by equal and opposite
	 * amounts, so their sum stays at the starting balance. The plus buttons never let paySubtotal
	 * exceed maxPayChit. Example: balance 30, price 25; add 20 gives 10 and 20, add 5 gives 5 and
	 * 25, and add 1 is then ignored because 26 > 25.
	 */
	private int maxPayChit,//支付所需的最大代金券
	        userChit,// 当前剩余的现金券数量
			paySubtotal;// 当前的总共花费
	
	/**
	 * Filled from the intent extras in onCreate; pay must be integer text, because
	 * getPayDialogView parses it with Integer.parseInt.
	 */
	String name,num,pay,courseid;
	/**
	 * Closes the screen without paying, like the close button handled in PayDialogOnclick.
	 */
	@OnClick(R.id.img_head_back)
	public void onBack(View v){
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.column_chit_pay_activity);
		ViewUtils.inject(this);
		
		right.setVisibility(View.GONE);
		title.setText("支付");
		
		// The extras must be read before getPayDialogView runs, because that method displays them
		// and parses pay.
		name = getIntent().getStringExtra("name");
		num = getIntent().getStringExtra("num");
		pay = getIntent().getStringExtra("pay");
		courseid=getIntent().getStringExtra(Key_Values.COURSEID);
		
		getPayDialogView();

	}
	private void getPayDialogView() {
			
					tv_chit_surplus02 = (TextView) findViewById(R.id.tv_chit_surplus02);  //剩余余额
					tv_user_name = (TextView) findViewById(R.id.tv_user_name);
					tv_payee = (TextView) findViewById(R.id.tv_payee);//收款方     
					tv_chit_pay_number = (TextView) findViewById(R.id.tv_chit_pay_number);//支付的数量￥+多少元
		
					img_subtract1 = (ImageView) findViewById(R.id.img_subtract1);
				    edit_1 = (EditText) findViewById(R.id.edit_1);
					img_add1 = (ImageView) findViewById(R.id.img_add1);
		
					img_subtract5 = (ImageView) findViewById(R.id.img_subtract5);
					edit_5 = (EditText) findViewById(R.id.edit_5);
					img_add5 = (ImageView) findViewById(R.id.img_add5);
		
					img_subtract10 = (ImageView) findViewById(R.id.img_subtract10);
					edit_10 = (EditText) findViewById(R.id.edit_10);
					img_add10 = (ImageView) findViewById(R.id.img_add10);
		
					img_subtract20 = (ImageView) findViewById(R.id.img_subtract20);
					edit_20 = (EditText) findViewById(R.id.edit_20);
					img_add20 = (ImageView) findViewById(R.id.img_add20);
		
					img_subtract50 = (ImageView) findViewById(R.id.img_subtract50);
					edit_50 = (EditText) findViewById(R.id.edit_50);
					img_add50 = (ImageView) findViewById(R.id.img_add50);
		
					img_subtract100 = (ImageView) findViewById(R.id.img_subtract100);
					edit_100 = (EditText) findViewById(R.id.edit_100);
					img_add100 = (ImageView) findViewById(R.id.img_add100);
		
					tv_subtotal = (TextView) findViewById(R.id.tv_subtotal);//小计
		
					img_close_pay_dialog = (ImageView) findViewById(R.id.img_close_pay_dialog);
					img_reset = (ImageView) findViewById(R.id.img_reset);//清零
					img_affirm_pay = (ImageView) findViewById(R.id.img_affirm_pay);
		
					img_subtract1.setOnClickListener(new PayDialogOnclick());
					img_subtract5.setOnClickListener(new PayDialogOnclick());
					img_subtract10.setOnClickListener(new PayDialogOnclick());
					img_subtract20.setOnClickListener(new PayDialogOnclick());
					img_subtract50.setOnClickListener(new PayDialogOnclick());
					img_subtract100.setOnClickListener(new PayDialogOnclick());
		
					img_add1.setOnClickListener(new PayDialogOnclick());
					img_add5.setOnClickListener(new PayDialogOnclick());
					img_add10.setOnClickListener(new PayDialogOnclick());
					img_add20.setOnClickListener(new PayDialogOnclick());
					img_add50.setOnClickListener(new PayDialogOnclick());
					img_add100.setOnClickListener(new PayDialogOnclick());
		
					img_close_pay_dialog.setOnClickListener(new PayDialogOnclick());
					img_reset.setOnClickListener(new PayDialogOnclick());
					img_affirm_pay.setOnClickListener(new PayDialogOnclick());
						
					// An empty stored balance is shown as "0", so the float parse below has a
					// number to read.
					if(SharedPreferencesUtil.getString(Key_Values.VOUCHERS).equals(""))
					{
						tv_chit_surplus02.setText("0");
					}
					else {
						tv_chit_surplus02.setText(SharedPreferencesUtil.getString(Key_Values.VOUCHERS));
					
				}
					//显示的值
					tv_payee.setText(num);
					tv_chit_pay_number.setText("￥"+pay+"元");
					tv_user_name.setText(name);
					// The price caps the subtotal; non-integer text such as "25.5" makes
					// Integer.parseInt throw here.
					maxPayChit = Integer.parseInt(pay);
					// The balance is stored with a ".0" suffix (see buy), so it is parsed as a
					// float and truncated, e.g. "30.0" becomes 30.
					userChit = (int) Float.parseFloat(tv_chit_surplus02.getText().toString());
					// The starting subtotal comes from the layout's initial text in tv_subtotal,
					// which must be integer text.
					paySubtotal = Integer.parseInt(tv_subtotal.getText().toString());
				}
		
				

	
	

	// 支付界面的点击事件
	private class PayDialogOnclick implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			// Branches on the id of the clicked view; all buttons share the activity's counters
			// even though each has its own listener instance.
			switch (v.getId()) {
			// 关闭支付界面
			case R.id.img_close_pay_dialog:
				finish();
				break;
			// 清零
			case R.id.img_reset:
				edit_1.setText("0");
				edit_5.setText("0");
				edit_10.setText("0");
				edit_20.setText("0");
				edit_50.setText("0");
				edit_100.setText("0");
				// Returns the whole subtotal to the balance before the next line zeroes it.
				// Example: balance 5 and subtotal 25 become 30 and 0; swapping the two lines would
				// return nothing.
				tv_chit_surplus02.setText(String.valueOf(userChit += paySubtotal));
				tv_subtotal.setText(String.valueOf(paySubtotal = 0));
				Toast.makeText(getApplicationContext(), "清零……！",
						Toast.LENGTH_LONG).show();
				break;
			// 确认付款
			case R.id.img_affirm_pay:
				// buy posts only the user id and the course id; the chosen voucher counts and the
				// subtotal are not part of the request.
				buy();
							
				break;

			// 以下为100、50、20、10、5、1分别减1和加1的操作
			case R.id.img_subtract1:
				// A count of 0 cannot go lower, so neither the count nor the subtotal goes
				// negative; with a count of 1 the balance gains 1 and the subtotal loses 1.
				if (Integer.parseInt(edit_1.getText().toString()) > 0) {
					edit_1.setText(String.valueOf(Integer.parseInt(edit_1
							.getText().toString()) - 1));
					tv_chit_surplus02.setText(String.valueOf(userChit += 1));
					tv_subtotal.setText(String.valueOf(paySubtotal -= 1));
					}
				break;

			case R.id.img_add1:
				// Two checks in order: going over the price is ignored with no message; only a
				// balance that is too low shows a toast. Example: price 25, subtotal 25 means 26 >
				// 25, so nothing happens.
				if (maxPayChit >= paySubtotal + 1) {
					// 计算现金券数量是否足够
					if (userChit - 1 >= 0) {
						edit_1.setText(String.valueOf(Integer.parseInt(edit_1
								.getText().toString())
								+ 1));
						tv_chit_surplus02.setText(String.valueOf(userChit -= 1));
						tv_subtotal.setText(String.valueOf(paySubtotal += 1));
					} else {
						Toast.makeText(getApplicationContext(), "您的代金券金额不足！",
								Toast.LENGTH_SHORT).show();
						}
						}
				break;
					// Same as the 1-voucher minus case, but each step moves 5 back from the
					// subtotal to the balance.
					case R.id.img_subtract5:
						if (Integer.parseInt(edit_5.getText().toString()) > 0) {
							edit_5.setText(String.valueOf(Integer.parseInt(edit_5
									.getText().toString()) - 1));
							tv_chit_surplus02.setText(String.valueOf(userChit += 5));
							tv_subtotal.setText(String.valueOf(paySubtotal -= 5));
							
						}
						break;
			
					// The count rises by 1 while the balance and subtotal move by 5. Example:
					// price 25, subtotal 22 means 27 > 25, so the click is ignored.
					case R.id.img_add5:
						if (maxPayChit >= paySubtotal + 5) {
							if (userChit - 5 >= 0) {
								edit_5.setText(String.valueOf(Integer.parseInt(edit_5
										.getText().toString())
										+ 1));
								tv_chit_surplus02.setText(String
										.valueOf(userChit -= 5));
								tv_subtotal.setText(String.valueOf(paySubtotal += 5));
								
							} else {
								Toast.makeText(getApplicationContext(), "您的代金券金额不足！",
										Toast.LENGTH_SHORT).show();
							}
							
						}
						break;
			
					// Minus for the 10 voucher: one fewer voucher returns 10 to the balance.
					case R.id.img_subtract10:
						if (Integer.parseInt(edit_10.getText().toString()) > 0) {
							edit_10.setText(String.valueOf(Integer.parseInt(edit_10
									.getText().toString()) - 1));
							tv_chit_surplus02.setText(String.valueOf(userChit += 10));
							tv_subtotal.setText(String.valueOf(paySubtotal -= 10));
							
						}
						break;
			
					// Plus for the 10 voucher: it needs room of 10 under the price and at least 10
					// left in the balance.
					case R.id.img_add10:
						if (maxPayChit >= paySubtotal + 10) {
							if (userChit - 10 >= 0) {
								edit_10.setText(String.valueOf(Integer.parseInt(edit_10
										.getText().toString())
										+ 1));
								tv_chit_surplus02.setText(String
										.valueOf(userChit -= 10));
								tv_subtotal.setText(String.valueOf(paySubtotal += 10));
								
							} else {
								Toast.makeText(getApplicationContext(), "您的代金券金额不足！",
										Toast.LENGTH_SHORT).show();
							}
							
						}
						break;
			
					// Minus for the 20 voucher, mirroring the cases above with a step of 20.
					case R.id.img_subtract20:
						if (Integer.parseInt(edit_20.getText().toString()) > 0) {
							edit_20.setText(String.valueOf(Integer.parseInt(edit_20
									.getText().toString()) - 1));
							tv_chit_surplus02.setText(String.valueOf(userChit += 20));
							tv_subtotal.setText(String.valueOf(paySubtotal -= 20));
							
						}
						break;
			
					// Plus for the 20 voucher. Example: balance 15 with room under the price still
					// fails the balance check, because 15 - 20 < 0.
					case R.id.img_add20:
						if (maxPayChit >= paySubtotal + 20) {
							if (userChit - 20 >= 0) {
								edit_20.setText(String.valueOf(Integer.parseInt(edit_20
										.getText().toString())
										+ 1));
								tv_chit_surplus02.setText(String
										.valueOf(userChit -= 20));
								tv_subtotal.setText(String.valueOf(paySubtotal += 20));
								
							} else {
								Toast.makeText(getApplicationContext(), "您的代金券金额不足！",
										Toast.LENGTH_SHORT).show();
							}
							
						}
						break;
			
					// Minus for the 50 voucher, with a step of 50.
					case R.id.img_subtract50:
						if (Integer.parseInt(edit_50.getText().toString()) > 0) {
							edit_50.setText(String.valueOf(Integer.parseInt(edit_50
									.getText().toString()) - 1));
							tv_chit_surplus02.setText(String.valueOf(userChit += 50));
							tv_subtotal.setText(String.valueOf(paySubtotal -= 50));
							
						}
						break;
			
					// Plus for the 50 voucher, using the same two checks as the others with a step
					// of 50.
					case R.id.img_add50:
						if (maxPayChit >= paySubtotal + 50) {
							if (userChit - 50 >= 0) {
								edit_50.setText(String.valueOf(Integer.parseInt(edit_50
										.getText().toString())
										+ 1));
								tv_chit_surplus02.setText(String
										.valueOf(userChit -= 50));
								tv_subtotal.setText(String.valueOf(paySubtotal += 50));
								
							} else {
								Toast.makeText(getApplicationContext(), "您的代金券金额不足！",
										Toast.LENGTH_SHORT).show();
							}
							
						}
						break;
			
					// Minus for the 100 voucher, with a step of 100.
					case R.id.img_subtract100:
						if (Integer.parseInt(edit_100.getText().toString()) > 0) {
							edit_100.setText(String.valueOf(Integer.parseInt(edit_100
									.getText().toString()) - 1));
							tv_chit_surplus02.setText(String.valueOf(userChit += 100));
							tv_subtotal.setText(String.valueOf(paySubtotal -= 100));
							
						}
						break;
			
					// Plus for the 100 voucher. A price below 100 makes this button do nothing.
					case R.id.img_add100:
						if (maxPayChit >= paySubtotal + 100) {
							if (userChit - 100 >= 0) {
								edit_100.setText(String.valueOf(Integer.parseInt(edit_100
										.getText().toString())
										+ 1));
								tv_chit_surplus02.setText(String
										.valueOf(userChit -= 100));
								tv_subtotal.setText(String
										.valueOf(paySubtotal += 100));
								
							} else {
								Toast.makeText(getApplicationContext(), "您的代金券金额不足！",
										Toast.LENGTH_SHORT).show();
							}
						}
						
						break;
					}
		
				}
			}
	
	
	//购买课程
	private void buy() {
		// The POST runs behind a progress dialog with the text "购买中..". doInUI receives the
		// decoded reply on the UI thread.
		DhNet net = new DhNet(HttpUrl. BUY_COURSE_URL);
		net.addParam("parent.userid",MyApplication.getInstance().getUserID());
		net.addParam("course.courseid",courseid);
		net.doPostInDialog("购买中..", new NetTask(this) {
			
			@Override
			public void doInUI(Response response, Integer transfer) {
				// The reply is decoded as a Parent, whose code picks the outcome: 0 means the
				// course was already bought, 1 means the data was wrong, 2 means success, and any
				// other code does nothing.
				Parent p = response.model(Parent.class);
				switch (p.getCode()) {
				case 0:
					MyToast.showToastShort(ChitPayActivity.this, "已经购买了此课程，无法完成再次支付");
					break;
				case 1:
					MyToast.showToastShort(ChitPayActivity.this, "信息出错，请重新选择");
					break;
				case 2:
					
					MyToast.showToastShort(ChitPayActivity.this, "购买成功");
					// userChit 在选择面额时已扣除小计，即为剩余
					int surplu=userChit;
					// Only code 2 saves the balance, with a ".0" suffix to match the float parse
					// in getPayDialogView. Other codes leave the stored balance unchanged even
					// though the screen still shows the reduced amount.
					SharedPreferencesUtil.putString(Key_Values.VOUCHERS,surplu+".0");//重新设置代金券余额
					break;
				default:
					break;
				}
			}
		});
		
	}

	
}
