/*
 * Shows the user's collected courses in a pull-to-refresh list that pages in from the server, with
 * an edit mode for selecting and deleting entries. getData posts the user id, the page as "start"
 * and fixed coordinates. A page-0 result replaces dataList and builds a new adapter, while later
 * pages append to the same list. The right title button switches adapter.isDelete. In edit mode,
 * item clicks toggle checkboxes tracked in adapter.isSelected and checkNum, and the delete button
 * requests deletion of each checked collection and removes those entries locally. Outside edit
 * mode, an item click opens the course introduction. lout_Tooltip replaces the list when it is
 * empty.
 */
package com.gallalia.andylovelearn.personalCenterActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gallalia.andylovelearn.MyApplication;
import com.gallalia.andylovelearn.R;
import com.gallalia.andylovelearn.adapter.NewItemContentAdapter;
import com.gallalia.andylovelearn.columnActivity.CourseIntroductionActivity;
import com.gallalia.andylovelearn.http.HttpUrl;
import com.gallalia.andylovelearn.model.CourseList;
import com.gallalia.andylovelearn.utils.DeleteUtils;
import com.gallalia.andylovelearn.utils.MyToast;
import com.gallalia.andylovelearn.view.XListView;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;

/**
 * 我的收藏.
 *
 */
public class PersonalCenter_CollectionActivity extends Activity implements XListView.IXListViewListener, AdapterView.OnItemLongClickListener   {

    /**
     * Page index sent as "start". It is 0 on first load and refresh, which replace the list, and
     * each pull-up adds one.
     */
    private int page = 0;
    /**
     * While true, pull-up fetches nothing. A page-0 success and a refresh clear it, and any non-2
     * code or request error sets it.
     */
    private boolean nodata = true;

    private ImageView tvTf; // 标题栏左侧按钮

    private TextView tvTitle, tvTit; // 标题栏标题

    private XListView see_course;

    private TextView  delete; // 删除按钮

    private NewItemContentAdapter adapter;
    /**
     * Incremented or decremented on each checkbox toggle. It is reset to 0 after a delete and when
     * edit mode is left, and shown in the delete label.
     */
    private int  checkNum; // 记录选中的条目数量

    //待删除的条目
    private List<CourseList.Course> courses;

    protected int currentPosition;

