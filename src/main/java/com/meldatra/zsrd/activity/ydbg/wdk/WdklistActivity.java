/*
 * Loads a remote file listing from the server, decodes it from a zipped protobuf into NetFile
 * objects, and shows it in a WdklistFragment inside R.id.layou_content. loadData asks for the path
 * given in the "data" extra, and onOldSuccess uses flag to choose between adding the root listing
 * and pushing a replacement onto the fragment back stack. The fragment calls
 * addFragmentToBackStack to go one level deeper, or chooseNetFile to return a picked file to the
 * caller. The floating button pops one level or finishes the screen, and a long press lets the
 * user drag it within the screen.
 */
package com.meldatra.zsrd.activity.ydbg.wdk;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.google.protobuf.GeneratedMessage;
import com.meldatra.zsrd.R;
import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.activity.BaseAppCompatActivity;
import com.meldatra.zsrd.activity.ydbg.wlkd.NetFile;
import com.meldatra.zsrd.api.LWHttpUtil;
import com.meldatra.zsrd.utils.LWNetUtils;
import com.cytavio.mobile.data.Method;
import com.cytavio.mobile.proto.PB_Files;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 网盘
 */

@ContentView(R.layout.activity_wdklist)
public class WdklistActivity extends BaseAppCompatActivity implements
		LWHttpUtil.OldHttpRequestCallBack {
	@ViewInject(R.id.toolbar)
	private Toolbar toolbar;
	@ViewInject(R.id.fab)
	private FloatingActionButton fab;
	/**
	 * Handed unchanged to every fragment: the fragment downloads a tapped file when this is 0 and
	 * returns it through chooseNetFile when it is 1.
	 */
	private int type;// 0：我的云端网盘
	private Vibrator mVibrator; // 手机振动
	private int screenWidth;
	private int screenHeight;
	private String title;
	private String path;
	private static final int CODE_GETNETFILE = 1;
	/**
	 * Starts at 0, and addFragmentToBackStack sets it to 1; nothing here sets it back, so once the
	 * user has navigated, every later listing goes onto the back stack.
	 */
	private int flag = 0;// 0:首次加载数据 1:进入子目录后加载数据
	/**
	 * Result code sent with the chosen file, so the caller must test for 66 rather than
	 * Activity.RESULT_OK.
	 */
	private static final int RESULE_OK = 66;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initVariables() {
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		if (title != null) {
			Log.i("TAG", title);
		}

		type = intent.getIntExtra("type", 0);
		// A missing extra becomes an empty path, so getList never puts null into the request map.
		path = intent.getStringExtra("data") == null ? "" : intent
				.getStringExtra("data");
		Log.i("TAG", path);
		// Used only as the bounds that keep the dragged button on screen.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();

	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getApplicationContext());
		if (title != null) {
			toolbar.setTitle(title);
		}
		setSupportActionBar(toolbar);
		initBack();
		mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		fab.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FragmentManager fm = getFragmentManager();
				// Only the root listing is added without a back stack entry, so popping the last
				// entry returns to it and the button is hidden there; for example, with two pushed
				// levels the first tap leaves one entry and the second tap hides the button.
				if (fm.getBackStackEntryCount() > 0) {
					switch (fm.getBackStackEntryCount()) {
					case 1:
						fab.setVisibility(View.GONE);
						break;
					default:
						break;
					}
					fm.popBackStack();
				} else {
					finish();
				}
			}
		});

		// Returning true consumes the long press so no click follows; the touch listener set here
		// stays attached, but after ACTION_UP isDrag is false and it ignores moves.
		fab.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				isDrag = true;
				mVibrator.vibrate(100);
				fab.setAlpha(0.5f);
				fab.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						float ex = event.getRawX();
						float ey = event.getRawY();
						// The ACTION_DOWN of the long press came before this listener existed, so
						// the -1 sentinel makes the first event it sees record the anchor.
						if (event.getAction() == MotionEvent.ACTION_DOWN || downX == -1) {
							downX = ex;
							downY = ey;
							fx = fab.getX();
							fy = fab.getY();
						}
						if (isDrag) {
							switch (event.getAction()) {
							case MotionEvent.ACTION_MOVE:
								// New position is the button's start plus the finger's travel: fx
								// 100, downX 150 and a raw x of 200 give 150, then clamped so that
								// with a 1080 wide screen and a 168 wide button x stays at most
								// 912.
								float x = fx + ex - downX;
								float y = fy + ey - downY;
								if (x < 0) {
									x = 0;
								} else if (x + v.getWidth() > screenWidth) {
									x = screenWidth - v.getWidth();
								}

								if (y < 0) {
									y = 0;
								} else if (y + v.getHeight() > screenHeight) {
									y = screenHeight - v.getHeight();
								}
								fab.setX(x);
								fab.setY(y);
								break;
							case MotionEvent.ACTION_UP:
								isDrag = false;
								fab.setAlpha(1);
								break;
							}
						}
						// Returning false lets the button keep its normal touch handling,
						// including click and long-click detection.
						return false;
					}
				});
				return true;
			}
		});
	}
	/**
	 * An empty or null path pushes an empty listing at once; otherwise the listing is requested
	 * and onOldSuccess pushes it, since flag is now 1.
	 */
	public void addFragmentToBackStack(String data) {
		flag = 1;
		if (data == null || data.equals("")) {
			getFragmentManager()
					.beginTransaction()
					.replace(R.id.layou_content,
							new WdklistFragment(type, null))
					.addToBackStack(null).commit();
			fab.setVisibility(View.VISIBLE);
		} else {
			getList(data);
		}
	}

	public void chooseNetFile(NetFile netFile) {
		Intent intent = new Intent();
		// 设置参数 
		intent.putExtra("netFile", netFile);
		// 设置回传的结果型 
		setResult(RESULE_OK, intent);
		// 关闭Activity 
		finish();
	}

	/**
	 * When offline only a toast is shown and no fragment is added; otherwise the response arrives
	 * in onOldSuccess and onOldFinish closes the progress dialog.
	 */
	private void getList(String data) {
		if (LWNetUtils.isConnected(this)) {
			progressDialog.setMessage("加载中...");
			progressDialog.show();
			HashMap<String, String> map = new HashMap<>();
			map.put("path", data);
			LWHttpUtil.downLoad(URLs.NETFILE_LIST, map, CODE_GETNETFILE, this);// 获取网络文件目录的路径
		} else {
			showToast("您的网络异常，请检查！");
		}
	}

	@Override
	protected void loadData() {
		getList(path);

	}

	/**
	 * Left empty because the request here goes through LWHttpUtil.downLoad with this activity as
	 * its OldHttpRequestCallBack.
	 */
	@Override
	protected void onApiSuccess(String response, int tag, Object data) {

	}

	@Override
	protected void onApiFail(String errorMsg, int tag, Object data) {

	}

	@Override
	protected void onApiCookieExpired(int tag, Object data) {

	}

	@Override
	protected void onApiFinish(int tag) {

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();// 返回上级按钮
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * -1 marks that no press has been recorded yet; the onTouch handler checks it.
	 */
	float downX = -1;// 按下时的时屏幕X上的位置
	float downY = -1;// 按下时的时屏幕Y上的位置
	float fx = 0;// 按下时FAB在X上的位置
	float fy = 0;// 按下时FAB在Y上的位置
	private boolean isDrag = false;

	@Override
	public void onOldSuccess(File result, int tag) {
		// The tag is not checked, since CODE_GETNETFILE is the only request this screen makes; an
		// IOException while decoding only prints the trace and shows no fragment.
		GeneratedMessage.Builder<?> build = PB_Files.Msg_Files.newBuilder();
		try {
			PB_Files.Msg_Files.Builder data = (PB_Files.Msg_Files.Builder) Method.unprotobufZip(result, build);
			List<PB_Files.Msg_Files.Msg_File> data1 = data.getFilesList();
			if (data1 != null) {
				if (data1.size() > 0) {
					NetFile[] files = new NetFile[data1.size()];
					for (int i = 0; i < data1.size(); i++) {
						PB_Files.Msg_Files.Msg_File row = data1.get(i);
						NetFile netFile = new NetFile(row);
						files[i] = netFile;
					}
					// The first load becomes the root with no back stack entry, so the button,
					// which would only finish the screen, stays hidden.
					if (flag == 0) {
						getFragmentManager()
								.beginTransaction()
								.add(R.id.layou_content,
										new WdklistFragment(type, files))
								.commit();
						fab.setVisibility(View.GONE);
					} else if (flag == 1) {
						getFragmentManager()
								.beginTransaction()
								.replace(R.id.layou_content,
										new WdklistFragment(type, files))
								.addToBackStack(null).commit();
						fab.setVisibility(View.VISIBLE);
					}
				} else {
					// An empty list is pushed onto the back stack, except on the first load,
					// where it is added as the root with no back stack entry.
					if (flag == 0) {
						getFragmentManager()
								.beginTransaction()
								.add(R.id.layou_content,
										new WdklistFragment(type, null))
								.commit();
						fab.setVisibility(View.GONE);
					} else {
						getFragmentManager()
								.beginTransaction()
								.replace(R.id.layou_content,
										new WdklistFragment(type, null))
								.addToBackStack(null).commit();
						fab.setVisibility(View.VISIBLE);
					}
				}
			} else {
				// A null list always pushes an empty listing onto the back stack, whatever flag
				// holds.
				getFragmentManager()
						.beginTransaction()
						.replace(R.id.layou_content,
								new WdklistFragment(type, null))
						.addToBackStack(null).commit();
				fab.setVisibility(View.VISIBLE);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onOldFail(String errorMsg, int tag) {
		showToast("网络异常...");
	}

	@Override
	public void onOldFinish(int tag) {
		progressDialog.dismiss();
	}
}
