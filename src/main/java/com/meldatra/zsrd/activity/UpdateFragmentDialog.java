/*
 * Checks the server for a newer app version and, if one exists, shows a non-cancelable dialog
 * whose confirm button downloads and opens the package. The three-argument constructor starts the
 * check at once and shows this fragment only when the reply says "update" is true, after storing
 * the download URL and update text. onCreateDialog then builds the view from those stored fields.
 */
package com.meldatra.zsrd.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.R;
import com.meldatra.zsrd.api.LWHttpUtil;
import com.meldatra.zsrd.utils.LWAppUtils;
import com.meldatra.zsrd.utils.LWDownLoadUtil;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"NewApi", "ValidFragment"})
public class UpdateFragmentDialog extends DialogFragment {

    public static AlertDialog updateDialog;
    private View view;
    private TextView tv, tv_vName;
    String updateInfo = null;
    String updateVersionName = "";
    private String downloadUrl, url;
    private AlertDialog create;
    private Context context;
    private FragmentManager fragment;

    public UpdateFragmentDialog() {

    }

    // The context, fragment manager and url must be assigned before checkUpdate, because the
    // request and the later show() use them.
    public UpdateFragmentDialog(Context context, FragmentManager fragment, String url) {
        this.context = context;
        this.fragment = fragment;
        this.url = url;
        checkUpdate();
    }

    private void checkUpdate() {
        int versionCode = LWAppUtils.getVersionCode(context);
        // The current version code is appended directly to the url; for example, version code 12
        // requests url + "12".
        LWHttpUtil.open(url + versionCode, 9999, false, new LWHttpUtil.HttpRequestCallBack() {

            @Override
            public void onSuccess(String msg, int requestCode) {
                try {
                    JSONObject jsonObj = new JSONObject(msg);
                    boolean isNeedUpdate = jsonObj.getBoolean("update");
                    if (isNeedUpdate) {
                        // The reply's url is relative and is prefixed with URL_API_HOST.
                        downloadUrl = URLs.URL_API_HOST + jsonObj.getString("url");
                        try {
                            updateInfo = jsonObj.getString("updateInfo") != null ? jsonObj.getString("updateInfo") : "";
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Shown only when an update exists; otherwise no dialog appears.
                        UpdateFragmentDialog.this.show(fragment, "update");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs whether or not an update was found, so back presses and outside touches
                // never dismiss a shown dialog.
                UpdateFragmentDialog.this.setCancelable(false);
            }

            @Override
            public void onFinish(int requestCode) {

            }

            @Override
            public void onFail(String msg, int requestCode) {

            }
        });

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Fragments recreated through the no-argument constructor have no context, so the hosting
        // activity is used.
        if (context == null) {
            context = getActivity();
        }
        view = LayoutInflater.from(context).inflate(
                R.layout.fragment_updateapk, null);
        tv = (TextView) view.findViewById(R.id.tv_content);
        tv_vName = (TextView) view.findViewById(R.id.tv_vName);

        if (updateInfo != null) {
            // The update text is rendered as HTML markup.
            tv.setText(Html.fromHtml(updateInfo));
        } else {
            tv.setText("");
        }
        if (updateVersionName != null) {
            tv_vName.setText("发现新版本" + updateVersionName);
        } else {
            tv_vName.setText("发现新版本");
        }

        // The only button dismisses the dialog and then downloads and opens the file at
        // downloadUrl.
        create = new AlertDialog.Builder(context).setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        LWDownLoadUtil.DownAndOpenFile(context, downloadUrl);
                    }
                }).setCancelable(false).create();
        return create;
    }

}
