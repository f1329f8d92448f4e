/*
 * Shows the detail page for one course whose id arrives in the "inves_id" intent extra. onCreate
 * binds the views and gives each one a click handler, then posts the course-info request. Its
 * callback fills the texts, badges, prices, picture carousel with its dots, branch rows, comment
 * pictures and a web view of the details. Each onResume posts a second request that reads the
 * user's collect, audition and order status into flags, which the click handler checks before it
 * opens the audition, purchase or comment screens. The activity registers itself with the
 * application object so that setComment can refresh the latest-comment block, and popups offer the
 * contact phone and a share sheet for the course.
 */
package com.gallalia.andylovelearn.columnActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.gallalia.andylovelearn.MyApplication;
import com.gallalia.andylovelearn.R;
import com.gallalia.andylovelearn.http.HttpUrl;
import com.gallalia.andylovelearn.model.CourseInfoEntity;
import com.gallalia.andylovelearn.model.Parent;
import com.gallalia.andylovelearn.model.UCInfo;
import com.gallalia.andylovelearn.utils.Key_Values;
import com.gallalia.andylovelearn.utils.MyToast;
import com.gallalia.andylovelearn.utils.Tools;
import com.gallalia.andylovelearn.view.ToastWindow;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;

/**课程介绍界面*/
public class CourseIntroductionActivity extends Activity  implements Comment, ViewPager.OnPageChangeListener{
    /**
     * View references start null and are set in getView, so onCreate must call getView before
     * setValues and before any network callback can touch them.
     */
    private ImageView img_returns;
    private ImageView img_collect;
    private ImageView img_share;
    private TextView tv_course_name;
    private ImageView img_illustriousness;
    private TextView tv_excellence;
    private TextView tv_free_demo;
    private TextView tv_refund_seven_days;
    private TextView tv_refund_proportion;
    private TextView tv_ticket;
    private TextView tv_type_ocourse;
    private TextView tv_suitable;
    private TableLayout tablout_concessions_course;
    private TextView tv_concessions_course_name;
    private ImageView img_counseling;
    private ImageView img_apply_audition;
    private ImageView img_buy_course;
    private TextView tv_course_now_money;
    private TextView tv_course_before_money;
    private TextView tv_start_time;
    private TextView tv_recruit_student_number;
    private TextView tv_start_object;
    private TextView tv_course_numbera;
    private TextView tv_use_instructions;
    private TextView tv_notes;
    private TextView tv_address;
    private ImageView img_search_address;
    private TextView tv_school_name;
    private ImageView img_look_at_shool;
    private TextView tv_school_history;
    private TextView tv_teacher_number;
    private LinearLayout lout_ReUser_Info;
    private TextView tv_comment_man;
    private TextView tv_comment_time;
    private ImageView img_comment_grade;
    private TextView tv_comment_grade;
    private TextView tv_comment_content;
    private TextView tv_all_comment;
    private ImageView img_look_at_comment;
    private WebView webView_course_details;
    private LinearLayout lout_counseling;
    private LinearLayout lout_apply_audition;
    private LinearLayout lout_buy_course;
    /**
     * Clicks on this icon are passed on to the purchase branch of the click handler.
     */
    private ImageView img_pay;
    private LinearLayout ll_o;
    //联系电话
    String phone="暂时没有联系方式";
    //是否购买
    boolean isPurchase=false;
    //是否试听
    boolean isListen=false;
    //课程ID
    String courseId;
    //课程name
    String name;
    //机构名称
    String oName;
    //轮播图
    ViewPager vp;
    //存图片的list
    List<ImageView> imgl;
    //小白点布局
    LinearLayout ll_point;
    //图片文件地址list
    List<CourseInfoEntity.Carousel> imgList;
    //分店
    LinearLayout ll_branch;
    //小白点list
    List<ImageView> points;
    //点评
    LinearLayout co_ll_comment;
    //代金券
    String use;
    //ScrollView
    ScrollView scView;
    //GridView显示点评图片
    GridView img_gv;
    /**
     * Current price with a leading "￥" removed. For example, "￥199" becomes "199". It is set only
     * when the course info loads.
     */
    String pay;
    /**
     * Total shown in "查看全部点评（n）". It is seeded from the server's assess count and raised by
     * setComment when a new comment arrives.
     */
    int commentNum;
    /**
     * Set only when the server returns an address. A non-null address is also the only case in
     * which the map icon gets its click listener.
     */
    String address;
    //地图经度纬度
    String lat="31.227427",lng="121.55052";
    /**
     * Organisation id from the course info. It stays 0 until a successful load and is sent as the
     * "id" extra when the school name is tapped.
     */
    int organizeId;
    /**
     * Display settings shared by the carousel pictures and the comment-picture grid.
     */
    DisplayImageOptions options;

