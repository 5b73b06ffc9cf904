/*
 * Event object that carries one int flag; the constants are the flag values, each a distinct hex
 * code such as UPDATE_CART 0x444 and ADD_BANK_SUCCESS 0x445.
 */
package com.galmevex.event;

public class UIEvent {

	public static final int CITY_PICKER = 0x111;
	public static final int LOADING_ERROR = 0x222;
	public static final int LOADING_SUCCESS = 0x333;
	public static final int LOGIN_SUCCESS = 0x666;
	public static final int REFRESH_USER_INFO = 0x555;
	public static final int UPDATE_CART = 0x444;
	public static final int APP_CRASH = 0x1000;
	public static final int ADD_BANK_SUCCESS = 0x445;
	public static final int CHAT_SEND_GOODS = 0x888;

	public static final int LOGIN_OUT = 0x777;


	public static final int ORDER_DELETE = 0x992;
	public static final int ORDER_EVALUETE = 0x993;
	public static final int ORDER_RECEIVER = 0x994;
	public static final int ORDER_DELEVREY = 0x995;
	public static final int ORDER_CANCLE = 0x996;



	public int flag;
	/**
	 * Any int is accepted; receivers tell events apart only by comparing flag to the constants.
	 */
	public UIEvent(int flag) {
		this.flag = flag;
	}
}
