/*
 * Keeps one lazily created instance holding the logged-in user and mirrors it to local storage
 * through LWFileUtil under the key "GlobalVariables". getInstance first tries to read a stored
 * copy, and creates and stores a new one only when nothing comes back. setUser and reset write the
 * whole object again after each change.
 */
package com.meldatra.zsrd;

import com.meldatra.zsrd.entity.UserInfo;
import com.meldatra.zsrd.utils.LWFileUtil;

import java.io.Serializable;

/**
 * 单例的全局变量
 * 用来存储用户信息，用完之后一定要释放
 */
public class GlobalVariables implements Serializable {
    private final static String TAG = "GlobalVariables";

    private static final long serialVersionUID = 1L;
    private UserInfo user;
    public static GlobalVariables getInstance() {
        if (instance == null) {
            Object object = LWFileUtil.readFromLocal(TAG);
            if (object == null) {
                object = new GlobalVariables();
                LWFileUtil.writeIntoLocal(TAG, object);
            }
            // The cast throws ClassCastException if the stored object is of another type.
            instance = (GlobalVariables) object;
        }
        return instance;
    }

    private static GlobalVariables instance = null;

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
        LWFileUtil.writeIntoLocal(TAG, this);
    }
    public void reset(){
          this.user=null;
        LWFileUtil.writeIntoLocal(TAG, this);
    }
}
