/*
 * Shows the disclaimer. On creation it sets the header title, makes the back icon close the
 * screen, and fills the clause view with the text that readFile loads from a raw resource.
 */
package com.gallalia.andylovelearn.loginRegistrationActivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallalia.andylovelearn.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 注册免责条款
 * 
 */
public class Registration_DisclaimerActivity extends Activity {
	private TextView tvTitle;
	private TextView clause;
	private ImageView tvTf;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personalcenter_disclaimer);
		InitView();
	}

	private void InitView() {

		tvTitle = (TextView) findViewById(R.id.tv_head_title);
		clause = (TextView) findViewById(R.id.clause);
		tvTf = (ImageView) findViewById(R.id.iv_head_left);
		tvTitle.setText("免责条款");
		tvTf.setVisibility(1);
		init();
	}

	private void init() {

		tvTf.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Registration_DisclaimerActivity.this.finish();

			}
		});
		// 显示文件内容的组件
		try {
			// If reading fails, the IOException is only printed and the clause view keeps the text
			// the layout gave it.
			clause.setText(readFile());
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 从res的raw文件夹中读取文本文件
	 * 
	 * @return 读取后的字符串
	 */
	public String readFile() throws IOException {

		// Builds the text line by line, decoding the bytes as GBK and appending "\n" after every
		// line. A non-empty resource therefore always ends with a newline, and an empty one yields
		// an empty string.
		String res = "";
		// 用资源管理器打开原始资源文件
		InputStream in = getResources().openRawResource(R.raw.xiaobao);
		InputStreamReader reader = new InputStreamReader(in, "gbk");// 它的作用是将字节转换成字符，使用char数据类型
		BufferedReader bufferReader = new BufferedReader(reader);// 它的作用是按行读取字符
		String line = "";

		while ((line = bufferReader.readLine()) != null) {
			res += (line + "\n");
		}
		in.close();
		return res;

	}
}
