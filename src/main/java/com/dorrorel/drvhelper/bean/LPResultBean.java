/*
 * Wraps a result code, a message and an untyped result, and the code picks the outcome. A code of
 * 101 means isOk, -1 means isLocalError, and any other code means isRemoteError, so exactly one of
 * the three checks is true; for example, 0 is a remote error.
 */
package com.dorrorel.drvhelper.bean;

public class LPResultBean {
	private int rtn_no;
	private String rtn_msg;
	private Object result;
	public Object getResult() {
		return result;
	}
	public String getRtn_msg() {
		return rtn_msg;
	}
	public int getRtn_no() {
		return rtn_no;
	}
	public boolean isLocalError() {
		return rtn_no ==-1;
	}
	public boolean isOk() {
		return rtn_no == 101;
	}
	public boolean isRemoteError() {
		return ((rtn_no != 101) && (rtn_no != -1));
	}
	public void setResult(Object result) {
		this.result = result;
	}
	public void setRtn_msg(String rtnMsg) {
		rtn_msg = rtnMsg;
	}
	public void setRtn_no(int rtnNo) {
		rtn_no = rtnNo;
	}
}
