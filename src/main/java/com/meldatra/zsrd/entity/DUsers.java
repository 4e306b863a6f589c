/*
 * Keeps users as a tree: this list holds the top level, and each node's child list holds the level
 * below it. The message constructor fills the tree recursively through set. init then assigns
 * depth (ind) and parent links, get finds a node by id depth-first, and getList flattens the tree
 * in pre-order while storing each node's position in index. isCatalog and getCatalog test for or
 * collect type-1 nodes, among a node's children when type is 0 and among its siblings when type is
 * 1.
 */
package com.meldatra.zsrd.entity;

import com.cytavio.mobile.proto.PB_User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DUsers extends ArrayList<DUser> implements Serializable {
	private static final long serialVersionUID = 1L;

	public void set(DUsers duser, PB_User.Msg_Users users) {
		for (PB_User.Msg_Users.Msg_User user : users.getUsersList()) {
			DUser mdu = new DUser(user);
			duser.add(mdu);
			if (user.getChild() != null) {
				mdu.child = new DUsers();
				set(mdu.child, user.getChild());
			}
		}
	}

	public DUser get(String id) {
		return id == null ? null : get(id, this);
	}

	/**
	 * Returns the first node in pre-order whose id matches; a node is checked before its children,
	 * and the loop stops at the first hit.
	 */
	public DUser get(String id, DUsers userd) {
		DUser retn = null;
		for (DUser user : userd) {
			if (user.id.equals(id)) {
				retn = user;
			} else if (user.child != null) {
				retn = get(id, user.child);
			}
			if (retn != null) {
				break;
			}
		}
		return retn;
	}

	public DUsers(PB_User.Msg_Users users) {
		set(this, users);
	}

	public DUsers() {
	}

	public void init(List<DUser> list, DUser parent) {
		if (list == null)
			return;
		for (int i = 0; i < list.size(); i++) {
			DUser muser = list.get(i);
			if (parent != null) {
				muser.ind = parent.ind + 1;
				muser.parent = parent;
			} else
				muser.ind = 0;
			// Only type-1 nodes pass depth and parent down, so children of other nodes are not
			// visited and keep their previous ind and parent.
			if (muser.type == 1) {
				init(muser.child, muser);
			}
		}
	}

	public void init() {
		init(this, null);
	}

	public boolean isCatalog(DUser muser, int type) {
		boolean retn = false;
		switch (type) {
		case 0:
			if (muser.child != null) {
				for (DUser one : muser.child) {
					if (one.type == 1) {
						retn = true;
						break;
					}
				}
			}
			break;
		case 1:
			DUsers userd = null;
			// A node with no parent is treated as top level, so its siblings are this list.
			if (muser.parent != null)
				userd = muser.parent.child;
			else
				userd = this;
			for (DUser one : userd) {
				if (one.type == 1) {
					retn = true;
					break;
				}
			}
			break;
		}
		return retn;
	}

	public List<DUser> getCatalog(DUser muser, int type) {
		List<DUser> retn = new ArrayList<DUser>();
		switch (type) {
		case 0:
			if (muser.child != null) {
				for (DUser one : muser.child) {
					if (one.type == 1) {
						retn.add(one);
					}
				}
			}
			break;
		case 1:
			DUsers userd = null;
			if (muser.parent != null)
				userd = muser.parent.child;
			else
				userd = this;
			for (DUser one : userd) {
				if (one.type == 1) {
					retn.add(one);
				}
			}
			break;
		}
		return retn;
	}

	public List<DUser> getList() {
		List<DUser> retn = new ArrayList<DUser>();
		flatten(this, retn);
		return retn;
	}

	public void flatten(DUsers userd, List<DUser> list) {
		for (int i = 0; i < userd.size(); i++) {
			// Example: roots A (with children B and C) and then D get the indexes A=0, B=1, C=2
			// and D=3.
			userd.get(i).index = list.size();
			list.add(userd.get(i));
			if (userd.get(i).child != null)
				flatten(userd.get(i).child, list);
		}
	}
}
