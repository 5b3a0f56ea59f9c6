/* Stand-in for the federation server's FFRequest (the federation server can't be had here):
 * a request: action, target, application, condition, output attributes per object type and
 * input parameters. */
package com.lanvebex.enovfederationserver;

import java.util.Hashtable;
import java.util.Vector;

public class FFRequest {
	private String action;
	private String target;
	private String app;
	private FFCond condition;
	private Hashtable outputAtts = new Hashtable();
	private Vector inputParams = new Vector();

	public FFRequest(String action, String target, String app) {
		this.action = action;
		this.target = target;
		this.app = app;
	}

	public String getAction() {
		return action;
	}

	public String getTarget() {
		return target;
	}

	public String getApp() {
		return app;
	}

	public void setCondition(FFCond condition) {
		this.condition = condition;
	}

	public FFCond getCondition() {
		return condition;
	}

	public void addOutputAtt(String objectType, FFAtt att) {
		getOutputAtts(objectType).add(att);
	}

	/** The output attributes asked for objects of the given type. */
	public Vector getOutputAtts(String objectType) {
		Vector atts = (Vector) outputAtts.get(objectType);
		if (atts == null) {
			atts = new Vector();
			outputAtts.put(objectType, atts);
		}
		return atts;
	}

	public void addInputParam(FFParam param) {
		inputParams.add(param);
	}

	/** The named input parameter, or null. */
	public FFParam getInputParam(String name) {
		for (int i = 0; i < inputParams.size(); i++) {
			FFParam param = (FFParam) inputParams.get(i);
			if (param.getName().equalsIgnoreCase(name)) {
				return param;
			}
		}
		return null;
	}

	/** The value of the named input parameter given for the target, or null. */
	public String getInputParamValue(String name, String target) {
		FFParam param = getInputParam(name);
		return param == null ? null : param.getValue();
	}

	public String toLDAP() {
		return condition == null ? "" : condition.toLDAP();
	}

	public String toText() {
		StringBuffer sb = new StringBuffer(action).append(" ").append(target).append(" (").append(app).append(")");
		sb.append(" where ").append(toLDAP());
		for (int i = 0; i < inputParams.size(); i++) {
			FFParam param = (FFParam) inputParams.get(i);
			sb.append(" ").append(param.getName()).append("=").append(param.getValue());
		}
		return sb.append(" returning ").append(outputAtts.keySet()).toString();
	}
}
