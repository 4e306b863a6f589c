/*
 * Checks and requests single Android runtime permissions through the support-library compat
 * helpers.
 */
package com.meldatra.zsrd.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 描述：Android 6.0以上的权限检查
 */

public class LWUserpermissionCheckUtil {

    /**
     * Returns true only when the named permission is already granted; any other result, denial
     * included, gives false.
     */
    public static boolean checkUserPermission(Context context,String permissions){
        int hasWriteContactsPermission = ContextCompat.checkSelfPermission(context,
                permissions);
        if (hasWriteContactsPermission == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;

    }

    public static void requestUserPermission(Activity context,String permissions,int REQUEST_CODE_ASK_CALL_PHONE){

        // 检查该权限是否已经获取
        int hasWriteContactsPermission = ContextCompat.checkSelfPermission(context, permissions);
        // 如果没有授予该权限，就去提示用户请求
        if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
            // Reached only when the permission is not yet granted. The request runs
            // asynchronously, and the answer arrives in the activity's onRequestPermissionsResult
            // with this request code.
            ActivityCompat.requestPermissions(context, new String[]{permissions}, REQUEST_CODE_ASK_CALL_PHONE);
        }

    }

}