    /**
     * setContentView must come first, because getView looks every view up in that layout. courseId
     * must also be read before setValues sends it as "course.courseid".
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.column_course_introduction_activity);
        // Kept as a String. The comment editor later receives it parsed with Integer.parseInt,
        // while every other screen receives the string itself.
        courseId=getIntent().getStringExtra("inves_id");
        getView();
        setValues();
        // A placeholder drawable covers empty or failed URLs, bitmaps use RGB_565, and results are
        // cached in memory and on disk.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.drawing)
				.showImageOnFail(R.drawable.drawing).bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.cacheOnDisk(true).build();
        // Registers this activity as the application's Comment receiver so that setComment can be
        // reached from elsewhere. It is paired with the disComment call in onDestroy.
        MyApplication.getInstance().setComment(this);
    }
    /**
     * The status is fetched again on every resume, so flags changed on another screen, such as
     * after applying for an audition, are read when the user comes back.
     */
    protected void onResume() {
        super.onResume();
        setCollect();
    }
    
    /**
     * disComment runs before the super call, while the activity is still intact.
     */
    protected void onDestroy() {
    	MyApplication.getInstance().disComment();
        super.onDestroy();
    }

    /**
     * Sends the stored user id and courseId, then reads one status record from the reply. The
     * request is skipped entirely when the user id is empty, so the flags keep their current
     * values.
     */
    private void setCollect() {
        final String userId= MyApplication.getInstance().getUserID();
        if(!userId.equals("")){
            DhNet net=new DhNet(HttpUrl.USER_COURSE_URL);
            net.addParam("course.courseid",courseId);
            net.addParam("parent.userid", userId);
            net.doPost(new NetTask(this) {
                public void doInUI(Response response, Integer transfer) {
                    UCInfo entity=response.model(UCInfo.class);
                    UCInfo.Data d=entity.getData().get(0);
                    // Each status is a string compared with "0", and any other value counts as
                    // set. For example, collect "1" disables the collect icon. isListen and
                    // isPurchase are only ever switched to true here, never back to false.
                    if(!d.getCollect().equals("0")){
                        img_collect.setEnabled(false);
                    }
                    if(!d.getListen().equals("0")){
                      isListen=true;
                    }
                    if(!d.getOrder().equals("0")){
                        isPurchase=true;
                    }
                }
            });
        }
    }

