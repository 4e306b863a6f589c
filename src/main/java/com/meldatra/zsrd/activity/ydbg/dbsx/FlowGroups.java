package com.meldatra.zsrd.activity.ydbg.dbsx;

/**
 * A workflow as FLOW_GROUPS lists it: the to-do lists filter by it, and a new document is started
 * in it (needMainNote: the start needs a main text; supportUpload: files may be attached).
 */
public class FlowGroups {
	private String flowName;
	private String flowId;
	private boolean needMainNote;
	private boolean supportUpload;

	public FlowGroups(String flowName, String flowId) {
		this.flowName = flowName;
		this.flowId = flowId;
	}

	public String getFlowName() {
		return flowName;
	}

	public String getFlowId() {
		return flowId;
	}

	public boolean isNeedMainNote() {
		return needMainNote;
	}

	public boolean isSupportUpload() {
		return supportUpload;
	}
}
