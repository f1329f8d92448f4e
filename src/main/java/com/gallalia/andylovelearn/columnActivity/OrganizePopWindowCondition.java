/*
 * Shows a full-screen drop-down popup with six ranking buttons that choose how organization
 * results are ordered. The constructor inflates organize_new, sizes the window to the display and
 * makes this object the click listener of every button, and showPopupWindow opens or closes it. A
 * click writes one HttpUrl request constant and that button's own label into the search object
 * from SearchHelper.getInstance().getOSearch(), closes the popup, then calls oSearch() so the
 * search runs with those values.
 */
package com.gallalia.andylovelearn.columnActivity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.gallalia.andylovelearn.MyApplication;
import com.gallalia.andylovelearn.R;
import com.gallalia.andylovelearn.http.HttpUrl;

public class OrganizePopWindowCondition extends PopupWindow implements View.OnClickListener {
	private View conentView;
	
	private Button btn_rank01,btn_rank02,btn_rank03,btn_rank04,btn_rank05,btn_rank06;
	
	MyApplication application = new MyApplication();
	
	public OrganizePopWindowCondition(Activity context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.organize_new, null);

		// The full display height and width are used, so the transparent window spans the whole
		// screen.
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
		// Outside touch together with the non-null background set below lets a tap beyond the
		// content dismiss the popup.
		this.setOutsideTouchable(true);
		this.update();
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		btn_rank01 = (Button) conentView.findViewById(R.id.organize_btn_rank01);
		btn_rank02 = (Button) conentView.findViewById(R.id.organize_btn_rank02);
		btn_rank03 = (Button) conentView.findViewById(R.id.organize_btn_rank03);
		btn_rank04 = (Button) conentView.findViewById(R.id.organize_btn_rank04);
		btn_rank05 = (Button) conentView.findViewById(R.id.organize_btn_rank05);
		btn_rank06 = (Button) conentView.findViewById(R.id.organize_btn_rank06);
		//设置监听

		btn_rank01.setOnClickListener(this);
		btn_rank02.setOnClickListener(this);
		btn_rank03.setOnClickListener(this);
		btn_rank04.setOnClickListener(this);
		btn_rank05.setOnClickListener(this);
		btn_rank06.setOnClickListener(this);
	}

	/**
	 * 显示popupWindow
	 */
	public void showPopupWindow(View parent) {

		// A call while open closes the window, so one trigger view both opens and shuts it. The x
		// offset is half the parent's layout width, e.g. 240 gives 120 px; MATCH_PARENT (-1) gives
		// 0 after integer division.
		if (!this.isShowing()) {
			// 以下拉方式显示popupwindow
			this.showAsDropDown(parent, parent.getLayoutParams().width / 2, 5);
		
		} else {
			this.dismiss();
		}
	}

	/**
	 * 监听
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.organize_btn_rank01:
			SearchHelper.getInstance().getOSearch().setURL(HttpUrl.ORGANIE_NEW);
			// The search value is the button's visible text, so renaming a label in the layout
			// changes what is searched.
			SearchHelper.getInstance().getOSearch().setSearch(btn_rank01.getText().toString());
			dismiss();
			break;

		case R.id.organize_btn_rank02:
			SearchHelper.getInstance().getOSearch().setURL(HttpUrl.ORGANIZE_INTEREST);
			SearchHelper.getInstance().getOSearch().setSearch(btn_rank02.getText().toString());
			dismiss();
			break;
		case R.id.organize_btn_rank03:
			SearchHelper.getInstance().getOSearch().setURL(HttpUrl.ORGANIZE_NEAR);
			SearchHelper.getInstance().getOSearch().setSearch(btn_rank03.getText().toString());
			dismiss();
			break;
		case R.id.organize_btn_rank04:
			SearchHelper.getInstance().getOSearch().setURL(HttpUrl.ORGANIZE_REMARK);
			SearchHelper.getInstance().getOSearch().setSearch(btn_rank04.getText().toString());
			dismiss();
			break;
		case R.id.organize_btn_rank05:
			SearchHelper.getInstance().getOSearch().setURL(HttpUrl.ORGANIZE_ENVIRONMENT);
			SearchHelper.getInstance().getOSearch().setSearch(btn_rank05.getText().toString());
			dismiss();
			break;
		case R.id.organize_btn_rank06:
			SearchHelper.getInstance().getOSearch().setURL(HttpUrl.ORGANIZE_TRACHER);
			SearchHelper.getInstance().getOSearch().setSearch(btn_rank06.getText().toString());
			dismiss();
			break;
			default:
				break;
		}
		// Runs after the switch for every click, including an id no case matches, which reruns the
		// search with unchanged values.
		SearchHelper.getInstance().oSearch();
	}
	
	
}
