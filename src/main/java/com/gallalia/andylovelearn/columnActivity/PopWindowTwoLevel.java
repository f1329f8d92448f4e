/*
 * Shows a full-screen drop-down panel that lets the user narrow a search either by district or by
 * distance, and runs the search after each choice. The constructor inflates the layout, sizes the
 * window and wires a single-choice district list plus two distance labels to listeners.
 * showPopupWindow opens the panel below an anchor view. A district row writes the area into the
 * shared search object held by SearchHelper and clears the distance; a distance label does the
 * reverse. Both paths change the criteria before calling SearchHelper.getInstance().search(), so
 * that the search sees the new values.
 */
package com.gallalia.andylovelearn.columnActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gallalia.andylovelearn.MyApplication;
import com.gallalia.andylovelearn.R;
import com.gallalia.andylovelearn.adapter.RangeLeftAdapter;

/**
 * PopupWindow工具类
 */
public class PopWindowTwoLevel extends PopupWindow implements View.OnClickListener{

    /**
     * Root of the inflated popup layout; the list and the distance views below are all looked up
     * inside it.
     */
    private View conentView;
    /**
     * Row holding the two distance options; it is hidden or shown by clicks on row 0 of the list.
     */
    private LinearLayout lout_RangeNext;
    private TextView tv_Range01, tv_Range02;
    private ListView leftListView;
    /**
     * Position of the last clicked list row, rewritten on every item click.
     */
    private int selectedMark = 0;

