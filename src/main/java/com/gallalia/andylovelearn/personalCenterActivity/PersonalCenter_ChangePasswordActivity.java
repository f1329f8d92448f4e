/*
 * Lets the user change the account password after requesting an SMS code for the mobile number
 * kept in shared preferences. onCreate calls InitView, which binds the title and password fields
 * and the confirm listener, then InitViews, which binds the phone and code views. The label text
 * "获取验证码" acts as the state flag: a click requests a code only while the label reads exactly that.
 * A Timer thread drives the countdown by posting messages to the Handler, which updates the label
 * on the main thread. A successful change stores the new password locally.
 */
package com.gallalia.andylovelearn.personalCenterActivity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gallalia.andylovelearn.R;
import com.gallalia.andylovelearn.http.HttpUrl;
import com.gallalia.andylovelearn.model.Parent;
import com.gallalia.andylovelearn.model.UserModel;
import com.gallalia.andylovelearn.utils.Key_Values;
import com.gallalia.andylovelearn.utils.MyToast;
import com.gallalia.andylovelearn.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;

/**
 * 修改密码
 *
 */
public class PersonalCenter_ChangePasswordActivity extends Activity {
    /**
     * yanzhengma is the get-code label, which also shows the countdown seconds.
     */
    private TextView tvTitle, original_phone, yanzhengma;

    private EditText  verification_code, original_password, new_password, again_input;

    private ImageView tvTf; // 标题栏左侧按钮

    private Button determine;  //确定更改

    /**
     * Filled from the first data entry's sms_code when the code request returns code 2.
     */
    public  String yzm;

    /**
     * A new Timer and TimerTask are created on each mythread call, and onDestroy cancels the
     * timer.
     */
    public Timer timer ;

    public TimerTask timerTask;

    /**
     * Seconds left in the countdown; the timer thread decrements it and the Handler reads it.
     */
    public int time = 60;//代表60秒，发送信息后倒计时

