/*
 * Runs a search screen that sends either the typed query or one of nine fixed hot keywords to
 * SearchResultfulActivity as the "searchHot" extra, and keeps a recent-search history. The history
 * lives in the "save" SharedPreferences as a ring of 16 string slots, "path0" to "path15", plus an
 * int "point" naming the next slot to write. writeHistory() fills one slot, returnlist() reads the
 * slots back newest first, and write() copies the first five into the history rows. Clearing wipes
 * the whole preference file and puts the rows back in the empty state, with tbr_null shown and
 * tbr_6 hidden.
 */
package com.gallalia.andylovelearn.columnActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.gallalia.andylovelearn.R;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends Activity{
	private LinearLayout lout_return,luot_search_editText,luot_search;
	private ImageView iv_return,iv_search,iv_close_search;
	private EditText et_searchOne;
	/**
	 * tbr_1 to tbr_5 show history entries one to five. tbr_null is shown while there is no
	 * history, and tbr_6 is shown while there is; tapping tbr_6 clears the history.
	 */
	private TableRow tbr_1,tbr_2,tbr_3,tbr_4,tbr_5,tbr_null,tbr_6;
	/**
	 * hot1 to hot9 each launch one fixed keyword, and tv_search_history1 to 5 show list entries 0
	 * to 4.
	 */
	private TextView hot1,hot2,hot3,hot4,hot5,hot6,hot7,hot8,hot9,tv_search,tv_search_history1,tv_search_history2,
	tv_search_history3,tv_search_history4,tv_search_history5,tv_clear_search_history;
	
	/**
	 * Snapshot of the stored history, newest first. It is
	 * reloaded by write() and emptied by the clear-history row.
	 */
	private List<String> list;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.column_searchactivity);
		// The three view lookups must run before write(), because write() sets text and visibility
		// on the history rows and would hit null fields otherwise.
		getSearchActivityTitleView();
		getSearchView();
		getSearchHistoryView();
		write();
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
		
		// One listener class serves all eight title views and switches on the view id. The edit
		// text, its layout, the search icon and the title layout have no case there, so tapping
		// them does nothing.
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
				// Any edit shows the clear button, even one that empties the text. Only the close
				// handler hides it again.
				iv_close_search.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
		}
	  });
		// Only the search action returns true, which marks that event as consumed. Other actions
		// return false and keep their default handling. The search key only hides the keyboard: it
		// neither records history nor opens results.
		et_searchOne.setOnEditorActionListener(new TextView.OnEditorActionListener(){
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean flag = false;
				// 搜索动作，此时收起软键盘
				if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    InputMethodManager imm = (InputMethodManager)et_searchOne.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            		// The keyboard is hidden using the window token of whichever view currently
            		// has focus.
            		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    flag = true;             
			}
				return flag;
		}									
		});
	
	}
	
	private void getSearchView(){
		hot1=(TextView)findViewById(R.id.tv_hot1);
		hot2=(TextView)findViewById(R.id.tv_hot2);
		hot3=(TextView)findViewById(R.id.tv_hot3);
		hot4=(TextView)findViewById(R.id.tv_hot4);
		hot5=(TextView)findViewById(R.id.tv_hot5);
		hot6=(TextView)findViewById(R.id.tv_hot6);
		hot7=(TextView)findViewById(R.id.tv_hot7);
		hot8=(TextView)findViewById(R.id.tv_hot8);
		hot9=(TextView)findViewById(R.id.tv_hot9);
		
		// Every hot keyword gets its own listener instance, but they all share SearchOnclick's
		// switch on the view id.
		hot1.setOnClickListener(new SearchOnclick());
		hot2.setOnClickListener(new SearchOnclick());
		hot3.setOnClickListener(new SearchOnclick());
		hot4.setOnClickListener(new SearchOnclick());
		hot5.setOnClickListener(new SearchOnclick());
		hot6.setOnClickListener(new SearchOnclick());
		hot7.setOnClickListener(new SearchOnclick());
		hot8.setOnClickListener(new SearchOnclick());
		hot9.setOnClickListener(new SearchOnclick());
	}
	
	private void getSearchHistoryView(){
		tbr_null=(TableRow)findViewById(R.id.tbr_null);
		tbr_1=(TableRow)findViewById(R.id.tbr_1);
		tbr_2=(TableRow)findViewById(R.id.tbr_2);
		tbr_3=(TableRow)findViewById(R.id.tbr_3);
		tbr_4=(TableRow)findViewById(R.id.tbr_4);
		tbr_5=(TableRow)findViewById(R.id.tbr_5);
		tbr_6=(TableRow)findViewById(R.id.tbr_6);
		
		// tbr_null has no case in SearchHistoryTableRowOnclick, so tapping the empty-state row
		// does nothing.
		tbr_null.setOnClickListener(new SearchHistoryTableRowOnclick());
		tbr_1.setOnClickListener(new SearchHistoryTableRowOnclick());
		tbr_2.setOnClickListener(new SearchHistoryTableRowOnclick());
		tbr_3.setOnClickListener(new SearchHistoryTableRowOnclick());
		tbr_4.setOnClickListener(new SearchHistoryTableRowOnclick());
		tbr_5.setOnClickListener(new SearchHistoryTableRowOnclick());
		tbr_6.setOnClickListener(new SearchHistoryTableRowOnclick());
		
		tv_search_history1=(TextView)findViewById(R.id.tv_search_history1);
		tv_search_history2=(TextView)findViewById(R.id.tv_search_history2);
		tv_search_history3=(TextView)findViewById(R.id.tv_search_history3);
		tv_search_history4=(TextView)findViewById(R.id.tv_search_history4);
		tv_search_history5=(TextView)findViewById(R.id.tv_search_history5);
		tv_clear_search_history=(TextView)findViewById(R.id.tv_clear_search_history);
				
		// The text views carry their own listener. A tap on the text is handled here, and a tap on
		// the rest of the row is handled by the row listener; both put the same entry into
		// et_searchOne.
		tv_search_history1.setOnClickListener(new SearchHistoryTextViewOnclick());
		tv_search_history2.setOnClickListener(new SearchHistoryTextViewOnclick());
		tv_search_history3.setOnClickListener(new SearchHistoryTextViewOnclick());
		tv_search_history4.setOnClickListener(new SearchHistoryTextViewOnclick());
		tv_search_history5.setOnClickListener(new SearchHistoryTextViewOnclick());
		//TextView点击事件
		tv_clear_search_history.setOnClickListener(new SearchHistoryTextViewOnclick());
	}
	/**
	 * 返回一个存有SharedPreferences的list集合
	 * 
	 * */
	 public List<String> returnlist(){
		 List<String>list=new ArrayList<String>();
		 int m =0;
		 SharedPreferences SAVE = getSharedPreferences("save", MODE_PRIVATE);
		 // point defaults to 0 when nothing has been saved yet or after clearing.
		 int point = SAVE.getInt("point", 0);
		 // (point + 15) % 16 is point - 1 wrapped into 0..15, which is the slot written last. With
		 // point 3 it gives 2; with point 0 it gives 15.
		 m = (point + 15) % 16;
		 // Sixteen steps walk backwards from the slot written last (point - 1) through all 16
		 // slots, so the newest comes first and the oldest last, each once.
		 for(int i = 0; i<16;i++){
			 // A slot is null if it was never written or if the file was cleared. Such slots are
			 // skipped, so the list size equals the number of filled slots, from 0 to 16.
			 String path = SAVE.getString("path" + m,null);
			 if(path!= null){
			 list.add(path);
			 }
			 // When m reaches 0 it wraps to (-1 + 16) % 16 = 15. With point 3 the reads go path2,
			 // path1, path0, path15, and so on down to path3.
			 if(m>0){
				 m--;
			 }else{
				 m--;
				 m = (m + 16) % 16;
			 }
				
		 }						
		// The list is empty when no slot holds a value.
		return list ;
	 }
	 /**
	     * 添加历史纪录
	     * 添加时依次从point开始写，写完则point值加1
	     * point到16后回到0，循环覆盖旧的记录
	     * @param path
	     */
	    public void writeHistory(String path)
	    {
	    	
	        SharedPreferences SAVE = getSharedPreferences("save", MODE_PRIVATE);
	        int n = SAVE.getInt("point", 0);
	        SharedPreferences.Editor editor = SAVE.edit();
	        // This overwrites whatever slot n held, so the 17th write replaces the oldest entry. A
	        // repeated query is stored again rather than merged with the earlier one.
	        editor.putString("path" + n, path);
	        // With n = 15 the entry goes to path15 and point wraps back to 0.
	        editor.putInt("point", (n + 1) % 16);
	        // commit() saves before returning, so the returnlist() call that write() makes next
	        // reads the new entry.
	        editor.commit();
	        
	    }
	    /**
	     * 清空SharedPreferences
	     * 
	     * */
	    private void clearPerferenceDate(){
	    	SharedPreferences SAVE = getSharedPreferences("save", MODE_PRIVATE);
	    	SharedPreferences.Editor editor = SAVE.edit();
	    	// clear() also removes "point", so the next write starts again at path0.
	    	editor.clear();
	    	editor.commit();
	    }	 
			/**
			 *输入框内容不为空时，
			 *用writeHistory()写入搜索记录，之后刷新显示
			 */
	private void Show()
        {
        	// Only a non-empty query is recorded. Nothing is trimmed, so text made only of spaces
        	// still counts as non-empty.
        	if(et_searchOne.getText().toString()!=null&&!et_searchOne.getText().toString().equals("")){
        		writeHistory(et_searchOne.getText().toString());
        		 
                 // write() reloads list from storage and refills the rows, so the new query
                 // appears as entry one.
                 write();
        		
         		tbr_6.setVisibility(View.VISIBLE);
         		tbr_null.setVisibility(View.GONE);
        		
        	}
        }
	/**
	 * 将list内存的值(即SharePreferces中存的值)写到相应的textview中区
	 * */
	private void write(){
		// The list size decides how many rows are filled; sizes 5 to 16 fill all five. Rows beyond
		// the size are not touched here, and an empty list leaves tbr_null and tbr_6 as they are.
		list=returnlist();	
    	   if(list.size()>0){
    		   tbr_6.setVisibility(View.VISIBLE);
      		   tbr_null.setVisibility(View.GONE);
    	   }
    	   if(list.size()==1){ 
    		   // returnlist() never adds null, so this else branch runs only for a stored empty
    		   // string. In that case the row is hidden and its text emptied.
    		   if(list.get(0)!=null&&!list.get(0).equals("")){
    			   tbr_1.setVisibility(View.VISIBLE);
        		   tv_search_history1.setText(list.get(0));
    		   }else{
    			   tv_search_history1.setText(""); 
    			   tbr_1.setVisibility(View.GONE);
    		   }
    	   }
    	   else if(list.size()==2){  		   
    		   if(list.get(0)!=null&&!list.get(0).equals("")){
    			   tbr_1.setVisibility(View.VISIBLE);
    			   tv_search_history1.setText(list.get(0));
    			  
    		   }else{
    			   tv_search_history1.setText(""); 
    			   tbr_1.setVisibility(View.GONE);
    		   }
    		   
    		   if(list.get(1)!=null&&!list.get(1).equals("")){
    			   tbr_2.setVisibility(View.VISIBLE);
    			   tv_search_history2.setText(list.get(1)); 
    		   }else{
    			   tv_search_history2.setText("");
    			  tbr_2.setVisibility(View.GONE);
    		   }
    	     }
    	   
    	   else if(list.size()==3){  		   
    		   if(list.get(0)!=null&&!list.get(0).equals("")){
    			   tbr_1.setVisibility(View.VISIBLE);
    			   tv_search_history1.setText(list.get(0));
    			  
    		   }else{
    			   tv_search_history1.setText("");
    			   tbr_1.setVisibility(View.GONE);
    		   }
    		   
    		   if(list.get(1)!=null&&!list.get(1).equals("")){
    			   tbr_2.setVisibility(View.VISIBLE);
    			   tv_search_history2.setText(list.get(1)); 
    		   }else{
    			   tv_search_history2.setText(""); 
    			   tbr_2.setVisibility(View.GONE);
    		   }
    		   
    		   if(list.get(2)!=null&&!list.get(2).equals("")){
    			   tbr_3.setVisibility(View.VISIBLE);
    			   tv_search_history3.setText(list.get(2));
    		   }else{
    			   tv_search_history3.setText("");
    			   tbr_3.setVisibility(View.GONE);
    		   }
    	     }
    	   
    	   else if(list.size()==4){  		   
    		   if(list.get(0)!=null&&!list.get(0).equals("")){
    			   tbr_1.setVisibility(View.VISIBLE);
    			   tv_search_history1.setText(list.get(0));
    			  
    		   }else{
    			   tv_search_history1.setText("");
    			   tbr_1.setVisibility(View.GONE);
    		   }
    		   
    		   if(list.get(1)!=null&&!list.get(1).equals("")){
    			   tbr_2.setVisibility(View.VISIBLE);
    			   tv_search_history2.setText(list.get(1)); 
    		   }else{
    			   tv_search_history2.setText(""); 
    			   tbr_2.setVisibility(View.GONE);
    		   }
    		   
    		   if(list.get(2)!=null&&!list.get(2).equals("")){
    			   tbr_3.setVisibility(View.VISIBLE);
    			   tv_search_history3.setText(list.get(2));
    		   }else{
    			   tv_search_history3.setText("");
    			   tbr_3.setVisibility(View.GONE);
    		   }
    		   
    		   if(list.get(3)!=null&&!list.get(3).equals("")){
    			   tbr_4.setVisibility(View.VISIBLE);
    			   tv_search_history4.setText(list.get(3));
    		   }else{
    			   tv_search_history4.setText(""); 
    			   tbr_4.setVisibility(View.GONE);
    		   }
    	     }		
    	   else if(list.size()>=5){  		   
    		   if(list.get(0)!=null&&!list.get(0).equals("")){
    			   tbr_1.setVisibility(View.VISIBLE);
    			   tv_search_history1.setText(list.get(0));
    			  
    		   }else{
    			   tv_search_history1.setText("");
    			   tbr_1.setVisibility(View.GONE);
    		   }
    		   
    		   if(list.get(1)!=null&&!list.get(1).equals("")){
    			   tbr_2.setVisibility(View.VISIBLE);
    			   tv_search_history2.setText(list.get(1)); 
    		   }else{
    			   tv_search_history2.setText(""); 
    			   tbr_2.setVisibility(View.GONE);
    		   }
    		   
    		   if(list.get(2)!=null&&!list.get(2).equals("")){
    			   tbr_3.setVisibility(View.VISIBLE);
    			   tv_search_history3.setText(list.get(2));
    		   }else{
    			   tv_search_history3.setText("");
    			   tbr_3.setVisibility(View.GONE);
    		   }
    		   
    		   if(list.get(3)!=null&&!list.get(3).equals("")){
    			   tbr_4.setVisibility(View.VISIBLE);
    			   tv_search_history4.setText(list.get(3));
    		   }else{
    			   tv_search_history4.setText(""); 
    			   tbr_4.setVisibility(View.GONE);
    		   }
    		   
    		   if(list.get(4)!=null&&!list.get(4).equals("")){
    			   tbr_5.setVisibility(View.VISIBLE);
    			   tv_search_history5.setText(list.get(4));
    		   }else{
    			   tv_search_history5.setText("");
    			   tbr_5.setVisibility(View.GONE);
    		   }
    	     }
	}
	
	
	
	
	
	/*******************自定义点击事件**********************/
	/**
	 * 标题点击事件,
	 * edittext的点击，一个image（搜x图片）的显示出现和具体实现
	 * */
	private class SearchTitleOnclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent ;
			switch (v.getId()){
			case R.id.lout_return:
				SearchActivity.this.finish();
				break;
			case R.id.iv_return:
				SearchActivity.this.finish();
				break;
			case R.id.iv_close_search:
						et_searchOne.setText("");
						iv_close_search.setVisibility(View.GONE);
			 
				break;
			 //搜索文字点击事件（右上角）
			case R.id.tv_search_title:
				intent=new Intent( SearchActivity.this, SearchResultfulActivity.class);
				intent.putExtra("searchHot", et_searchOne.getText().toString());
		 		startActivity(intent);
		 		// Show() runs after startActivity and records the query only if it is non-empty,
		 		// refreshing the history rows on this screen.
		 		Show();
				break;
			}
		}
	}
	
	
	/**
	 * 判断点击的TableRow是遍历出来的还是自己设置的
	 * tbr_1等为遍历出来的值，直接将TextView的值赋予et_searchOne中，其他为自己设置的值
	 * */
	private class SearchHistoryTableRowOnclick implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()){
			case R.id.tbr_1:
				// Each row copies the text already shown in its text view, not the list entry, so
				// it reflects the last write() or clear.
				et_searchOne.setText(tv_search_history1.getText().toString()); 
				break;
			case R.id.tbr_2:
				et_searchOne.setText(tv_search_history2.getText().toString()); 
				break;
			case R.id.tbr_3:
				et_searchOne.setText(tv_search_history3.getText().toString()); 
				break;
			case R.id.tbr_4:
				et_searchOne.setText(tv_search_history4.getText().toString()); 
				break;
			case R.id.tbr_5:
				et_searchOne.setText(tv_search_history5.getText().toString()); 
				break;
			case R.id.tbr_6:
				
				// The toast shows list as it stands, before it is cleared below.
				Toast.makeText(SearchActivity.this,list.toString(), Toast.LENGTH_SHORT).show();
			  //并且在点击清空的时候清空list集合
				list.clear();
			  //将SharedPreferences(save)中存的所有内容删除
			  	clearPerferenceDate();
			  	// Rows one to five are hidden and their texts emptied, so a later tap on a row
			  	// that is still blank puts empty text into et_searchOne.
			  	tbr_1.setVisibility(View.GONE);
			  	tbr_2.setVisibility(View.GONE);
			  	tbr_3.setVisibility(View.GONE);
			  	tbr_4.setVisibility(View.GONE);
			  	tbr_5.setVisibility(View.GONE);
			  	tbr_null.setVisibility(View.VISIBLE);
			  	tbr_6.setVisibility(View.GONE);
			
			    tv_search_history1.setText(""); 
			    tv_search_history2.setText(""); 
			    tv_search_history3.setText(""); 
			    tv_search_history4.setText(""); 
			    tv_search_history5.setText(""); 
				break;
			}
		}
	}
	
	
	/** 
	 * 搜索记录点击跳转事件
	 * 主要含遍历出来的TextView的点击事件和清空搜索记录的点击事件
	 * */
	private class SearchHistoryTextViewOnclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()){
			case R.id.tv_search_history1:
				et_searchOne.setText(tv_search_history1.getText().toString());
				break;
			case R.id.tv_search_history2:
				et_searchOne.setText(tv_search_history2.getText().toString()); 
				break;
			case R.id.tv_search_history3:
				et_searchOne.setText(tv_search_history3.getText().toString()); 
				break;
			case R.id.tv_search_history4:
				et_searchOne.setText(tv_search_history4.getText().toString()); 
				break;
			case R.id.tv_search_history5:
				et_searchOne.setText(tv_search_history5.getText().toString()); 
				break;
			case R.id.tv_clear_search_history:
				
				// Unlike the tbr_6 path, list is not emptied here. It keeps the old entries until
				// the next write() reloads it from the now empty storage.
				Toast.makeText(SearchActivity.this,list.toString(), Toast.LENGTH_SHORT).show();
			  //将SharedPreferences(save)中存的所有内容删除
			  	clearPerferenceDate();
			 	tbr_1.setVisibility(View.GONE);
			  	tbr_2.setVisibility(View.GONE);
			  	tbr_3.setVisibility(View.GONE);
			  	tbr_4.setVisibility(View.GONE);
			  	tbr_5.setVisibility(View.GONE);
			  	tbr_null.setVisibility(View.VISIBLE);
			  	tbr_6.setVisibility(View.GONE);
			  	
			    tv_search_history1.setText("");
			    tv_search_history2.setText("");
				tv_search_history3.setText(""); 
				tv_search_history4.setText("");
				tv_search_history5.setText(""); 
				// The clear case runs on into default, which only breaks.
				default:
				break;
			}
		}
	}
	
	/**
	 * 搜索热点的点击事件
	 * 
	 * */
	private class SearchOnclick implements View.OnClickListener {
		
		/**
		 * Each hot keyword opens SearchResultfulActivity with its fixed word in "searchHot". These
		 * searches are not written to history, and the edit text is left unchanged.
		 */
		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()){
			case R.id.tv_hot1:
				intent=new Intent( SearchActivity.this, SearchResultfulActivity.class);
				intent.putExtra("searchHot", "国学");
		 		startActivity(intent);
				break;
			case R.id.tv_hot2:
				intent=new Intent( SearchActivity.this, SearchResultfulActivity.class);
				intent.putExtra("searchHot", "舞蹈");
		 		startActivity(intent);
				break;
			case R.id.tv_hot3:
				intent=new Intent( SearchActivity.this, SearchResultfulActivity.class);
				intent.putExtra("searchHot", "艺术");
		 		startActivity(intent);
				break;
			case R.id.tv_hot4:
				intent=new Intent( SearchActivity.this, SearchResultfulActivity.class);
				intent.putExtra("searchHot", "绘画");
		 		startActivity(intent);
				break;
			case R.id.tv_hot5:
				intent=new Intent( SearchActivity.this, SearchResultfulActivity.class);
				intent.putExtra("searchHot", "创意");
		 		startActivity(intent);
				break;
			case R.id.tv_hot6:
				intent=new Intent( SearchActivity.this, SearchResultfulActivity.class);
				intent.putExtra("searchHot", "街舞");
		 		startActivity(intent);
				break;
			case R.id.tv_hot7:
				intent=new Intent( SearchActivity.this, SearchResultfulActivity.class);
				intent.putExtra("searchHot", "象棋");
		 		startActivity(intent);
				break;
			case R.id.tv_hot8:
				intent=new Intent( SearchActivity.this, SearchResultfulActivity.class);
				intent.putExtra("searchHot", "围棋");
		 		startActivity(intent);
				break;
			case R.id.tv_hot9:
				intent=new Intent( SearchActivity.this, SearchResultfulActivity.class);
				intent.putExtra("searchHot", "英语");
		 		startActivity(intent);
				break;
			}
		}
	}
}
