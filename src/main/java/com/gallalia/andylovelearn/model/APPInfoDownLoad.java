/*
 * Holds an integer amount and a package name, both set by the only constructor and replaceable
 * through setters, with no checks on either value.
 */
package com.gallalia.andylovelearn.model;

/**
 * 应用下载信息：金额与包名
 * 
 */
public class APPInfoDownLoad {
	private int money;
	private String pakageName;

	public APPInfoDownLoad(int money, String pakageName) {
		this.money = money;
		this.pakageName = pakageName;

	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public String getPakageName() {
		return pakageName;
	}

	public void setPakageName(String pakageName) {
		this.pakageName = pakageName;
	}
}