    private int pagesize = 20;
    /**
     * One listener handles item clicks in both modes and branches on adapter.isDelete.
     */
    deleteItemClickListener deleteClick;
    /**
     * Empty-state view shown in place of the list.
     */
    RelativeLayout lout_Tooltip;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personalcenter_collection);
        deleteClick = new deleteItemClickListener();
        // courses gathers checked entries during a delete so they can be removed in one removeAll
        // after the index loop.
        courses= new ArrayList<CourseList.Course>();
        InitView();
        // getData runs after InitView because its callback uses see_course and lout_Tooltip.
        getData();

    }

    /**
     * 获取界面控件
     */
    private void InitView() {
        tvTitle = (TextView) findViewById(R.id.tv_head_title);
        tvTf = (ImageView) findViewById(R.id.iv_head_left);
        tvTit = (TextView) findViewById(R.id.tv_head_right);
        delete = (TextView) findViewById(R.id.delete);
        lout_Tooltip= (RelativeLayout) findViewById(R.id.lout_Tooltip);
        see_course = (XListView) findViewById(R.id.see_course);
        see_course.setXListViewListener(this);
        see_course.setOnItemLongClickListener(this);
        see_course.setPullLoadEnable(true);
        see_course.setPullRefreshEnable(true);
        // Item clicks and long clicks are both registered, but onItemLongClick returns false, so a
        // long press is not consumed.
        see_course.setOnItemClickListener(deleteClick);
        tvTitle.setText("我的收藏");
        tvTit.setText("编辑");
        tvTf.setVisibility(View.VISIBLE);
        tvTf.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
             // isSelected is keyed by dataList index (position-1 at the toggle), so index i here
             // matches the same entry. Each checked entry gets its own delete request through
             // deleteC.
             if(checkNum>0){
                 int size = dataList.size();
                 for(int i=0;i<size;i++){
                     if(adapter.isSelected.get(i)){
                         deleteC(dataList.get(i).getCollectCourse());//需要删除
                         courses.add(dataList.get(i));
                     }
                 }
                 checkNum=0;
                 delete.setText("已选中"+ checkNum+"项");
                 // Removal waits until the loop ends because removing by index inside the loop
                 // would shift later entries under i.
                 dataList.removeAll(courses);
                 courses.clear();
                 adapter.notifyDataSetChanged();
                 // With no entries left, the tooltip replaces the list.
                 if(dataList==null){
                     lout_Tooltip.setVisibility(View.VISIBLE);
                     see_course.setVisibility(View.GONE);
                 }
                 else if (dataList.size()!=0) {
                     lout_Tooltip.setVisibility(View.GONE);

                 }else{
                     lout_Tooltip.setVisibility(View.VISIBLE);
                     see_course.setVisibility(View.GONE);

                 }
             }
            }
        });
        tvTit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // adapter exists only after a page-0 load succeeded.
                if(adapter==null){
                    return;//首页未加载成功，没有可编辑的列表
                }
                // The button text serves as the mode flag. Edit mode turns off pull refresh and
                // load-more so the list cannot change while selections are held by index.
                if(tvTit.getText().equals("编辑")){
                    tvTit.setText("取消");
                    delete.setVisibility(View.VISIBLE);
                    adapter.isDelete = true;
                    adapter.notifyDataSetChanged();
                    see_course.setPullLoadEnable(false);
                    see_course.setPullRefreshEnable(false);
                }else{
                    // Leaving edit mode zeroes the counter and hides the delete button.
                    checkNum=0;
                    adapter.isDelete = false;
                    adapter.notifyDataSetChanged();
                    tvTit.setText("编辑");
                    delete.setVisibility(View.GONE);
                    see_course.setPullLoadEnable(true);
                    see_course.setPullRefreshEnable(true);
                }
                delete.setText("已选中"+ checkNum+"项");
            }
        });
    }


    //删除收藏
    private void deleteC(String cid) {
        DeleteUtils.deleteCollect(cid);
    }

    /**获取网络数据
     */
    private void getData() {
        // Fixed coordinates are sent with every page request.
        DhNet dhNet = new DhNet(HttpUrl.COLLECTION);
        dhNet.addParam("parent.userid", MyApplication.getInstance().getID());
        dhNet.addParam("start", page);
        dhNet.addParam("lng", "121.4802337");
        dhNet.addParam("lat", "31.236305");
        dhNet.doPostInDialog("加载中...", new NetTask(this) {

            @Override
            public void doInUI(Response response, Integer transfer) {
                CourseList data = response.model(CourseList.class);
                // Code 2 is success. Page 0 replaces dataList and creates a new adapter, and later
                // pages append to the shared list and notify the adapter.
                if (data.getCode() == 2) {
                    if (page == 0) {
                        nodata=false;
                        dataList = data.getData();
                        see_course.setPullLoadEnable(true);
                        initData();
                    } else {
                        dataList.addAll(data.getData());
                        adapter.notifyDataSetChanged();

                    }
                } else {
                    // Any other code ends paging until a refresh.
                    nodata=true;
                }
                // Stops both the refresh and load-more indicators, whichever started this request.
                stoplist();
                // A null or empty list hides the list and shows the tooltip.
                if(dataList==null){
                    lout_Tooltip.setVisibility(View.VISIBLE);
                    see_course.setVisibility(View.GONE);
                }
                else if (dataList.size()!=0) {
                    lout_Tooltip.setVisibility(View.GONE);

                }else{
                    lout_Tooltip.setVisibility(View.VISIBLE);
                    see_course.setVisibility(View.GONE);
                }
            }

            @Override
            public void onErray(Response response) {
                stoplist();
                nodata=true;
                MyToast.showToastShort(PersonalCenter_CollectionActivity.this, "没有更多数据");
                if(dataList==null){
                    lout_Tooltip.setVisibility(View.VISIBLE);
                    see_course.setVisibility(View.GONE);
                }
                else if (dataList.size()!=0) {
                    lout_Tooltip.setVisibility(View.GONE);

                }else{
                    lout_Tooltip.setVisibility(View.VISIBLE);
                    see_course.setVisibility(View.GONE);
                }
            }

        });

    }

    /**
     * The adapter is given this same list, so removals and appends show after a notify.
     */
    protected List<CourseList.Course> dataList;

    /**
     * 显示数据.
     */
    private void initData() {
        // A new adapter is built on every page-0 load, which includes each refresh.
        adapter = new NewItemContentAdapter(this, dataList);
        see_course.setAdapter(adapter);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {

        return false;
    }

    @Override
    public void onRefresh() {
        // Refresh resets page and nodata, so getData takes the replace branch.
        page = 0;
        nodata = false;
        getData();//下拉刷新的时候
    }


    public void stoplist() {
        see_course.stopLoadMore();
        see_course.stopRefresh();
    }


    @Override
    public void onLoadMore() {//上拉加载
        // Once nodata is set, pull-up is turned off. Otherwise page goes up by one, so the first
        // pull-up after the initial load sends start=1.
        if (nodata) {
            Toast.makeText(PersonalCenter_CollectionActivity.this,
                    "没有更多数据了", Toast.LENGTH_SHORT).show();
            see_course.setPullLoadEnable(false);
        } else {
            page++;
            getData();
        }
    }
    class deleteItemClickListener implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            if(adapter.isDelete){
                // Row positions are offset by one from dataList, so position 1 maps to index 0.
                NewItemContentAdapter.ViewHolder holder = (NewItemContentAdapter.ViewHolder) view.getTag();
                holder.bt_compile.toggle();
                adapter.isSelected.put(position-1, holder.bt_compile.isChecked());
                if(holder.bt_compile.isChecked())
                    checkNum++;
                else
                    checkNum--;
                delete.setText("已选中"+ checkNum+"项");
            }else{
                // The same offset applies here, and the course id goes out under the "inves_id"
                // extra.
                String courseId = dataList.get(position-1).getCourseid();
                Intent intent = new Intent(PersonalCenter_CollectionActivity.this, CourseIntroductionActivity.class);//跳转课程详情
                intent.putExtra("inves_id", courseId);
                startActivity(intent);
            }
        }
    }
}
