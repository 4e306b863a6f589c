/*
 * Shows one level of NetFile entries in a ListView, or an empty view when the array is null or
 * empty. Tapping an entry whose type is 0 asks the host WdklistActivity to open its path as the
 * next level. Other entries are downloaded through LWDownLoadUtil when the fragment's type is 0,
 * or returned as the chosen file when it is 1. The host context must be a WdklistActivity, because
 * clicks cast it to one.
 */
package com.meldatra.zsrd.activity.ydbg.wdk;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.R;
import com.meldatra.zsrd.activity.ydbg.wlkd.NetFile;
import com.meldatra.zsrd.utils.LWDownLoadUtil;

import java.util.ArrayList;

/**
 * type and files come through the typed constructor, which also keeps them in the arguments for
 * the instance the system re-creates through the empty one.
 */
@SuppressLint({ "NewApi", "ValidFragment" })
public class WdklistFragment extends Fragment implements AdapterView.OnItemClickListener {
	private ListView lv;
	private Context context;
	private View view;
	private int type;
	private static final int RESULT_OK = 0;
	private NetFile[] files;
	private ArrayList<NetFile> netFiles;
	private LinearLayout directory_empty_view;

	// Used when the system re-creates the fragment; onCreate then reads type and files back from
	// the arguments.
	public WdklistFragment() {
	}

	public WdklistFragment(int type, NetFile[] files) {
		this.type = type;
		this.files = files;
		Bundle args = new Bundle();
		args.putInt("type", type);
		args.putSerializable("files", files);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A null array means either a re-created instance or one built with no files; the
		// arguments hold null in the second case, so reading them back changes nothing.
		if (files == null) {
			type = getArguments().getInt("type");
			files = (NetFile[]) getArguments().getSerializable("files");
		}
	}

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		onAttachToContext(context);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// From API level 23 on, the Context overload also runs, so this check keeps
		// onAttachToContext from running twice.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			onAttachToContext(activity);
		}
	}

	protected void onAttachToContext(Context context) {
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is kept across calls, for example when the fragment comes back from the back
		// stack, so it is detached from its old parent before being returned, because a view can
		// have only one parent.
		if (view == null) {
			view = inflater
					.inflate(R.layout.fragment_wdklist, container, false);
		}
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		lv = (ListView) view.findViewById(R.id.lv);
		directory_empty_view = (LinearLayout) view
				.findViewById(R.id.directory_empty_view);
		if (files != null) {
			if (files.length != 0) {
				netFiles = new ArrayList<>();
				for (int i = 0; i < files.length; i++) {
					netFiles.add(files[i]);
				}
				NetFileAdapter adapter = new NetFileAdapter(context, netFiles);
				lv.setAdapter(adapter);
				lv.setOnItemClickListener(this);
			} else {
				directory_empty_view.setVisibility(View.VISIBLE);
			}
		} else {
			directory_empty_view.setVisibility(View.VISIBLE);
		}
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The listener is set only when netFiles was filled, so position always indexes that list.
		NetFile netFile = netFiles.get(position);
		if (netFile.getType() == 0) {
			Log.i("TAG", "TYPE:" + netFile.getType());
			((WdklistActivity) context).addFragmentToBackStack(netFile.getPath());
		} else {
			Log.i("TAG", "TYPE:" + netFile.getType());
			// Any type other than 0 or 1 leaves the tap without effect.
			if (type == 0) {
				LWDownLoadUtil
						.downloadByService(
								context,
								URLs.URL_API_HOST + "/mobile/oa/download.jsp?fileType=attach&id="
										+ netFile.getUuid(),
								netFile.getPath());
			} else if (type == 1) {
				((WdklistActivity) context).chooseNetFile(netFile);
			}
		}
	}
}
