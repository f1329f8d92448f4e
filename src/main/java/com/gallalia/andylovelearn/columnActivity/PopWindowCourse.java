/*
 * A drop-down panel listing course categories for the shared search. The constructor inflates the
 * category layout, sizes the window to the full display, gives it a transparent background and
 * binds seventeen buttons to this one listener. showPopupWindow toggles visibility under an anchor
 * view. onClick stores the category string chosen by the clicked button's id in SearchHelper's
 * search object, dismisses the panel and then calls SearchHelper.search(). The stored category is
 * the only value changed here, so other filters set by sibling panels stay as they were.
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

import com.gallalia.andylovelearn.R;

public class PopWindowCourse extends PopupWindow implements
        View.OnClickListener {
    private View conentView;
    private Button btn_course01, btn_course02, btn_course03, btn_course04,
            btn_course05, btn_course06, btn_course07, btn_course08,
            btn_course09, btn_course10, btn_course11, btn_course12,
            btn_course13, btn_course14,btn_course15,btn_course16,btn_course17;

    /**
     * Display.getHeight and getWidth are deprecated platform calls, and the annotation silences
     * the warnings they raise.
     */
    @SuppressWarnings("deprecation")
	public PopWindowCourse(Activity context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout holds the seventeen category buttons; their ids must match the lookups below,
        // or findViewById returns null and the setOnClickListener calls fail.
        conentView = inflater.inflate(R.layout.popup_window_all_course, null);
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        // The popup covers the whole display area, the same sizing used by the age and rank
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
        // With focus, outside touch and the background set below, a tap outside the panel closes
        // it without running onClick, so no search is started.
        this.setOutsideTouchable(true);
        this.update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // All seventeen buttons share this object as their listener; onClick tells them apart only
        // by view id.
        btn_course01 = (Button) conentView.findViewById(R.id.btn_course01);
        btn_course02 = (Button) conentView.findViewById(R.id.btn_course02);
        btn_course03 = (Button) conentView.findViewById(R.id.btn_course03);
        btn_course04 = (Button) conentView.findViewById(R.id.btn_course04);
        btn_course05 = (Button) conentView.findViewById(R.id.btn_course05);
        btn_course06 = (Button) conentView.findViewById(R.id.btn_course06);
        btn_course07 = (Button) conentView.findViewById(R.id.btn_course07);
        btn_course08 = (Button) conentView.findViewById(R.id.btn_course08);
        btn_course09 = (Button) conentView.findViewById(R.id.btn_course09);
        btn_course10 = (Button) conentView.findViewById(R.id.btn_course10);
        btn_course11 = (Button) conentView.findViewById(R.id.btn_course11);
        btn_course12 = (Button) conentView.findViewById(R.id.btn_course12);
        btn_course13 = (Button) conentView.findViewById(R.id.btn_course13);
        btn_course14 = (Button) conentView.findViewById(R.id.btn_course14);
        btn_course15 = (Button) conentView.findViewById(R.id.btn_course15);
        btn_course16 = (Button) conentView.findViewById(R.id.btn_course16);
        btn_course17 = (Button) conentView.findViewById(R.id.btn_course17);
        
        btn_course01.setOnClickListener(this);
        btn_course02.setOnClickListener(this);
        btn_course03.setOnClickListener(this);
        btn_course04.setOnClickListener(this);
        btn_course05.setOnClickListener(this);
        btn_course06.setOnClickListener(this);
        
        btn_course07.setOnClickListener(this);
        btn_course08.setOnClickListener(this);
        btn_course09.setOnClickListener(this);
        btn_course10.setOnClickListener(this);
        btn_course11.setOnClickListener(this);
        btn_course12.setOnClickListener(this);
        btn_course13.setOnClickListener(this);
        btn_course14.setOnClickListener(this);
        
        btn_course15.setOnClickListener(this);
        btn_course16.setOnClickListener(this);
        btn_course17.setOnClickListener(this);
    }

    /**
     * 显示popupWindow
     *
     * @param parent
     */
    public void showPopupWindow(View parent) {
        // Toggles the panel. The x offset is half the anchor's layout width in pixels, and 5
        // pixels is the vertical gap below the anchor.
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
            case R.id.btn_course01:
            	// Null clears the category filter; every other case stores a fixed literal
            	// category string.
            	SearchHelper.getInstance().getSearch().setCategory(null);
                dismiss(); 
                break;
            case R.id.btn_course02:
            	// The literal is stored exactly as written, so any change in its spelling changes
            	// the value the search receives.
            	SearchHelper.getInstance().getSearch().setCategory("0元专区");
                dismiss(); 
                break;
            case R.id.btn_course03:
            	SearchHelper.getInstance().getSearch().setCategory("体育运动");
                dismiss(); 
                break;
            case R.id.btn_course04:
            	SearchHelper.getInstance().getSearch().setCategory("亲子活动");
                dismiss(); 
                break;
            case R.id.btn_course05:
            	SearchHelper.getInstance().getSearch().setCategory("小宝服务");
                dismiss(); 
                break;
            case R.id.btn_course06:
            	SearchHelper.getInstance().getSearch().setCategory("美术绘图");
                dismiss(); 
                break;
            case R.id.btn_course07:
            	SearchHelper.getInstance().getSearch().setCategory("儿童摄影");
                dismiss(); 
                break;
            case R.id.btn_course08:
            	SearchHelper.getInstance().getSearch().setCategory("声乐舞蹈");
                dismiss(); 
                break;
            case R.id.btn_course09:
            	SearchHelper.getInstance().getSearch().setCategory("益智棋类");
                dismiss(); 
                break;
            case R.id.btn_course10:
            	SearchHelper.getInstance().getSearch().setCategory("小宝用品");
                dismiss(); 
                break;
            case R.id.btn_course11:
            	SearchHelper.getInstance().getSearch().setCategory("科学探索");
                dismiss(); 
                break;
            case R.id.btn_course12:
            	SearchHelper.getInstance().getSearch().setCategory("语言国学");
                dismiss(); 
                break;
            case R.id.btn_course13:
            	SearchHelper.getInstance().getSearch().setCategory("手工才艺");
                dismiss(); 
                break;
            case R.id.btn_course14:
            	SearchHelper.getInstance().getSearch().setCategory("艺术表演");
                dismiss(); 
                break;
            case R.id.btn_course15:
            	SearchHelper.getInstance().getSearch().setCategory("情商早教");
                dismiss(); 
                break;
            case R.id.btn_course16:
            	SearchHelper.getInstance().getSearch().setCategory("基础学习");
                dismiss(); 
                break;
            case R.id.btn_course17:
            	SearchHelper.getInstance().getSearch().setCategory("其他");
                dismiss(); 
                break;
            // An id with no case leaves the stored category unchanged and does not close the
            // panel.
            default:
                break;
        }
        
        // Runs after every click, so the search starts right after the category is stored and the
        // panel is dismissed.
        SearchHelper.getInstance().search();
    }
}
