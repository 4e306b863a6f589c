package com.ellaza.poiquery;

/**
 * POI类型管理器。
 */
public class PoiTypeManager {
	/**
	 * 返回和当前城市有数据的POI类型。
	 */
	public static final int ALL_TYPES = 1;
	/**
	 * 返回所有的POI类型。
	 */
	public static final int ALL_SUB_TYPES = 2;
	/**
	 * Holds no Java state; each method forwards straight to native code. Unlike PoiQuery, nothing
	 * here checks whether PoiQuery.init has run.
	 */
	private static PoiTypeManager mInstance = null;

	private PoiTypeManager() {
	}

	/**
	 * 获取PoiTypeManager的单件对象。
	 */
	public static PoiTypeManager getInstance() {
		// Created on first use. With no fields, any instance behaves the same.
		if (mInstance == null) {
			mInstance = new PoiTypeManager();
		}
		return mInstance;
	}

	/**
	 * 获取类型树的根节点。
	 * 
	 * @return 类型树的根节点。
	 */
	public int getRoot() {
		return nativeGetRoot();
	}

	/**
	 * 获取指定POI类型的第一个子类。<br>
	 * 例如，调用
	 * 
	 * <pre>
	 * getFirstChild(getRoot());
	 * </pre>
	 * 
	 * 返回的是所有一级POI类型的第一个。
	 * 
	 * @param id
	 *            指定的POI类型id。
	 * @return 返回一个id，通过此id就能得到一个PoiType的实例。
	 * @see #getNextSibling(int)
	 */
	public int getFirstChild(int id) {
		// Use with getNextSibling to walk a node's children: take the first child, then ask for
		// each next sibling in turn.
		return nativeGetFirstChild(id);
	}

	/**
	 * 获取指定POI类型的下一个同级POI类型。
	 * 
	 * @param id
	 *            指定的POI类型id。
	 * @return 返回一个id，通过此id就能得到一个PoiType的实例。
	 * @see #getFirstChild(int)
	 */
	public int getNextSibling(int id) {
		return nativeGetNextSibling(id);
	}

	/**
	 * 返回指定POI类型的父类型id。
	 * 
	 * @param id
	 *            指定的POI类型id。
	 * @return 返回一个id，通过此id就能得到一个PoiType的实例。
	 */
	public int getParent(int id) {
		return nativeGetParent(id);
	}

	/**
	 * 返回指定POI类型的名字。
	 * 
	 * @param typeCode
	 *            指定的POI类型id。
	 * @return 指定的POI类型名称。
	 */
	public String getTypeName(int typeCode) {
		return nativeGetTypeName(typeCode);
	}

	/**
	 * 根据id获取POI类型。
	 * 
	 * @param id
	 *            指定的POI类型id。
	 * @return 该id对应的PoiType实例。
	 * @see #getIndexByName(String)
	 * @see #getIndexByType(int)
	 */
	public PoiType getObjectById(int id) {
		return nativeGetObjectById(id);
	}

	/**
	 * 获取POI类型的个数。
	 * 
	 * @return 返回POI类型的个数。
	 */
	public int getObjectNumber() {
		return nativeGetObjectNumber();
	}

	/**
	 * 获取子类型。
	 * 
	 * @param parentCode
	 *            指定的POI类型id。
	 * @return 返回POI类型id数组。
	 */
	public int[] getNaviInfoIds(int parentCode, int indexCode, boolean isDataExist) {
		// indexCode is passed as the native typeCode argument, and isDataExist is forwarded
		// unchanged. The returned array comes from native code as is.
		return nativeGetNaviInfoIds(parentCode, indexCode, isDataExist);
	}

	/**
	 * 根据给定的id数组,从中排除指定id。
	 * 
	 * @param uids
	 *            给定id数组。
	 * @param typeCode
	 *            指定id。
	 * @return 返回从uids数组中除去typeCode后的id数组。
	 */
	public int[] excludeTypeCode(int[] uids, int typeCode) {
		// uids and typeCode go to native code unchanged; the Java side neither copies nor checks
		// the array.
		return nativeExcludeTypeCode(uids, typeCode);
	}

	/**
	 * 根据名字获取POI类型id。
	 * 
	 * @param typeName
	 *            给定的POI类型名称。
	 * @return 返回一个id，通过此id就能得到一个PoiType的实例。
	 * @see #getObjectById(int)
	 * @see #getIndexByType(int)
	 */
	public int getIndexByName(String typeName) {
		return nativeGetIndexByName(typeName);
	}

	/**
	 * 获取关键字查询类型树的根节点。
	 * 
	 * @return 关键字查询类型树的根节点。
	 */
	public int getKeyQueryTypeRoot() {
		return nativeGetKeyQueryTypeRoot();
	}

	/**
	 * 根据类型码获取POI类型索引。
	 * 
	 * @param typeCode
	 *            指定的POI类型码。
	 * @return 返回通过此类型码获取的POI类型索引。
	 * @see #getIndexByName(String)
	 */
	public int getIndexByType(int typeCode) {
		// Takes a type code, not a type id, unlike getObjectById and getIndexByName.
		return nativeGetIndexByType(typeCode);
	}

	private static native int nativeGetRoot();

	private static native int nativeGetFirstChild(int uid);

	private static native int nativeGetNextSibling(int uid);

	private static native int nativeGetParent(int uid);

	private static native String nativeGetTypeName(int typeCode);

	private static native PoiType nativeGetObjectById(int uid);

	private static native int nativeGetObjectNumber();

	private static native int[] nativeGetNaviInfoIds(int parentCode,
			int typeCode, boolean isDataExist);

	private static native int[] nativeExcludeTypeCode(int[] uids, int typeCode);

	private static native int nativeGetIndexByName(String typeName);

	private static native int nativeGetKeyQueryTypeRoot();

	private static native int nativeGetIndexByType(int typeCode);
}
