/*
 * A full-window share popup built from the column_share layout. The caller's listener receives
 * clicks from four icons and must tell them apart by view id. The translucent backdrop covers the
 * screen, and lifting a finger above the panel closes the popup.
 */
package com.gallalia.andylovelearn.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.gallalia.andylovelearn.R;

@SuppressLint("Instantiatable")
public class SelectPicPopupWindow extends PopupWindow {
	private View mMenuView;
	private ImageView friends,circle_friends,QQ,email;//分享按钮
	private LinearLayout layout;
	
 
    @SuppressWarnings("deprecation")
	public SelectPicPopupWindow(Activity context,View.OnClickListener itemsOnClick) {
    
       super(context);
       LayoutInflater inflater = (LayoutInflater) context
               .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
       mMenuView = inflater.inflate(R.layout.column_share, null);

       friends=(ImageView) mMenuView.findViewById(R.id.friends);
       circle_friends=(ImageView) mMenuView.findViewById(R.id.circle_friends);
       QQ=(ImageView) mMenuView.findViewById(R.id.QQ);
       email=(ImageView) mMenuView.findViewById(R.id.email);
       // All four icons share the single listener passed in, so the caller should switch on
       // v.getId().
       QQ.setOnClickListener(itemsOnClick);
       friends.setOnClickListener(itemsOnClick);
       circle_friends.setOnClickListener(itemsOnClick);
       email.setOnClickListener(itemsOnClick);
       
       
       this.setContentView(mMenuView);
       // Filling the whole window lets the empty area above the panel receive the touches that
       // dismiss the popup.
       this.setWidth(LayoutParams.FILL_PARENT);
       this.setHeight(LayoutParams.FILL_PARENT);
       this.setFocusable(true);
       this.setAnimationStyle(R.style.AnimBottom);
       // The ARGB colour 0xB0000000 is black at alpha 176 of 255, which dims the screen behind the
       // panel.
       ColorDrawable dw = new ColorDrawable(0xB0000000);
       this.setBackgroundDrawable(dw);
       // 点击弹出框上方的空白区域时关闭
       mMenuView.setOnTouchListener(new View.OnTouchListener() {
           @Override
           public boolean onTouch(View v, MotionEvent event) {
        	// getTop is measured from pop_layout's parent, while y is measured from mMenuView. The
        	// comparison therefore holds when that parent spans mMenuView from its top. For
        	// example, with a panel top of 800, lifting at y 300 dismisses and lifting at y 900
        	// does not.
        	int height= mMenuView.findViewById(R.id.pop_layout).getTop();
           int y=(int) event.getY();
           // Only where the finger is lifted counts: the popup closes when that is above the panel.
           if(event.getAction()==MotionEvent.ACTION_UP){
        	   if(y<height){
        		   dismiss();
        	   }
           }
             // Returning true consumes every touch on the root view, including the down and move
             // events that are otherwise ignored.
             return true;
           }
       });

    }


}
