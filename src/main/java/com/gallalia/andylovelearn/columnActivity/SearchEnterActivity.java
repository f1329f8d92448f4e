/*
 * Runs a search-entry screen with the same title bar as SearchActivity, echoing the typed text
 * into tv_search_content as a quoted prompt line. The return views finish the screen and the close
 * button empties the text and resets the prompt; nothing is searched or stored here.
 */
package com.gallalia.andylovelearn.columnActivity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallalia.andylovelearn.R;

public class SearchEnterActivity extends Activity {
	private LinearLayout lout_return,luot_search_editText,luot_search;
	private ImageView iv_return,iv_search,iv_close_search;
	private EditText et_searchOne;
	private TextView tv_search,tv_search_content;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.column_serch_enter_activity);
		getSearchActivityTitleView();
		// This lookup comes after the watcher is registered. That works because the watcher only
		// reads tv_search_content once the text changes, after onCreate has finished.
		tv_search_content=(TextView)findViewById(R.id.tv_search_content);
		
	}
	private void getSearchActivityTitleView(){
		lout_return=(LinearLayout)findViewById(R.id.lout_return);
		iv_return=(ImageView)findViewById(R.id.iv_return);
		luot_search_editText=(LinearLayout)findViewById(R.id.luot_search_editText);
		iv_search=(ImageView)findViewById(R.id.iv_searchOne);
		et_searchOne=(EditText)findViewById(R.id.et_searchOne);
		iv_close_search=(ImageView)findViewById(R.id.iv_close_search);
		luot_search=(LinearLayout)findViewById(R.id.lout_search_title);
		tv_search=(TextView)findViewById(R.id.tv_search_title);
		
		lout_return.setOnClickListener(new SearchTitleOnclick());
		iv_return.setOnClickListener(new SearchTitleOnclick());
		luot_search_editText.setOnClickListener(new SearchTitleOnclick());
		iv_search.setOnClickListener(new SearchTitleOnclick());
		et_searchOne.setOnClickListener(new SearchTitleOnclick());
		iv_close_search.setOnClickListener(new SearchTitleOnclick());
		luot_search.setOnClickListener(new SearchTitleOnclick());
		tv_search.setOnClickListener(new SearchTitleOnclick());
		
		et_searchOne.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				iv_close_search.setVisibility(View.VISIBLE);
				// Typing also turns on the cursor, along with showing the clear button.
				et_searchOne.setCursorVisible(true);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The prompt is a fixed prefix followed by the whole current text in double
				// quotes, rebuilt on every change.
				tv_search_content.setText("查找"+"\""+s+"\"");
				
			}
	  });
	}
	

	
	/*******************自定义点击事件**********************/
	/**
	 * 标题点击事件,
	 * edittext的点击，一个image（搜x图片）的显示出现和具体实现
	 * */
	private class SearchTitleOnclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Only the two return views and the close button are handled; the search text and the
			// other title views do nothing. The clear button stays visible after clearing, because
			// emptying the text fires onTextChanged.
			switch (v.getId()){
			case R.id.lout_return:
				SearchEnterActivity.this.finish();
				break;
			case R.id.iv_return:
				SearchEnterActivity.this.finish();
				break;
			case R.id.iv_close_search:
				et_searchOne.setText("");
				// setText("") fires the watcher, which writes a quoted empty prompt. This reset
				// must therefore come after it, or it would be overwritten.
				tv_search_content.setText("查找……");
				break;
		}
	}
	}
}
