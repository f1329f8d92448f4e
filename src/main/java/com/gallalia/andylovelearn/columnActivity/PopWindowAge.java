/*
 * A drop-down panel that sets the time filter of the shared search and then starts a search. The
 * constructor inflates the layout, sizes the window to the whole display and wires the five bound
 * buttons to onClick. showPopupWindow toggles the panel. Each click writes one time value into
 * SearchHelper's search object, closes the panel and then calls SearchHelper.search(), so the
 * filter must be set before the search runs.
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

public class PopWindowAge extends PopupWindow implements android.view.View.OnClickListener {
    private View conentView;
    private Button btn_age01, btn_age02, btn_age03, btn_age04, btn_age05, btn_age06,
                btn_age07;

	public PopWindowAge(final Activity context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.popup_window_age, null);
        // The window takes the full display height and width, so the panel's own layout decides
        // how much of that area is visible.
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(w);
        // 设置弹出窗体的高
        this.setHeight(h);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // A background drawable is set below because, on older platform versions, the popup is
        // closed by a touch outside it only when it has one.
        this.setOutsideTouchable(true);
        this.update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        btn_age01 = (Button) conentView.findViewById(R.id.btn_age01);
        btn_age02 = (Button) conentView.findViewById(R.id.btn_age02);
        btn_age03 = (Button) conentView.findViewById(R.id.btn_age03);
        btn_age04 = (Button) conentView.findViewById(R.id.btn_age04);
        btn_age05 = (Button) conentView.findViewById(R.id.btn_age05);
        
        btn_age01.setOnClickListener(this);
        btn_age02.setOnClickListener(this);
        btn_age03.setOnClickListener(this);
        btn_age04.setOnClickListener(this);
        btn_age05.setOnClickListener(this);
    }

    /**
     * 显示popupWindow
     *
     * @param parent
     */
    public void showPopupWindow(View parent) {
        // Calling this again while the panel is open closes it. The x offset is half the anchor's
        // layout width, and integer division makes a MATCH_PARENT (-1) width give 0 and
        // WRAP_CONTENT (-2) give -1.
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
            case R.id.btn_age01:
            	// Passing null clears the time filter; the other buttons pass their value as a
            	// string.
            	SearchHelper.getInstance().getSearch().setTime(null);
                 dismiss();  
                break;
                
            case R.id.btn_age02:
            	SearchHelper.getInstance().getSearch().setTime("1");
                dismiss(); 
                break;
            case R.id.btn_age03:
            	SearchHelper.getInstance().getSearch().setTime("3");
                dismiss(); 
               break;
            case R.id.btn_age04:
            	SearchHelper.getInstance().getSearch().setTime("7");
                dismiss(); 
               break;
            case R.id.btn_age05:
            	SearchHelper.getInstance().getSearch().setTime("15");
                dismiss(); 
                break;
            default:
                break;
        }
        
        // Runs after the switch for every click, including an id that no case matches, so the
        // search always uses whatever time value is stored at that moment.
        SearchHelper.getInstance().search();
       
    }
}