    public PopWindowTwoLevel(final Activity context) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.popup_window_two_level, null);
        // Both window dimensions come from the whole display, so the popup is as large as the
        // screen whatever anchor it drops from.
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置View
        this.setContentView(conentView);
        // 设置宽高
        this.setWidth(w);
        this.setHeight(h);
        // 设置可触
        this.setFocusable(true);
        // Together with focusable, this lets touches outside the content reach the popup, so
        // tapping elsewhere can dismiss it without a choice being made.
        this.setOutsideTouchable(true);
        // 更新popupWindow的状态
        this.update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        leftListView = (ListView) conentView.findViewById(R.id.lv_01);
        lout_RangeNext = (LinearLayout) conentView.findViewById(R.id.lout_RangeNext);
        tv_Range01 = (TextView) conentView.findViewById(R.id.tv_Range01);
        tv_Range02 = (TextView) conentView.findViewById(R.id.tv_Range02);
        // Both distance labels share this class's onClick, which tells them apart by view id.
        tv_Range01.setOnClickListener(this);
        tv_Range02.setOnClickListener(this);

        /*数据*/
        final String[] leftdatas = new String[]{"附近", "黄浦区", "卢湾区", "徐汇区", "长宁区", "静安区", "普陀区", "闸北区",
                "虹口区", "杨浦区", "闵行区", "宝山区", "嘉定区", "浦东新区", "金山区", "松江区", "青浦区", "南汇区",
                "奉贤区", "崇明区"};

        // 加载数据到左侧列表
        leftListView.setAdapter(new RangeLeftAdapter(context, leftdatas));
        // Single-choice mode keeps at most one row checked, so each setItemChecked call moves the
        // highlight rather than adding to it.
        leftListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        // Set the item checked
        leftListView.setItemChecked(0, true);
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                selectedMark = position;
                leftListView.setItemChecked(position, true);
                // Only the clicked row's view gets this background; the background of the row
                // clicked before is not reset here.
                view.setBackgroundResource(R.color.whites);
                Intent intent = new Intent(MyApplication.RE_ACTION);
                // The list has 20 rows, so positions 0 to 19 cover every row. For rows 1 to 19 the
                // area is the entry at the same index, e.g. position 3 sets the area to "徐汇区",
                // then the popup closes and control falls through to the search below.
                switch (position) {
                    case 0:
                        // "附近"只展开距离选项，不触发搜索
                        if (leftdatas[position].equals("附近")) {
                            lout_RangeNext.setVisibility(View.VISIBLE);
                            return;
                        } else {
                            lout_RangeNext.setVisibility(View.GONE);
                            return;
                        }
                    case 1:
                        SearchHelper.getInstance().getSearch().setArea(leftdatas[1]);
                        dismiss();
                        break;
                    case 2:
                        SearchHelper.getInstance().getSearch().setArea(leftdatas[2]);
                        dismiss();
                        break;
                    case 3:
                        SearchHelper.getInstance().getSearch().setArea(leftdatas[3]);
                        dismiss();
                        break;
                    case 4:
                        SearchHelper.getInstance().getSearch().setArea(leftdatas[4]);
                        dismiss();
                        break;
                    case 5:
                        SearchHelper.getInstance().getSearch().setArea(leftdatas[5]);
                        dismiss();
                        break;
                    case 6:
                        SearchHelper.getInstance().getSearch().setArea(leftdatas[6]);
                        dismiss();
                        break;
                    case 7:
                        SearchHelper.getInstance().getSearch().setArea(leftdatas[7]);
                        dismiss();
                        break;
                    case 8:
                        SearchHelper.getInstance().getSearch().setArea(leftdatas[8]);
                        dismiss();
                        break;
                    case 9:
                        SearchHelper.getInstance().getSearch().setArea(leftdatas[9]);
                        dismiss();
                        break;
                    case 10:
                        SearchHelper.getInstance().getSearch().setArea(leftdatas[10]);
                        dismiss();
                        break;
                    case 11:
                        SearchHelper.getInstance().getSearch().setArea(leftdatas[11]);
                        dismiss();
                        break;
                    case 12:
                        SearchHelper.getInstance().getSearch().setArea(leftdatas[12]);
                        dismiss();
                        break;
                    case 13:
                        SearchHelper.getInstance().getSearch().setArea(leftdatas[13]);
                        dismiss();
                        break;
                    case 14:
                        SearchHelper.getInstance().getSearch().setArea(leftdatas[14]);
                        dismiss();
                        break;
                    case 15:
                        SearchHelper.getInstance().getSearch().setArea(leftdatas[15]);
                        dismiss();
                        break;
                    case 16:
                        SearchHelper.getInstance().getSearch().setArea(leftdatas[16]);
                        dismiss();
                        break;
                    case 17:
                        SearchHelper.getInstance().getSearch().setArea(leftdatas[17]);
                        dismiss();
                        break;
                    case 18:
                        SearchHelper.getInstance().getSearch().setArea(leftdatas[18]);
                        dismiss();
                        break;
                    case 19:
                        SearchHelper.getInstance().getSearch().setArea(leftdatas[19]);
                        dismiss();
                        break;

                    // Unreachable with the 20-entry adapter, but it would still fall through to
                    // clear the distance and search.
                    default:
                        break;
                }
                // Runs once for every click except row 0, after the area has been set, so the
                // search uses the new area; a district replaces any distance chosen before.
                SearchHelper.getInstance().getSearch().setDistance(null);
                SearchHelper.getInstance().search();
            }
        });

    }

    /**
     * 显示popupWindow
     */
    public void showPopupWindow(View parent) {

        // Skips the call while the popup is already open, so a second tap on the anchor does not
        // show it twice.
        if (!this.isShowing()) {
            // 以下拉方式显示popupWindow
            // 水平偏移为当前按钮宽度的一半
            this.showAsDropDown(parent, parent.getLayoutParams().width/2, 5);
        }
    }

    @Override
    public void onClick(View v) {
        // The first label sets the distance to "5" and the second to "10", and each closes the
        // popup before the shared search step after the switch.
        switch (v.getId()) {
            case R.id.tv_Range01:
                SearchHelper.getInstance().getSearch().setDistance("5");
                dismiss();
                break;
            case R.id.tv_Range02:
                SearchHelper.getInstance().getSearch().setDistance("10");
                dismiss();
                break;

            default:
                break;
        }
        // This also runs for any other clicked id, which searches again with the distance
        // unchanged. A distance replaces any district chosen before.
        SearchHelper.getInstance().getSearch().setArea(null);
        SearchHelper.getInstance().search();
    }

}
