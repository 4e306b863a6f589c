/*
 * A node in a user tree built from protobuf user messages, with contact and status fields, a link
 * to its parent and a DUsers list of children.
 */
package com.meldatra.zsrd.entity;

import com.cytavio.mobile.proto.PB_User;

import java.io.Serializable;

public class DUser implements Serializable {
	private static final long serialVersionUID = 1L;
	public String name="";
	public String id="";
	public int type=0;
	public int ind=0;
	public DUsers child;
	public DUser parent;
	public DUser self;
	public String phone="";
	public String email="";
	public String deptName="";
	public int index=0;
	public int state = -1;
	public int statu = -1;
	public String loginState = "";
	public boolean selected = false;

	public DUser(PB_User.Msg_Users.Msg_User user) {
		this.name = user.getName();
		this.type = user.getType();
		this.phone = user.getPhone();
		this.email = user.getEmail();
		this.loginState = user.getLogin();
		this.id=user.getId();
	}

	public DUser() {
	}

	/**
	 * Shares the child and parent references instead of copying them. deptName and selected are
	 * not copied and keep their defaults. self points back to the source node.
	 */
	public DUser clone() {
		DUser retn = new DUser();
		retn.name = name;
		retn.id = id;
		retn.type = type;
		retn.ind = ind;
		retn.child = child;
		retn.parent = parent;
		retn.phone = phone;
		retn.email = email;
		retn.index = index;
		retn.state = state;
		retn.statu = statu;
		retn.loginState = loginState;
		retn.self = this;
		return retn;
	}
}
