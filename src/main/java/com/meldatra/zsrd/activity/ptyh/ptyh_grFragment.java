/*
 * Inflates fragment_ptyh_gr through BaseFragment's init and returns the inherited view field; its
 * API callbacks have empty bodies, so it only shows the layout and serves as page 1 of
 * PtyhActivity's pager.
 */
package com.meldatra.zsrd.activity.ptyh;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldatra.zsrd.R;
import com.meldatra.zsrd.fragment.BaseFragment;

public class ptyh_grFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        init(inflater, R.layout.fragment_ptyh_gr, container);
        return view;
    }

    @Override
    protected void onApiSuccess(String result, int code, Object obj) {

    }

    @Override
    protected void onApiFail(String message, int code, Object obj) {

    }

    @Override
    protected void onApiCookieExpired(int code, Object obj) {

    }

    @Override
    protected void onApiFinish(int code) {

    }
}
