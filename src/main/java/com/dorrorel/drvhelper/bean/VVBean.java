/*
 * Carries the result of a violation query: lists of past and unhandled VVRecordBean records, plus
 * a total fine and a total of points. It only stores what its setters are given, so the totals are
 * not computed from the lists here.
 */
package com.dorrorel.drvhelper.bean;

import java.util.List;

/**
 * 违章查询
 * 
 */
public class VVBean {
	/**
	 * Both lists stay null until set, so readers must check them before iterating.
	 */
	private List<VVRecordBean> history_vehicle;//历史违章
	private List<VVRecordBean> no_hanlder_vehicle; // 未处理违章
	private float total_money; //总罚款
	private float total_score; //总扣分
	public List<VVRecordBean> getHistory_vehicle() {
		return history_vehicle;
	}
	public List<VVRecordBean> getNo_hanlder_vehicle() {
		return no_hanlder_vehicle;
	}
	public float getTotal_money() {
		return total_money;
	}
	public float getTotal_score() {
		return total_score;
	}
	public void setHistory_vehicle(List<VVRecordBean> history_vehicle) {
		this.history_vehicle = history_vehicle;
	}
	public void setNo_hanlder_vehicle(List<VVRecordBean> no_hanlder_vehicle) {
		this.no_hanlder_vehicle = no_hanlder_vehicle;
	}
	public void setTotal_money(float total_money) {
		this.total_money = total_money;
	}
	public void setTotal_score(float total_score) {
		this.total_score = total_score;
	}
	

}
