/*
 * Shows the signed-in user's information entries in a plain list. onCreate sets up the header,
 * with the right-hand text hidden and the left icon closing the screen, then getData posts the
 * user id. When the reply's code is 2, it stores the entries in the static list and binds a
 * MyinfoAdapter to the list view; any other code leaves the list empty.
 */
package com.gallalia.andylovelearn.personalCenterActivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallalia.andylovelearn.MyApplication;
import com.gallalia.andylovelearn.R;
import com.gallalia.andylovelearn.adapter.MyinfoAdapter;
import com.gallalia.andylovelearn.http.HttpUrl;
import com.gallalia.andylovelearn.model.Myinfolist;

import java.util.List;

import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;

public class PersonalCenter_Information extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personalcenter_information);
        InitView();
        getData();
    }

    private TextView tvTitle;
    private ImageView tvTf;
    private TextView tvRight;
    ListView myinfolistview;
    /**
     * Read once when the activity object is constructed, before onCreate runs, so it keeps the id
     * current at that moment.
     */
    private String parentuserid = MyApplication.getInstance().getID();
    /**
     * Public and static, so the last loaded entries stay reachable from other classes after this
     * screen closes.
     */
    public static List<Myinfolist.Myinfo> list;
    MyinfoAdapter adapter;

    private void InitView() {
        tvTitle = (TextView) findViewById(R.id.tv_head_title);
        tvTf = (ImageView) findViewById(R.id.iv_head_left);
        tvRight = (TextView) findViewById(R.id.tv_head_right);
        tvRight.setVisibility(View.GONE);
        myinfolistview= (ListView) findViewById(R.id.myinfolistView);
        tvTitle.setText("我的信息");
        tvTf.setVisibility(1);
        tvTf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }



    private void getData() {
        DhNet dhNet = new DhNet(HttpUrl.MYINFORMATION);
        dhNet.addParam("parent.userid", parentuserid);
        dhNet.doPostInDialog("请稍等...", new NetTask(this) {
            @Override
            public void doInUI(Response response, Integer transfer) {
                Myinfolist data = response.model(Myinfolist.class);
                if (data.getCode() == 2) {
                    list=data.getData();
                    adapter=new MyinfoAdapter(PersonalCenter_Information.this,list);
                    myinfolistview.setAdapter(adapter);
                }
            }
        });
    }

}
