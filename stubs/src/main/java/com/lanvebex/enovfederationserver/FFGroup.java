/* Stand-in for the federation server's FFGroup (the federation server can't be had here):
 * the reply to a request: a status, objects or data. */
package com.lanvebex.enovfederationserver;

import java.util.Vector;

public class FFGroup {
	public static final int Type_Data = 1;
	public static final int Type_Status = 2;

	private int type;
	private int statusCode = 0;
	private String statusMsg = "";
	private Vector objects = new Vector();
	private FFData data;

	public void setType(int type) {
		this.type = type;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public void setStatusCode(String statusCode) {
		setStatusCode(Integer.parseInt(statusCode));
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusMsg(String statusMsg) {
		this.statusMsg = statusMsg;
	}

	public String getStatusMsg() {
		return statusMsg;
	}

	public void addObject(FFObject object) {
		objects.add(object);
	}

	public Vector getObjects() {
		return objects;
	}

	public void setData(FFData data) {
		this.data = data;
	}

	public FFData getData() {
		return data;
	}

	public String toText() {
		StringBuffer sb = new StringBuffer("status ").append(statusCode).append(": ").append(statusMsg).append("\n");
		sb.append(objects.size()).append(" object(s)\n");
		for (int i = 0; i < objects.size(); i++) {
			sb.append(((FFObject) objects.get(i)).toText());
		}
		if (data != null) {
			sb.append("data: ").append(data.getBytes().length).append(" bytes\n");
		}
		return sb.toString();
	}
}
