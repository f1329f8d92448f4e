/*
 * Shows a full-screen drop-down popup of seventeen course-category buttons that set the class-tab
 * filter of the organization search. The constructor inflates organize_all_coures, sizes the
 * window to the display and makes this object the click listener of each button; showPopupWindow
 * opens the window or, if it is already open, closes it. A click stores one category on the search
 * object from SearchHelper.getInstance().getOSearch(), closes the popup and calls oSearch(). Only
 * the class tab is written here, so no other field of that object is touched by this popup.
 */
package com.gallalia.andylovelearn.columnActivity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.gallalia.andylovelearn.R;

public class OrganizePopWindowCourse extends PopupWindow implements
		View.OnClickListener {

	private View conentView;

	/**
	 * The seventeen buttons are read only in the constructor; the tab values come from string
	 * literals in onClick, not from the button labels.
	 */
	private Button btn_course01,btn_course02,btn_course03,btn_course04,btn_course05,btn_course06,btn_course07
	,btn_course08,btn_course09,btn_course10,btn_course11,btn_course12,btn_course13,btn_course14,btn_course15
	,btn_course16,btn_course17;
	
	public OrganizePopWindowCourse(Activity context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.organize_all_coures, null);

		// Width and height are the whole display in pixels, so the window covers the screen.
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
		// Outside touch plus the non-null transparent background set below lets a tap beyond the
		// content dismiss the popup.
		this.setOutsideTouchable(true);
		this.update();
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		btn_course01 = (Button) conentView.findViewById(R.id.organize_btn_course01);
		btn_course02 = (Button) conentView.findViewById(R.id.organize_btn_course02);
		btn_course03 = (Button) conentView.findViewById(R.id.organize_btn_course03);
		btn_course04 = (Button) conentView.findViewById(R.id.organize_btn_course04);
		btn_course05 = (Button) conentView.findViewById(R.id.organize_btn_course05);
		btn_course06 = (Button) conentView.findViewById(R.id.organize_btn_course06);
		btn_course07 = (Button) conentView.findViewById(R.id.organize_btn_course07);
		btn_course08 = (Button) conentView.findViewById(R.id.organize_btn_course08);
		btn_course09 = (Button) conentView.findViewById(R.id.organize_btn_course09);
		btn_course10 = (Button) conentView.findViewById(R.id.organize_btn_course10);
		btn_course11 = (Button) conentView.findViewById(R.id.organize_btn_course11);
		btn_course12 = (Button) conentView.findViewById(R.id.organize_btn_course12);
		btn_course13 = (Button) conentView.findViewById(R.id.organize_btn_course13);
		btn_course14 = (Button) conentView.findViewById(R.id.organize_btn_course14);
		btn_course15 = (Button) conentView.findViewById(R.id.organize_btn_course15);
		btn_course16 = (Button) conentView.findViewById(R.id.organize_btn_course16);
		btn_course17 = (Button) conentView.findViewById(R.id.organize_btn_course17);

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

	public void showPopupWindow(View parent) {

		// The drop-down is offset by half the parent's layout width and 5 px down, e.g. width 300
		// gives an x offset of 150; MATCH_PARENT (-1) or WRAP_CONTENT (-2) give 0 or -1 after
		// integer division.
		if (!this.isShowing()) {
			// 以下拉方式显示popupwindow
			this.showAsDropDown(parent,
					parent.getLayoutParams().width / 2, 5);
		} else {
			this.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// Each case sets exactly one tab value and dismisses; the search call after the switch
		// runs for every click.
		switch (v.getId()) {

			case R.id.organize_btn_course01:
				// The first button passes null instead of a category, replacing whatever tab was
				// set before.
				SearchHelper.getInstance().getOSearch().setClassTab(null);
				dismiss();
				break;

			case R.id.organize_btn_course02:
				// The literal, not the button text, is what gets stored, so changing a label in
				// the layout leaves the stored value as it is.
				SearchHelper.getInstance().getOSearch().setClassTab("0元专区");
				dismiss();
				break;

			case R.id.organize_btn_course03:
				SearchHelper.getInstance().getOSearch().setClassTab("体育运动");
				dismiss();
				break;

			case R.id.organize_btn_course04:
				SearchHelper.getInstance().getOSearch().setClassTab("亲子活动");
				dismiss();
				break;

			case R.id.organize_btn_course05:
				SearchHelper.getInstance().getOSearch().setClassTab("小宝服务");
				dismiss();
				break;

			case R.id.organize_btn_course06:
				SearchHelper.getInstance().getOSearch().setClassTab("美术绘图");
				dismiss();
				break;

			case R.id.organize_btn_course07:
				SearchHelper.getInstance().getOSearch().setClassTab("儿童摄影");
				dismiss();
				break;

			case R.id.organize_btn_course08:
				SearchHelper.getInstance().getOSearch().setClassTab("声乐舞蹈");
				dismiss();
				break;

			case R.id.organize_btn_course09:
				SearchHelper.getInstance().getOSearch().setClassTab("益智棋类");
				dismiss();
				break;

			case R.id.organize_btn_course10:
				SearchHelper.getInstance().getOSearch().setClassTab("小宝用品");
				dismiss();
				break;

			case R.id.organize_btn_course11:
				SearchHelper.getInstance().getOSearch().setClassTab("科学探索");
				dismiss();
				break;

			case R.id.organize_btn_course12:
				SearchHelper.getInstance().getOSearch().setClassTab("语言国学");
				dismiss();
				break;

			case R.id.organize_btn_course13:
				SearchHelper.getInstance().getOSearch().setClassTab("手工才艺");
				dismiss();
				break;

			case R.id.organize_btn_course14:
				SearchHelper.getInstance().getOSearch().setClassTab("艺术表演");
				dismiss();
				break;

			case R.id.organize_btn_course15:
				SearchHelper.getInstance().getOSearch().setClassTab("情商早教");
				dismiss();
				break;

			case R.id.organize_btn_course16:
				SearchHelper.getInstance().getOSearch().setClassTab("基础学习");
				dismiss();
				break;

			case R.id.organize_btn_course17:
				SearchHelper.getInstance().getOSearch().setClassTab("其他");
				dismiss();
				break;

			default:
				break;
		}
		// Also reached for an id no case matches, which reruns the search with the tab unchanged.
		SearchHelper.getInstance().oSearch();
	}
}