    /**
     * The Handler is created with the activity on the main thread, so messages sent from the timer
     * thread are handled there. Message 0 shows the remaining seconds, and message 1 restores the
     * request label.
     */
    Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            switch(msg.what){
                case 0 :
                    yanzhengma.setText(String.valueOf(time));
                    // time is read when the message is handled, not when it was sent, so it may
                    // already be 0; the label then goes back to the request text instead of
                    // showing 0.
                    if(time==0)
                        yanzhengma.setText("获取验证码");
                    break;
                case 1 :
                    yanzhengma.setText("获取验证码");
                    break;
            }
        };
    };


    /**
     * 获取界面控件
     */
    private void InitViews() {
        yanzhengma=(TextView) this.findViewById(R.id.yanzhengma);
        original_phone=(TextView) this.findViewById(R.id.original_phone);
        verification_code=(EditText) this.findViewById(R.id.verification_code);

        // The stored mobile is shown here and is also the number the code is requested for.
        original_phone.setText(SharedPreferencesUtil.getString(Key_Values.MOBLIE));
        yanzhengma.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // During the countdown the label holds digits, so any click then only shows the
                // wait toast.
                if ("获取验证码".equals(yanzhengma.getText().toString())) {
                    // Only an 11-character number starting with "1" is accepted, for example "1"
                    // followed by ten digits; a 10-character number or one starting with "2" is
                    // rejected.
                    if(original_phone.getText().toString().length()==11&&original_phone.getText().toString().substring(0, 1).equals("1")){
                        myyzm();
                    }else{
                        MyToast.showToastShort(getApplicationContext(), "请输入正确的号码");
                    }
                } else {
                    MyToast.showToastShort(getApplicationContext(), "请耐心等待一分钟");
                }
            }
        });
    }
    //获取验证码的方法(网络请求)
    public void myyzm() {
        Map map=new HashMap();

        map.put("mobile", original_phone.getText().toString().trim());

        DhNet net = new DhNet(HttpUrl.VERIFICATION_CODE);
        // The post runs asynchronously and doInUI is called back on the UI thread.
        net.addParams(map).doPost(new NetTask(this) {

            @Override
            public void doInUI(Response response, Integer transfer) {
                UserModel usermodel=  response.model(UserModel.class);
                // Code 2 counts as success: the SMS code is kept and the countdown starts. The
                // server message is shown in every case.
                if(usermodel.getCode()==2){
                    yzm = usermodel.data.get(0).sms_code;
                    mythread();
                }
                Toast.makeText(PersonalCenter_ChangePasswordActivity.this, usermodel.getMessage(), Toast.LENGTH_SHORT).show();
            }

        });

    }
    //发送验证码之后的计时
    public void mythread(){
        timer = new Timer();

        timerTask = new TimerTask(){
            public void run() {
                // While time is above 0, each tick asks the Handler to show it and then decrements
                // it. The tick that finds 0 asks for the label reset and cancels both the timer
                // and the task.
                if(time>0){
                    Message message = handler.obtainMessage();
                    message.what = 0;
                    handler.sendMessage(message);
                }else{
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    handler.sendMessage(message);
                    timer.cancel();
                    timerTask.cancel();
                    time=60;
                }
                time--;
            }
        };
        // No start delay and a 1000 ms period, so 60 is shown at once and each later tick is about
        // a second apart.
        timer.schedule(timerTask, 0, 1000);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personalcenter_changepassword);
        InitView();
        InitViews();
    }

    /**
     * 获取界面控件
     */
    private void InitView() {
        tvTitle = (TextView) findViewById(R.id.tv_head_title);
        tvTf = (ImageView) findViewById(R.id.iv_head_left);
        original_password = (EditText) findViewById(R.id.original_password);
        new_password = (EditText) findViewById(R.id.new_password);
        again_input = (EditText) findViewById(R.id.again_input);
        determine=(Button) findViewById(R.id.determine);
        // Deter sets a listener on determine, so it must run after the button is bound on the line
        // above.
        Deter();

        tvTitle.setText("修改密码");
        tvTf.setVisibility(View.VISIBLE);
        tvTf.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * 判断确定是否符合条件
     */

    private void Deter(){

        determine.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The checks run in this order and only the first failure is shown: empty
                // original, empty new, empty repeat, new length outside 6 to 12 untrimmed, then
                // mismatch of the trimmed values. For example, "abc" fails on length and "abcdef"
                // passes.
                if(original_password.getText().toString().equals("")){
                    MyToast.showToastShort(getApplicationContext(), "原密码不能为空！");
                }else if(new_password.getText().toString().equals("")){
                    MyToast.showToastShort(getApplicationContext(), "新密码不能为空！");

                }else if(again_input.getText().toString().equals("")){
                    MyToast.showToastShort(getApplicationContext(), "请再次输入密码！");
                }

                else if (new_password.getText().toString().length() < 6||new_password.getText().toString().length() > 12) {
                    MyToast.showToastShort(getApplicationContext(), "密码长度不符合要求！");

                }

                else if (!new_password.getText().toString().trim().equals(again_input.getText().toString().trim())) {
                    MyToast.showToastShort(getApplicationContext(), "两次输入的新密码不一致");
                } else {
                    // The original password is checked only against the locally stored copy, and
                    // it is not sent to the server.
                    if (!(original_password.getText().toString().equals(SharedPreferencesUtil.getString(Key_Values.PASSWORD) ))) {
                        MyToast.showToastShort(getApplicationContext(), "原密码错误");
                    } else{
                        Map map = new HashMap();
                        final String  newPassword = new_password.getText().toString().trim();
                        // The stored mobile doubles as the account id, and the request also
                        // carries the new password and the typed SMS code.
                        map.put("parent.accountId", SharedPreferencesUtil.getString(Key_Values.MOBLIE));
                        map.put("parent.userpass",  newPassword);
                        map.put("checkCode",verification_code.getText().toString().trim());
                        DhNet net = new DhNet(HttpUrl.NEW_PASSWORD_URL);
                        // doPostInDialog shows a "加载中..." dialog while the request runs.
                        net.addParams(map).doPostInDialog("加载中...", new NetTask(PersonalCenter_ChangePasswordActivity.this) {

                            @Override
                            public void doInUI(Response response, Integer transfer) {
                                Parent parent = response.model(Parent.class);
                                // Code 2 means changed, code 0 means the SMS code was wrong, and
                                // any other code shows the server's message.
                                if (parent.getCode() == 2) {
                                    MyToast.showMyToast(PersonalCenter_ChangePasswordActivity.this,
                                            "修改密码成功");
                                    // finish only schedules closing, so the next line still runs.
                                    // The stored password becomes the new reference for the
                                    // original-password check.
                                    finish();
                                    SharedPreferencesUtil.putString(Key_Values.PASSWORD, newPassword);
                                }else if(parent.getCode() ==0){
                                    MyToast.showMyToast(PersonalCenter_ChangePasswordActivity.this,
                                            "验证码错误");

                                }
                                else {
                                    Toast.makeText(PersonalCenter_ChangePasswordActivity.this, parent.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }


                        });
                    }
                }

            }});}

    @Override
    protected void onDestroy() {
        // timer stays null unless a code was requested. Cancelling it stops ticks from posting to
        // the Handler after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

}
