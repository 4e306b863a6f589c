package com.meldatra.zsrd;

/**
 * Manifest定义
 */
public final class Manifest {
    /**
     * 权限组件定义
     */
    public final static class permission {

        /**
		 * 极光推送接收信息权限
		 */
		public static final String JPUSH_MESSAGE = "com.meldatra.zsrd.permission.JPUSH_MESSAGE";

    }

}
