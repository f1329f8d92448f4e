/*
 * A drop-down panel that picks which ranked course list to load. The constructor inflates the rank
 * layout, sizes the window to the full display and binds seven buttons to onClick. showPopupWindow
 * shows the panel under an anchor or closes it if already open. A click points the shared
 * SearchHelper search at one HttpUrl endpoint, copies that button's label into the search text,
 * closes the panel and then runs the search.
 */
package com.gallalia.andylovelearn.columnActivity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.gallalia.andylovelearn.MyApplication;
import com.gallalia.andylovelearn.R;
import com.gallalia.andylovelearn.http.HttpUrl;

/**
 * 全部课程（排行榜）的展开按钮
 *
 */
public class PopWindowCondition extends PopupWindow implements
        View.OnClickListener {
	MyApplication application =new MyApplication();
    private View conentView;
    private Button btn_rank01, btn_rank02, btn_rank03, btn_rank04, btn_rank05,
            btn_rank06,btn_rank07;

    public PopWindowCondition(Activity context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root means any layout parameters on the layout's root element are
        // not applied; the window size set below governs instead.
        conentView = inflater.inflate(R.layout.popup_window_rank, null);
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        // Display width and height in pixels become the popup's size, as in the other drop-down
        // panels.
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(w);
        // 设置弹出窗体的高
        this.setHeight(h);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // Buttons btn_rank01 to btn_rank07 are looked up in the inflated view, not the activity,
        // because they live in the popup layout.
        btn_rank01 = (Button) conentView.findViewById(R.id.btn_rank01);
        btn_rank02 = (Button) conentView.findViewById(R.id.btn_rank02);
        btn_rank03 = (Button) conentView.findViewById(R.id.btn_rank03);
        btn_rank04 = (Button) conentView.findViewById(R.id.btn_rank04);
        btn_rank05 = (Button) conentView.findViewById(R.id.btn_rank05);
       
        btn_rank06 = (Button) conentView.findViewById(R.id.btn_rank06);
        btn_rank07 = (Button) conentView.findViewById(R.id.btn_rank07);
        btn_rank01.setOnClickListener(this);
        btn_rank02.setOnClickListener(this);
        btn_rank03.setOnClickListener(this);
        btn_rank04.setOnClickListener(this);
        btn_rank05.setOnClickListener(this);
        
        
        btn_rank06.setOnClickListener(this);
        btn_rank07.setOnClickListener(this);
        
    }

    /**
     * 显示popupWindow
     *
     * @param parent
     */
    public void showPopupWindow(View parent) {
        // Toggles the panel. The x offset is half the anchor's layout width; a 300-pixel width
        // places the panel 150 pixels right and 5 pixels below the anchor.
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent,parent.getLayoutParams().width/2,5);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_rank01:
            	// Each case sets both the endpoint and the text, so a new choice fully replaces
            	// the previous choice's URL and label.
            	SearchHelper.getInstance().getSearch().setURL(HttpUrl.DETAILED_LIST_COURSES);
            	// The search text is the button's visible label, so changing that text in the
            	// layout changes the value stored in the search.
            	SearchHelper.getInstance().getSearch().setSearch(btn_rank01.getText().toString());
                 dismiss();  
                break;
                
            case R.id.btn_rank02:
            	SearchHelper.getInstance().getSearch().setURL(HttpUrl.MOSTCOLLECT);
            	SearchHelper.getInstance().getSearch().setSearch(btn_rank02.getText().toString());
                dismiss(); 
                break;
            case R.id.btn_rank03:
            	SearchHelper.getInstance().getSearch().setURL(HttpUrl.FREELISTEN);
            	SearchHelper.getInstance().getSearch().setSearch(btn_rank03.getText().toString());
                dismiss(); 
               break;
            case R.id.btn_rank04:
            	SearchHelper.getInstance().getSearch().setURL(HttpUrl.NEAR);
            	SearchHelper.getInstance().getSearch().setSearch(btn_rank04.getText().toString());
                dismiss(); 
               break;
            case R.id.btn_rank05:
            	SearchHelper.getInstance().getSearch().setURL(HttpUrl.BESRREMARK);
            	SearchHelper.getInstance().getSearch().setSearch(btn_rank05.getText().toString());
                dismiss(); 
                break;
            case R.id.btn_rank06:
            	SearchHelper.getInstance().getSearch().setURL(HttpUrl.ENVIRONMENT);
            	SearchHelper.getInstance().getSearch().setSearch(btn_rank06.getText().toString());
                dismiss(); 
               break;
            case R.id.btn_rank07:
            	SearchHelper.getInstance().getSearch().setURL(HttpUrl.BESTTEACHER);
            	SearchHelper.getInstance().getSearch().setSearch(btn_rank07.getText().toString());
                dismiss(); 
             
                break;
            default:
                break;
        }
        
        // Called after the switch for every click, so the search uses the URL and text just
        // stored; an unknown id still triggers a search with the previous values.
        SearchHelper.getInstance().search();
    }

}
