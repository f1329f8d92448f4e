/*
 * Models the login reply: alongside Parent's code and message it holds one Data object with the
 * user's id, account id and name, all kept as strings.
 */
package com.gallalia.andylovelearn.model;

/**
 * 登录返回的用户信息; data is a single object, null until set.
 */
public class UserEntity extends Parent {
	private UserEntity.Data data;

	public UserEntity.Data getData() {
		return data;
	}

	public void setData(UserEntity.Data data) {
		this.data = data;
	}

	/**
	 * Data is an inner, not static, class, so each instance is tied to an enclosing UserEntity;
	 * code outside would have to create it through an existing entity.
	 */
	public class Data {
		private String userid;
		private String accountId;
		private String username;

		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		public String getAccountId() {
			return accountId;
		}

		public void setAccountId(String accountId) {
			this.accountId = accountId;
		}

		public String getUsername() {
			return username;
		}

		public void setUsername(String username) {
			this.username = username;
		}
	}
}