    /**
     *访问服务器把课程这一条数据取出来赋对应的值
     */
    private void setValues() {
        // Posts the course id behind a "加载中..." loading dialog. Every view is filled inside the
        // callback, so before the reply the page shows only its layout defaults.
        DhNet net=new DhNet(HttpUrl.COURSEINFO_URL);
        net.addParam("course.courseid",courseId);
        net.doPostInDialog("加载中...",new NetTask(this) {
            public void doInUI(Response response, Integer transfer) {
                CourseInfoEntity entity=response.model(CourseInfoEntity.class);
                // The first data entry is read before the result code is checked (null when the
                // data list is missing or empty), and only the code 2 branch below uses it.
                CourseInfoEntity.Data d=entity.getData()==null || entity.getData().isEmpty() ? null : entity.getData().get(0);
                // A code of 2 (here with an entry) counts as success here and on the collect
                // request; any other answer shows only the "获取失败" toast.
                if(entity.getCode()==2 && d!=null) {
                    // An exception from any field or list stops the remaining assignments and is
                    // only printed. Views filled before that point keep their new values.
                    try {
                        // Latitude and longitude keep their default strings when the server sends
                        // none, and the map screen receives whichever values are current.
                        if (d.getLat() != null) {
                            lat = d.getLat();
                        }
                        if (d.getLng() != null) {
                            lng = d.getLng();
                        }
                        // A count of 0 hides the latest-comment block and shows "添加第一条评论". Both
                        // the comment click and setComment test for that exact text. A count of 5
                        // shows "查看全部点评（5）" and sets commentNum to 5.
                        if (d.getAssessList() == 0) {
                            setT(tv_all_comment, "添加第一条评论");
                            lout_ReUser_Info.setVisibility(View.GONE);
                        } else {
                            setT(tv_all_comment, "查看全部点评（" + d.getAssessList() + "）");
                            commentNum = d.getAssessList();
                        }
                        tv_course_name.setText(d.getSubject());
                        name = d.getSubject();
                        organizeId = d.getOrganizeid();
                        // Each badge is hidden when its flag is null or "否". Any other value
                        // leaves the badge visible, as the layout defines it.
                        if (d.getDayRefund() == null || d.getDayRefund().equals("否")) {
                            tv_refund_seven_days.setVisibility(View.GONE);
                        }
                        if (d.getProportionalRefund() == null || d.getProportionalRefund().equals("否")) {
                            tv_refund_proportion.setVisibility(View.GONE);
                        }
                        if (d.getVoucherDo() == null || d.getVoucherDo().equals("否")) {
                            tv_ticket.setVisibility(View.GONE);
                        }
                        if (d.getFreeAudition() == null || d.getFreeAudition().equals("否")) {
                            tv_free_demo.setVisibility(View.GONE);
                        }
                        tv_type_ocourse.setText(d.getType());
                        tv_suitable.setText(d.getAgeObject());
                        setT(tv_address, d.getAddress());
                        // The map icon gets no listener in getView, so without an address, tapping
                        // it does nothing.
                        if (d.getAddress() != null) {
                            address = d.getAddress();
                            img_search_address.setOnClickListener(new CourseIntroductionOnclick());
                        }
                        // The display always adds "¥" in front of the raw string. The stored pay
                        // value drops its first character whenever "￥" appears anywhere in it, so
                        // the code assumes the sign leads. For example, "￥120" becomes "120".
                        tv_course_now_money.setText("¥" + d.getPresentPrice());
                        pay = d.getPresentPrice();
                        if(pay!=null && pay.contains("￥")){
                            pay=pay.substring(1);
                        }
                            // The original price is shown struck through by setting the
                            // strike-through flag on the text paint.
                            tv_course_before_money.setText("¥" + d.getOriginalPrice());
                            tv_course_before_money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        // The course rating is handed to Tools.setImg together with the icon and
                        // the label it should fill.
                        Tools.setImg(d.getAssess(), img_illustriousness, tv_excellence);
                        if (d.getSubtitle() != null) {
                            tv_concessions_course_name.setText(d.getSubtitle());
                        }
                        setT(tv_start_time, d.getStartTime());
                        setT(tv_recruit_student_number, d.getEnrollment());
                        setT(tv_start_object, d.getAgeObject());
                        setT(tv_course_numbera, d.getCourseNum());
                        setT(tv_notes, d.getRemark());
                        setT(tv_school_name, d.getOrganizeName());
                        if (d.getOrganizeName() != null) {
                            oName = d.getOrganizeName();
                        }
                        setT(tv_school_history, d.getFoundTime());
                        setT(tv_teacher_number, d.getTeacherNum());

                        if (d.getAccountId() != null) {
                            tv_comment_man.setText(Tools.setAccount(d.getAccountId()));
                        }
                        if (d.getAssessContent() != null) {
                            tv_comment_content.setText(d.getAssessContent());
                        }
                        if (d.getAssessTime() != null) {
                            tv_comment_time.setText(d.getAssessTime());
                        }
                        Tools.setImg(d.getTotalAssess(), img_comment_grade, tv_comment_grade);
                        // phone may become null here when the server omits the contact number. The
                        // popup later shows a placeholder text in that case.
                        phone = d.getContactTel();
                        // Builds one ImageView per carousel entry from item_viewpager, loading
                        // IMG_URL plus the entry name. Dots are made only for two or more
                        // pictures, so with a single picture points stays null. An empty list
                        // leaves the pager with no adapter.
                        imgList = d.getCarousel();
                        if (imgList.size() > 0) {
                            imgl = new ArrayList<ImageView>();
                            LayoutInflater inflater = getLayoutInflater();
                            for (int i = 0; i < imgList.size(); i++) {
                                ImageView img = (ImageView) inflater.inflate(R.layout.item_viewpager, null);
                                ImageLoader.getInstance().displayImage(HttpUrl.IMG_URL + imgList.get(i).getName(), img, options);
                                imgl.add(img);
                            }
                            if (imgList.size() > 1) {
                                initPoint(imgList.size());
                            }
                            vp.setAdapter(new VAdapter());
                            vp.setOnPageChangeListener(CourseIntroductionActivity.this);
                        }
                        // The detail page URL is WEB_URL followed by "course.courseid=" and the
                        // id. JavaScript for it is enabled in getView.
                        webView_course_details.loadUrl(HttpUrl.WEB_URL + "course.courseid=" + courseId);
                        // A null voucher number shows "不支持代金券". A value such as "20" shows
                        // "可用一张20元代金券". The buy click later treats a null value as "0".
                        use=d.getVoucherNum();
                        if(use==null){
                            tv_use_instructions.setText("不支持代金券");
                        }else{
                            tv_use_instructions.setText("可用一张"+use+"元代金券");
                        }
                        // Branch rows are appended on every successful load.
                        setBranch(d.getBranch());
                        //填充GridView
                        final ArrayList<CourseInfoEntity.AssessImg> list =(ArrayList<CourseInfoEntity.AssessImg>) d.getAssessImg();
                        if(list.size()!=0){
                            ImgAdapter adapter=new ImgAdapter(list);
                            img_gv.setAdapter(adapter);
                            img_gv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                                    Intent intent=new Intent(CourseIntroductionActivity.this,PhotoActivity.class);
                                    intent.putExtra("clist", list);
                                    intent.putExtra("ID", arg2);
                                    startActivity(intent);
                                }
                            });
                            // The grid is made visible only when at least one comment picture
                            // exists. Otherwise it keeps the visibility set in the layout.
                            img_gv.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else{
                    // Any reply whose code is not 2, or that has no data entry, shows only this
                    // toast, using the application context.
                    Toast.makeText(MyApplication.getInstance(), "获取失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 填充分店布局
     *
     * @param branch
     */
    private void setBranch(List<CourseInfoEntity.Branch> branch) {
        // Inflates one item_branch row per branch with its name, phone and address, then appends
        // it to ll_branch. An empty list adds nothing.
        if(branch.size()!=0){
            for(int i=0;i<branch.size();i++){
                View view =View.inflate(this, R.layout.item_branch, null);
                TextView b_name=(TextView) view.findViewById(R.id.branch_name);
                CourseInfoEntity.Branch b=branch.get(i);
                b_name.setText(b.getBranchName());
                TextView b_tel=(TextView) view.findViewById(R.id.branch_tel);
                b_tel.setText(b.getBranchTel());
                // Each row captures its own branch phone, so tapping a row offers that branch's
                // number rather than the course's contact number.
                final String p=b.getBranchTel();
                TextView b_add=(TextView) view.findViewById(R.id.branch_address);
                b_add.setText(b.getBranchAddress());
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // The phone popup is anchored to the consult bar at the bottom, whichever
                        // row was tapped.
                        new PopupWindows1(CourseIntroductionActivity.this,lout_counseling,p);
                    }
                });
                ll_branch.addView(view);
            }
        }
    }

    /**
     * 设置文本，值为空时显示"-"
     *
     * @param tv
     * @param v
     */
    private void setT(TextView tv, String v) {
        // Only null is replaced by "-". An empty string is shown as empty text.
        if (v != null) {
            tv.setText(v);
        } else {
            tv.setText("-");
        }
    }
    // 初始化控件及控件点击事件
    public void getView() {
    	// Looks up every view, enables JavaScript for the detail web view and attaches the click
    	// handler. The handler keeps no state, so the separate instance given to each view behaves
    	// identically. Views without a case in the handler's switch react to nothing.
    	scView=(ScrollView) findViewById(R.id.scroll);
        ll_branch=(LinearLayout) findViewById(R.id.course_branch);
        //GridView显示点评图片
        img_gv=(GridView)findViewById(R.id.img_gv);
        img_returns = (ImageView) findViewById(R.id.img_returns);
        img_collect = (ImageView) findViewById(R.id.img_collect);
        img_share = (ImageView) findViewById(R.id.img_share);
        tv_course_name = (TextView) findViewById(R.id.tv_course_name);
        img_illustriousness = (ImageView) findViewById(R.id.img_illustriousness);
        tv_excellence = (TextView) findViewById(R.id.tv_excellence);
        tv_free_demo = (TextView) findViewById(R.id.tv_free_demo);
        tv_refund_seven_days = (TextView) findViewById(R.id.tv_refund_seven_days);
        tv_refund_proportion = (TextView) findViewById(R.id.tv_refund_proportion);
        tv_ticket = (TextView) findViewById(R.id.tv_ticket);
        img_pay = (ImageView) findViewById(R.id.img_pay);
        tv_type_ocourse = (TextView) findViewById(R.id.tv_type_ocourse);
        tv_suitable = (TextView) findViewById(R.id.tv_suitable);
        tablout_concessions_course = (TableLayout) findViewById(R.id.tablout_concessions_course);
        tv_concessions_course_name = (TextView) findViewById(R.id.tv_concessions_course_name);
        img_counseling = (ImageView) findViewById(R.id.img_counseling);
        img_apply_audition = (ImageView) findViewById(R.id.img_apply_audition);
        img_buy_course = (ImageView) findViewById(R.id.img_buy_course);
        tv_course_now_money = (TextView) findViewById(R.id.tv_course_now_money);
        tv_course_before_money = (TextView) findViewById(R.id.tv_course_before_money);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_recruit_student_number = (TextView) findViewById(R.id.tv_recruit_student_number);
        tv_start_object = (TextView) findViewById(R.id.tv_start_object);
        tv_course_numbera = (TextView) findViewById(R.id.tv_course_numbera);
        tv_use_instructions = (TextView) findViewById(R.id.tv_use_instructions);
        tv_notes = (TextView) findViewById(R.id.tv_notes);
        tv_address = (TextView) findViewById(R.id.tv_address);
        img_search_address = (ImageView) findViewById(R.id.img_search_address);
        tv_school_name = (TextView) findViewById(R.id.tv_school_name);
        img_look_at_shool = (ImageView) findViewById(R.id.img_look_at_shool);
        tv_school_history = (TextView) findViewById(R.id.tv_school_history);
        tv_teacher_number = (TextView) findViewById(R.id.tv_teacher_number);
        lout_ReUser_Info = (LinearLayout) findViewById(R.id.lout_ReUser_Info);
        tv_comment_man = (TextView) findViewById(R.id.tv_comment_man);
        tv_comment_time = (TextView) findViewById(R.id.tv_comment_time);
        img_comment_grade = (ImageView) findViewById(R.id.img_comment_grade);
        tv_comment_grade = (TextView) findViewById(R.id.tv_comment_grade);
        tv_comment_content = (TextView) findViewById(R.id.tv_comment_content);
        tv_all_comment = (TextView) findViewById(R.id.tv_all_comment);
        img_look_at_comment = (ImageView) findViewById(R.id.img_look_at_comment);
        webView_course_details = (WebView) findViewById(R.id.webView_course_details);
        WebSettings web=webView_course_details.getSettings();
        // JavaScript is switched on before setValues loads the detail page into this web view.
        web.setJavaScriptEnabled(true);
        ll_point = (LinearLayout) findViewById(R.id.ll_point);
        lout_counseling = (LinearLayout) findViewById(R.id.lout_counseling);
        lout_apply_audition = (LinearLayout) findViewById(R.id.lout_apply_audition);
        lout_buy_course = (LinearLayout) findViewById(R.id.lout_buy_course);
        ll_o=(LinearLayout) findViewById(R.id.ll_o);
        co_ll_comment=(LinearLayout) findViewById(R.id.co_ll_comment);
        co_ll_comment.setOnClickListener(new CourseIntroductionOnclick());
        vp=(ViewPager)findViewById(R.id.vp);

        ll_o.setOnClickListener(new CourseIntroductionOnclick());
        img_returns.setOnClickListener(new CourseIntroductionOnclick());
        img_collect.setOnClickListener(new CourseIntroductionOnclick());
        img_share.setOnClickListener(new CourseIntroductionOnclick());
        tv_course_name.setOnClickListener(new CourseIntroductionOnclick());
        img_illustriousness.setOnClickListener(new CourseIntroductionOnclick());
        tv_excellence.setOnClickListener(new CourseIntroductionOnclick());
        tv_free_demo.setOnClickListener(new CourseIntroductionOnclick());
        tv_refund_seven_days.setOnClickListener(new CourseIntroductionOnclick());
        tv_refund_proportion.setOnClickListener(new CourseIntroductionOnclick());
        tv_ticket.setOnClickListener(new CourseIntroductionOnclick());
        img_pay.setOnClickListener(new CourseIntroductionOnclick());
        tv_type_ocourse.setOnClickListener(new CourseIntroductionOnclick());
        tv_suitable.setOnClickListener(new CourseIntroductionOnclick());
        tablout_concessions_course.setOnClickListener(new CourseIntroductionOnclick());
        tv_concessions_course_name.setOnClickListener(new CourseIntroductionOnclick());
        img_counseling.setOnClickListener(new CourseIntroductionOnclick());
        img_apply_audition.setOnClickListener(new CourseIntroductionOnclick());
        img_buy_course.setOnClickListener(new CourseIntroductionOnclick());
        tv_course_now_money.setOnClickListener(new CourseIntroductionOnclick());
        tv_course_before_money.setOnClickListener(new CourseIntroductionOnclick());
        tv_start_time.setOnClickListener(new CourseIntroductionOnclick());
        tv_recruit_student_number.setOnClickListener(new CourseIntroductionOnclick());
        tv_start_object.setOnClickListener(new CourseIntroductionOnclick());
        tv_course_numbera.setOnClickListener(new CourseIntroductionOnclick());
        tv_use_instructions.setOnClickListener(new CourseIntroductionOnclick());
        tv_notes.setOnClickListener(new CourseIntroductionOnclick());
        tv_address.setOnClickListener(new CourseIntroductionOnclick());
        tv_school_name.setOnClickListener(new CourseIntroductionOnclick());
        img_look_at_shool.setOnClickListener(new CourseIntroductionOnclick());
        tv_school_history.setOnClickListener(new CourseIntroductionOnclick());
        tv_teacher_number.setOnClickListener(new CourseIntroductionOnclick());
        lout_ReUser_Info.setOnClickListener(new CourseIntroductionOnclick());
        tv_comment_man.setOnClickListener(new CourseIntroductionOnclick());
        tv_comment_time.setOnClickListener(new CourseIntroductionOnclick());
        img_comment_grade.setOnClickListener(new CourseIntroductionOnclick());
        tv_comment_grade.setOnClickListener(new CourseIntroductionOnclick());
        tv_comment_content.setOnClickListener(new CourseIntroductionOnclick());
        tv_all_comment.setOnClickListener(new CourseIntroductionOnclick());
        img_look_at_comment.setOnClickListener(new CourseIntroductionOnclick());
        lout_counseling.setOnClickListener(new CourseIntroductionOnclick());
        lout_apply_audition.setOnClickListener(new CourseIntroductionOnclick());
        lout_buy_course.setOnClickListener(new CourseIntroductionOnclick());
    }

    //新评论提交后更新点评显示
    public void setComment(String commentAccount, String time,String totalCommment, String commentContent) {
        // The block is shown again because the load hides it when the course had no comments.
        lout_ReUser_Info.setVisibility(View.VISIBLE);
        String thistime=tv_comment_time.getText().toString();
        tv_comment_man.setText(commentAccount);
        tv_comment_time.setText(time);
        Tools.setImg(totalCommment, img_comment_grade, tv_comment_grade);
        tv_comment_content.setText(commentContent);
        // The "add first comment" label means no comment was counted yet, so the total jumps
        // straight to 1 and so does commentNum.
        if(tv_all_comment.getText().toString().equals("添加第一条评论")){
            tv_all_comment.setText("查看全部点评（1）");
            commentNum = 1;
        }
        else if(!thistime.equals(time)){
        	commentNum+=1;
            tv_all_comment.setText("查看全部点评（"+commentNum+"）");
        }
    }

    /**
     * 点击事件
     */
    private class CourseIntroductionOnclick implements View.OnClickListener{
        /**
         * Dispatches on the id of the clicked view. Many ids have empty cases and do nothing. The
         * purchase, audition, collect and comment branches first require Tools.isLogin to succeed.
         */
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.img_returns:
                    finish();
                    break;
                // Disables the collect icon before posting, so further taps cannot send the
                // request again. Reply code 2 shows "收藏成功". Any other code shows the bare number
                // in a short toast.
                case R.id.img_collect:
                    if (Tools.isLogin(CourseIntroductionActivity.this)) {
                        if (img_collect.isEnabled()) {
                            img_collect.setEnabled(false);
                        }
                        DhNet net = new DhNet(HttpUrl.COLLECT_COURSE_URL);
                        Log.i("ychc",MyApplication.getInstance().getUserID()+"/"+courseId);
                        net.addParam("course.courseid", courseId);
                        net.addParam("parent.userid", MyApplication.getInstance().getUserID());
                        net.doPostInDialog("加载中...", new NetTask(CourseIntroductionActivity.this) {
                            public void doInUI(Response response, Integer transfer) {
                                Parent p = response.model(Parent.class);
                                if (p.getCode() == 2) {
                                    MyToast.showMyToast(CourseIntroductionActivity.this,
                                            "收藏成功");
                                } else {
                                    MyToast.showToastShort(CourseIntroductionActivity.this,
                                            p.getCode() + "");
                                }
                            }
                        });
                    }
                    break;
                case R.id.img_share:
                    showShare();
                    break;
                case R.id.tv_course_name:
                    break;
                case R.id.img_illustriousness:
                    break;
                case R.id.tv_excellence:
                    break;
                case R.id.tv_free_demo:
                    break;
                case R.id.tv_refund_seven_days:
                    break;
                case R.id.tv_refund_proportion:
                    break;
                case R.id.tv_ticket:
                    break;
                case R.id.img_pay:
                    // Reuses the purchase branch by calling onClick directly with the purchase
                    // bar, so both entry points behave the same.
                    onClick(lout_buy_course);
                    break;
                case R.id.tv_type_ocourse:
                    break;
                case R.id.tv_suitable:
                    break;
                case R.id.tablout_concessions_course:
                    break;
                case R.id.tv_concessions_course_name:
                    break;
                case R.id.lout_counseling:
                    // Opens the contact popup with the course phone. If the status or info request
                    // has not filled it, the field's default text is used.
                    new PopupWindows1(CourseIntroductionActivity.this, lout_counseling,phone);
                    break;
                // Refuses a second audition request with a ToastWindow when isListen is set.
                // Otherwise it opens the apply screen with the course name and id.
                case R.id.lout_apply_audition:
                    if (Tools.isLogin(CourseIntroductionActivity.this)) {
                        if (isListen) {
                            new ToastWindow(CourseIntroductionActivity.this, lout_apply_audition, "您已经申请过该课程试听");
                        } else {
                            intent = new Intent(CourseIntroductionActivity.this, Column_Apply.class);
                            intent.putExtra("name", name);
                            intent.putExtra(Key_Values.COURSEID, courseId);
                            startActivity(intent);
                        }
                    }
                    break;
                // Already-purchased users get a ToastWindow anchored to the audition bar.
                // Otherwise the pay screen receives the organisation name as "name", the phone as
                // "num" and the voucher amount as "pay". A null voucher is written back into use
                // as "0" before it is sent.
                case R.id.lout_buy_course:
                    if(Tools.isLogin(CourseIntroductionActivity.this)){
                        if (isPurchase) {
                            new ToastWindow(CourseIntroductionActivity.this, lout_apply_audition,"您已经购买了该课程");
                        } else {
                            intent = new Intent();
                            intent.setClass(CourseIntroductionActivity.this, ChitPayActivity.class);
                            intent.putExtra("name", oName);
                            intent.putExtra("num", phone);
                            if (use == null) {
                                use = "0";
                            }
                            intent.putExtra("pay", use);
                            intent.putExtra(Key_Values.COURSEID, courseId);
                            startActivity(intent);
                        }
                    }
                    break;
                // Passes the coordinates as strings. They are still the field defaults when the
                // server sent none or the load failed. The organisation name is passed too.
                case R.id.img_search_address:
                    intent = new Intent(CourseIntroductionActivity.this, BaiduMarkActivity.class);
                    intent.putExtra(Key_Values.LONGITUDE, lng);
                    intent.putExtra(Key_Values.LATITUDE, lat);
                    intent.putExtra(Key_Values.COLUM,oName);
                    startActivity(intent);
                    break;
                case R.id.tv_start_time:
                    break;
                case R.id.tv_recruit_student_number:
                    break;
                case R.id.tv_start_object:
                    break;
                case R.id.tv_course_numbera:
                    break;
                case R.id.tv_use_instructions:
                    break;
                case R.id.tv_notes:
                    break;
                case R.id.tv_address:
                    break;
                case R.id.tv_school_name:
                    // The organisation screen is started from the application context with
                    // organizeId, which is 0 if the course info never loaded.
                    intent = new Intent();
                    intent.setClass(getApplicationContext(), Column_Outfit_InformationActivity.class);
                    intent.putExtra("id", organizeId);
                    startActivity(intent);
                    break;
                case R.id.img_look_at_shool:
                    break;
                case R.id.tv_school_history:
                    break;
                case R.id.tv_teacher_number:
                    break;
                case R.id.tv_comment_man:
                    break;
                case R.id.tv_comment_time:
                    break;
                case R.id.img_comment_grade:
                    break;
                case R.id.tv_comment_grade:
                    break;
                case R.id.tv_comment_content:
                    break;
                case R.id.tv_all_comment:
                	// After login, commenting requires an audition or a purchase recorded by
                	// setCollect. With the first-comment label shown, the editor opens with the
                	// course id as an int. Otherwise the comment list opens with the id as a
                	// String. Both receive the course assess type.
                	if (Tools.isLogin(CourseIntroductionActivity.this)) {
                		if (!isListen && !isPurchase) {
                            MyToast.showToastShort(CourseIntroductionActivity.this, "请先购买或试听后再来评论");
                        } else if (tv_all_comment.getText().toString().equals("添加第一条评论")) {
                            Intent ai = new Intent(CourseIntroductionActivity.this, Column_CommentActivity.class);
                            ai.putExtra(Key_Values.COURSEID, Integer.parseInt(courseId));
                            ai.putExtra(Key_Values.ASSESSTYPE, Key_Values.CTYPE);
                            ai.putExtra(Key_Values.IS_COMMENT, true);
                            startActivity(ai);
                        } else {
                            Intent intentc = new Intent(CourseIntroductionActivity.this, Column_Comment_detailsActivity.class);
                            intentc.putExtra(Key_Values.COURSEID, courseId);
                            intentc.putExtra(Key_Values.ASSESSTYPE, Key_Values.CTYPE);
                            startActivity(intentc);
                        }
                    }
                    break;
                case R.id.lout_ReUser_Info:
                    break;
                case R.id.img_look_at_comment:
                    break;
                case R.id.img_buy_course:
                    break;

            }
        }
    }
    
    /**
     * Initialises ShareSDK on each call, then configures a one-key share sheet. The title link and
     * the share URL are SHARED_URL plus courseId. The sheet also carries fixed text and a "my.png"
     * path in the app cache directory.
     */
    private void showShare() {
        ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// 标题
		oks.setTitle("小宝爱学");
		// 标题链接
		oks.setTitleUrl(HttpUrl.SHARED_URL+courseId);
		// 分享文本
		oks.setText("【小宝爱学】，为您家小宝精挑细选的优质培训，娱乐，亲子，消费服务信息http://www.share-site.example");
		// 缓存目录下的本地图片路径
		oks.setImagePath(getCacheDir().getPath()+"/my.png");
		// 分享链接
		oks.setUrl(HttpUrl.SHARED_URL+courseId);
		
		// 启动分享GUI
		oks.show(this);
	}

    
    /**
     * Adapter for the comment-picture grid. Each cell reuses the recycled view when one is given
     * and loads SERVER_URL plus the picture string, which is a different base than the carousel's
     * IMG_URL.
     */
    private class ImgAdapter extends BaseAdapter{
    	private List<CourseInfoEntity.AssessImg> imgList;
    	
    	public ImgAdapter(List<CourseInfoEntity.AssessImg> imgList){
    		this.imgList=imgList;
    	}

		public int getCount() {
			return imgList.size();
		}

		public Object getItem(int arg0) {
			return imgList.get(arg0);
		}

		/**
		 * The position doubles as the item id.
		 */
		public long getItemId(int arg0) {
			return arg0;
		}

		public View getView(int arg0, View arg1, ViewGroup arg2) {
			if(arg1==null){
				arg1=View.inflate(MyApplication.getInstance(), R.layout.item_img_gv, null);
			}
			ImageView iv=(ImageView)arg1.findViewById(R.id.iv_img);
			ImageLoader.getInstance().displayImage(HttpUrl.SERVER_URL+imgList.get(arg0).getImgString(), iv, options);
			return arg1;
		}
    	
    }
    /**弹出框*/
    public class PopupWindows1 extends PopupWindow {
        /**
         * The constructor builds and shows the popup at once, so callers only need new. It covers
         * the whole screen from the bottom. The BitmapDrawable background, together with focus and
         * outside touch, lets a touch outside the content or the back key dismiss it.
         */
        public PopupWindows1(Context mContext, View parent, String phone) {
            View view = View.inflate(mContext, R.layout.consultation_pouupwindow, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
            setWidth(ViewGroup.LayoutParams.FILL_PARENT);
            setHeight(ViewGroup.LayoutParams.FILL_PARENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();
            TextView bt1 = (TextView) view.findViewById(R.id.phone);
            // A null number is replaced with the placeholder text. Tap-to-call is attached only
            // when a real number is present. ACTION_CALL dials directly, which needs the
            // CALL_PHONE permission.
            if (phone == null) {
                phone = "暂时没有联系方式";
            }
            bt1.setText(phone);
            Button bt2 = (Button) view.findViewById(R.id.submit);
            if(phone!=null && !phone.equals("暂时没有联系方式")){
                final String p=phone;
                bt1.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + p));
                        startActivity(intent);
                        dismiss();
                    }
                });
            }
            // The submit button only closes the popup.
            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * 轮播图适配器
     */
    public class VAdapter extends PagerAdapter {
        /**
         * Pages are the prebuilt ImageViews in imgl, one per carousel entry. instantiateItem
         * returns the same view it adds, so the identity test in isViewFromObject matches a page
         * to its view.
         */
        public int getCount() {
            return imgList.size();
        }

        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(imgl.get(position));
            return imgl.get(position);
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(imgl.get(position));
        }
    }

    /**
     * 初始化小白点
     *
     * @param length
     */
    private void initPoint(int length) {
        // Adds one dot per picture with 13 by 13 layout params and 2 of side margin. Only the
        // first dot starts enabled, so with three pictures the states are enabled, disabled,
        // disabled.
        points = new ArrayList<ImageView>();
        LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(13, 13);
        pa.setMargins(2, 0, 2, 0);
        for (int i = 0; i < length; i++) {
            ImageView view = (ImageView) View.inflate(this, R.layout.point, null);
            points.add(view);
            if (i == 0) {
                view.setEnabled(true);
            } else {
                view.setEnabled(false);
            }
            ll_point.addView(view, pa);
        }

    }

    public void onPageScrollStateChanged(int arg0) {
    }
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * Enables only the dot at the selected index. For example, selecting page 2 of 3 leaves the
     * dots disabled, disabled, enabled. With one picture there are no dots, so points is null and
     * the loop is skipped.
     */
    public void onPageSelected(int arg0) {
        if (points != null) {
            for (int i = 0; i < points.size(); i++) {
                if (arg0 == i) {
                    points.get(i).setEnabled(true);
                } else {
                    points.get(i).setEnabled(false);
                }
            }
        }
    }
}
