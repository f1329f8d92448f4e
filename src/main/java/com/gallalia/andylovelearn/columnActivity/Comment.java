/*
 * Callback that delivers a newly posted comment's fields to a screen.
 */
package com.gallalia.andylovelearn.columnActivity;

/**
 * 最新评论回调接口
 * 
 */
public interface Comment {

	void setComment(String comeentAccount,
			String time,
			String totalCommment,
			String commentContent);
}
