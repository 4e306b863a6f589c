/*
 * Holds one fee department: its id, its name, whether it has sub-departments, and the entity name
 * used to look up its fee items. parse builds the list from the deptLists reply. It keeps array
 * order and turns any JSON failure into a TYPE_JSON AppException, with no partial list.
 */
package com.beldetec.entity;

import com.beldetec.util.AppException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收费部门（类别）实体类
 */
public class PriceCategory {
	private String deptID;
	private String deptName;
	private String hasChild;// "true" 时有下级部门
	private String entityName;// 查询该部门收费项目用的实体名

	public String getDeptID() {
		return deptID;
	}

	public void setDeptID(String deptID) {
		this.deptID = deptID;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getHasChild() {
		return hasChild;
	}

	public void setHasChild(String hasChild) {
		this.hasChild = hasChild;
	}

	public String getEntityName() {
		return entityName;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	/**
	 * zswj.deptLists 的返回：a top-level array of {deptId, deptName, hasChild, entityName}.
	 */
	public static List<PriceCategory> parse(String json) throws AppException {
		List<PriceCategory> list = new ArrayList<PriceCategory>();
		try {
			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jobj = jsonArray.getJSONObject(i);
				PriceCategory category = new PriceCategory();
				// The reply key is deptId, but the field is deptID. All four keys are required, so
				// one missing key fails the whole list.
				category.setDeptID(jobj.getString("deptId"));
				category.setDeptName(jobj.getString("deptName"));
				// Stored as the raw string, not converted to a boolean.
				category.setHasChild(jobj.getString("hasChild"));
				category.setEntityName(jobj.getString("entityName"));
				list.add(category);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw AppException.json(e);
		}
		return list;
	}
}
