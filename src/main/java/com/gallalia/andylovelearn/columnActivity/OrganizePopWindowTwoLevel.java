/*
 * Shows a full-screen popup for choosing where to search: a list of twenty place names whose first
 * row is 附近, plus a hidden panel with two distance options that the first row reveals. Tapping any
 * other row stores that name as the area, clears the distance, closes the popup and calls
 * oSearch(). Tapping a distance in the panel stores "5" or "10", clears the area and calls
 * oSearch(), so each search from this popup carries an area or a distance, not both. All writes go
 * to the search object from SearchHelper.getInstance().getOSearch(). Unlike the other two popups,
 * showPopupWindow here only opens the window.
 */
package com.gallalia.andylovelearn.columnActivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gallalia.andylovelearn.MyApplication;
import com.gallalia.andylovelearn.R;
import com.gallalia.andylovelearn.adapter.RangeLeftAdapter;

public class OrganizePopWindowTwoLevel extends PopupWindow implements View.OnClickListener {
	private View conentView;
	private TextView tv_Range01, tv_Range02;
	private ListView leftListView;

	/**
	 * Index of the row last tapped in the left list; starts at 0, the 附近 row.
	 */
	private int selectedMark = 0;
	private LinearLayout lout_RangeNext;

	public OrganizePopWindowTwoLevel(Activity context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.popup_window_two_level, null);

		// The window takes the full display size, and with outside touch and the non-null
		// background set below, a tap outside its content closes it.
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
		this.setOutsideTouchable(true);
		this.update();
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		leftListView = (ListView) conentView.findViewById(R.id.lv_01);
		lout_RangeNext = (LinearLayout) conentView.findViewById(R.id.lout_RangeNext);
		tv_Range01 = (TextView) conentView.findViewById(R.id.tv_Range01);
		tv_Range02 = (TextView) conentView.findViewById(R.id.tv_Range02);
		// Both distance text views share the onClick below as their listener.
		tv_Range01.setOnClickListener(this);
		tv_Range02.setOnClickListener(this);

		// The switch below maps position n to leftdatas[n], with cases 1 to 19 matching these 20
		// names; row 0 is handled on its own as the entry that reveals the distance panel.
		final String[] leftdatas = new String[] {"附近", "黄浦区", "卢湾区", "徐汇区", "长宁区", "静安区",
				"普陀区", "闸北区", "虹口区", "杨浦区", "闵行区", "宝山区", "嘉定区", "浦东新区",
				"金山区", "松江区", "青浦区", "南汇区", "奉贤区", "崇明区"};
		leftListView.setAdapter(new RangeLeftAdapter(context, leftdatas));
		// The choice mode is set before the first row is checked, so "附近" shows as checked when
		// the popup first opens.
		leftListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		leftListView.setItemChecked(0, true);
		leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				selectedMark = position;
				// In single-choice mode this moves the checked state to the tapped row and clears
				// it from the one checked before.
				leftListView.setItemChecked(position, true);

				view.setBackgroundResource(R.color.whites);
				Intent intent = new Intent(MyApplication.ORGANIZE);

				switch (position) {
					case 0:
						// "附近"只展开距离选项，不立即搜索
						if (leftdatas[position].equals("附近")) {
							lout_RangeNext.setVisibility(View.VISIBLE);
						} else {
							lout_RangeNext.setVisibility(View.GONE);
						}
						// Returning skips the setDistance(null) and oSearch() after the switch and
						// keeps the popup open, so a distance can then be tapped in the revealed
						// panel.
						return;
					case 1:
						// The area is set here; an earlier "附近" distance is dropped below.
						SearchHelper.getInstance().getOSearch().setArea(leftdatas[1]);
						dismiss();
						break;
					case 2:
						SearchHelper.getInstance().getOSearch().setArea(leftdatas[2]);
						dismiss();
						break;
					case 3:
						SearchHelper.getInstance().getOSearch().setArea(leftdatas[3]);
						dismiss();
						break;
					case 4:
						SearchHelper.getInstance().getOSearch().setArea(leftdatas[4]);
						dismiss();
						break;
					case 5:
						SearchHelper.getInstance().getOSearch().setArea(leftdatas[5]);
						dismiss();
						break;
					case 6:
						SearchHelper.getInstance().getOSearch().setArea(leftdatas[6]);
						dismiss();
						break;
					case 7:
						SearchHelper.getInstance().getOSearch().setArea(leftdatas[7]);
						dismiss();
						break;
					case 8:
						SearchHelper.getInstance().getOSearch().setArea(leftdatas[8]);
						dismiss();
						break;
					case 9:
						SearchHelper.getInstance().getOSearch().setArea(leftdatas[9]);
						dismiss();
						break;
					case 10:
						SearchHelper.getInstance().getOSearch().setArea(leftdatas[10]);
						dismiss();
						break;
					case 11:
						SearchHelper.getInstance().getOSearch().setArea(leftdatas[11]);
						dismiss();
						break;
					case 12:
						SearchHelper.getInstance().getOSearch().setArea(leftdatas[12]);
						dismiss();
						break;
					case 13:
						SearchHelper.getInstance().getOSearch().setArea(leftdatas[13]);
						dismiss();
						break;
					case 14:
						SearchHelper.getInstance().getOSearch().setArea(leftdatas[14]);
						dismiss();
						break;
					case 15:
						SearchHelper.getInstance().getOSearch().setArea(leftdatas[15]);
						dismiss();
						break;
					case 16:
						SearchHelper.getInstance().getOSearch().setArea(leftdatas[16]);
						dismiss();
						break;
					case 17:
						SearchHelper.getInstance().getOSearch().setArea(leftdatas[17]);
						dismiss();
						break;
					case 18:
						SearchHelper.getInstance().getOSearch().setArea(leftdatas[18]);
						dismiss();
						break;
					case 19:
						SearchHelper.getInstance().getOSearch().setArea(leftdatas[19]);
						dismiss();
						break;
				}
				// Reached for every position from 1 to 19; a position with no case would search
				// with no change. A district replaces any distance chosen before.
				SearchHelper.getInstance().getOSearch().setDistance(null);
				SearchHelper.getInstance().oSearch();
			}
		});
	}

	/**
	 * 显示popupWindow
	 */
	public void showPopupWindow(View parent) {

		// When already showing this does nothing; the window closes through a choice or an outside
		// touch.
		if (!this.isShowing()) {
			// 以下拉方式显示popupwindow
			this.showAsDropDown(parent, parent.getLayoutParams().width / 2, 5);
		}
	}

	/**
	 * 监听
	 */
	@Override
	public void onClick(View v) {
		
		// tv_Range01 and tv_Range02 set the distance to "5" or "10"; a district chosen before is
		// dropped below.
		switch (v.getId()) {
		case R.id.tv_Range01:
			SearchHelper.getInstance().getOSearch().setDistance("5");
			dismiss();
			break;

		case R.id.tv_Range02:
			SearchHelper.getInstance().getOSearch().setDistance("10");
			dismiss();
			break;
		}
		// The area is cleared before oSearch() is called, so that call already sees the reset
		// value.
		SearchHelper.getInstance().getOSearch().setArea(null);
		SearchHelper.getInstance().oSearch();
	}
}
