/*
 * Pairs each withdrawal state with a display text and the string code it is stored under, "-1"
 * through "2", and turns a stored code back into its text by a linear scan over the constants in
 * declaration order.
 */
package com.galmevex.enumerate;

import java.util.ArrayList;
import java.util.List;

public enum WithdrawStatus {

	REJECT("已拒绝", "-1"),
	WAIT_CHECK("申请提现，等待工作人员审核", "0"),
	WAIT_PAY("工作人员通过审核，将在1-2个工作日内打款", "1"),
	SUCCESS("工作人员已完成打款，请注意查收", "2");

	// 成员变量
	private String mStatusName;
	private String nStatusValue;

	// 构造方法
	private WithdrawStatus(String name, String value) {

		mStatusName = name;
		nStatusValue = value;
	}

	// 获取Name
	public String getName() {
		return mStatusName;
	}

	// 设置Name
	public void setName(String strName) {
		mStatusName = strName;
	}

	// 获取Value
	public String getValue() {
		return nStatusValue;
	}

	// 设置Value
	public void setValue(String statusValue) {
		nStatusValue = statusValue;
	}

	public static List<WithdrawStatus> toList() {

		WithdrawStatus[] arrCutoms =  values();
		List<WithdrawStatus> listCutoms = new ArrayList<>();

		int i = 0;
		while (i < arrCutoms.length) {
			listCutoms.add(arrCutoms[i]);
			i++;
		}
		return listCutoms;
	}

	/**@param statusVlue 保存的状态的值
	 * @return 提现状态
	 */
	public static String getNameById(String statusVlue) {
		String name;
		List<WithdrawStatus> list = WithdrawStatus.toList();
		int i = 0;
		while (i < list.size()) {
			if (list.get(i).getValue().equals(statusVlue)) {
				name = list.get(i).getName();
				return name;
			}
			i++;
		}
		return "";
	}
}
