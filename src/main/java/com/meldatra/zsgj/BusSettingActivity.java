/*
 * Settings screen that edits the shared SysApplication.user record and writes each change straight
 * back to the database through updateUserInfo. Pop-up pickers set the refresh interval and the
 * distance, and check boxes set sound, vibration and offline use. One button drives a two-file
 * offline map download: MyOnclickListener reads the button's own text as its state, and its
 * handler takes progress from Download and chains the second file after the first. The hasBase and
 * hasJiangsu flags are shared by the click handler, the progress handler and checkFile, which
 * seeds them from files already on disk.
 */
package com.meldatra.zsgj;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beldetec.SysApplication;
import com.beldetec.entity.DownLoadInfo;
import com.beldetec.entity.UserInfo;
import com.beldetec.lib.R;
import com.beldetec.util.AppException;
import com.beldetec.util.Constants;
import com.beldetec.util.DatabaseUtil;
import com.beldetec.util.Download;
import com.beldetec.util.UIHelper;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

public class BusSettingActivity extends BusActivity {
	private Button spinnerTime;
	private Button spinnerMile;
	private Button btn;
	private CheckBox checkVibrator;
	private CheckBox checkMusic;
	private PopupWindow mileSpinner;
	/**
	 * Alias of SysApplication.user, not a copy: every setter call below changes the
	 * application-wide record, and updateUserInfo then persists it.
	 */
	private UserInfo userinfo;
	private TextView txt_title;
	private ProgressBar mProgress;
	private TextView mProgressText;
	/**
	 * Name of the file whose download the button last started; the catch block uses it to roll
	 * back the matching flag.
	 */
	private String downloadFile;
	private boolean interceptFlag;
	private int num;
	private List<DownLoadInfo> downs = null;
	private CheckBox cb_offline ;
	private LinearLayout lay_download = null;  
	/**
	 * True once jiangsu.pvf is complete on disk or its download has been started; together with
	 * hasBase it picks which file the next download fetches.
	 */
	private boolean hasJiangsu = false;  
	private boolean hasBase = false; 
	private TextView txt_info;
	private ImageButton imageBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_setting);		
		userinfo=SysApplication.user;
		txt_title=(TextView)findViewById(R.id.head_title);
		txt_title.setGravity(Gravity.CENTER);
		txt_title.setText("系统设置");
        mProgress = (ProgressBar) findViewById(R.id.download_progress);
        mProgressText =(TextView) findViewById(R.id.txt_progress);
        lay_download = (LinearLayout)findViewById(R.id.offline_download);
        txt_info = (TextView) findViewById(R.id.txt_info);
        cb_offline = (CheckBox) findViewById(R.id.cb_offline);
        imageBtn=(ImageButton)findViewById(R.id.title_back);
        imageBtn.setVisibility(View.VISIBLE);
		spinnerTime=(Button)findViewById(R.id.spinner_time);
		spinnerMile=(Button)findViewById(R.id.spinner_miles);
		btn=(Button)findViewById(R.id.check_cell);
		checkMusic=(CheckBox)findViewById(R.id.check_music);
		checkMusic.setChecked(userinfo.isOpenMusic());
		checkVibrator=(CheckBox)findViewById(R.id.check_vibrator);
		checkVibrator.setChecked(userinfo.isVibrator());
		Resources res =getResources();
		final String[] time = res.getStringArray(R.array.refreshtime);
		// A stored refresh time of 0 means no refresh and shows as 不刷新; any other value, e.g. 30,
		// shows as 30秒.
		switch(userinfo.getRefreshTime()){
		case 0:
			spinnerTime.setText("不刷新");
			break;
		default:
			spinnerTime.setText(userinfo.getRefreshTime()+"秒");
			break;
		}
	
		spinnerTime.setOnClickListener(new View.OnClickListener(){
			public void onClick(final View view) {		
				// mileSpinner holds whichever pop-up was opened last, for both pickers, so each
				// item handler dismisses its own pop-up.
				mileSpinner = UIHelper.showPop(BusSettingActivity.this, view, time, 
						new AdapterView.OnItemClickListener(){
							@Override
							public void onItemClick(AdapterView<?> parent, View v,
									int position, long id) {
								TextView title = (TextView)v.findViewById(R.id.title);
								String time = title.getText().toString();
								((Button)view).setText(time);					    	
								mileSpinner.dismiss();
								// Turns the picked label back into seconds: 不刷新 gives 0, and a
								// label such as 15秒 loses its suffix and parses to 15; any other
								// label throws NumberFormatException.
								userinfo.setRefreshTime(time.equals("不刷新")?0:Integer.valueOf(time.replace("秒","")).intValue());							
								updateUserInfo(userinfo);
								
							}
				});			
				
			}
		});
		
		  
		final String[] miles = res.getStringArray(R.array.distanceitems);
		spinnerMile.setText(userinfo.getRound()+"米");
		spinnerMile.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(final View view) {				
				mileSpinner = UIHelper.showPop(BusSettingActivity.this, view, miles, 
						new AdapterView.OnItemClickListener(){
							@Override
							public void onItemClick(AdapterView<?> parent, View v,
									int position, long id) {
								TextView title = (TextView)v.findViewById(R.id.title);
								String round = title.getText().toString();
								((Button)view).setText(round);						     
								mileSpinner.dismiss();
								// Strips the 米 suffix, so a label such as 500米 is stored as 500.
								userinfo.setRound(Integer.valueOf(round.replace("米","")));
								updateUserInfo(userinfo);
							}
				});
				
			}
		});

		//设置音效
		checkMusic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				userinfo.setOpenMusic(isChecked);
				updateUserInfo(userinfo);
				
			}			
			
		});
	
		//震动设置
		checkVibrator.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				userinfo.setVibrator(isChecked);
				updateUserInfo(userinfo);
				
			}
		});
		  
		btn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				UIHelper.chooseMusiceDialog(BusSettingActivity.this, null);
				
			}
		});
		
		  
		cb_offline.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				userinfo.setOpenOffline(isChecked);
				updateUserInfo(userinfo);
			}
		});
		
		// Set after the listener is attached, so when the stored value is true the box changes
		// state, the listener fires and the same value is written back.
		cb_offline.setChecked(userinfo.isOpenOffline());
		Button btn_download = (Button)findViewById(R.id.btn_download);
		btn_download.setOnClickListener(new MyOnclickListener(mProgress,mProgressText));
		checkFile(btn_download);
		
	}  	
	
	/**
	 * Click handler for the download button with three states keyed on its text: 下载 starts the
	 * next missing file, 暂停 pauses, and any other text (清除离线包) deletes both files. It owns the
	 * Download instance and the handler that receives its progress.
	 */
	private class MyOnclickListener implements View.OnClickListener {
        // 设置小数位数控制保留小数点后2位  
        DecimalFormat df = new DecimalFormat("0.00");
        private ProgressBar progressBar;
        private TextView textView ;
        private float downSize;
        private float fileSize;
        private Button pauseButton;

        /**
         * Created on the first download press and reused afterwards, so pause and resume act on
         * the same downloader.
         */
        private Download downloader;  //下载器
        private int fileLen ; //文件总大小
	
        public MyOnclickListener(ProgressBar progressBar,TextView textView) {
            this.progressBar = progressBar;
            this.textView = textView;
        }
        public void onClick(View v) {
            pauseButton = (Button) v;
            if ("暂停".equals(pauseButton.getText())){
                    pauseButton.setText("下载");
                    downloader.pause();
                    // 重新按已完成的文件记下，再按“下载”时接着下载未完成的那个
                    hasBase = hasJiangsu = false; checkFile(pauseButton);
                    lay_download.setVisibility(View.GONE);
            }else if ("下载".equals(pauseButton.getText())){
            	
                    if (downloader == null) {//判断下载器是否为空
                            downloader = new Download(getApplicationContext(), handler);//初始化下载器
                    }
                    try {
						// The flag is set before the request so the progress handler knows this
						// file is under way and chains the other one when it completes; base.pvf
						// is tried first.
						if (!hasBase) {
							downloadFile = "base.pvf";
							hasBase = true; 
							txt_info.setText("1/2");
						}else{
                    		downloadFile = "jiangsu.pvf";
                    		hasJiangsu = true; 
                    		txt_info.setText("2/2");
                    	}
						 downloader.download(Constants.DOWNLOAD_MAPDATA_URL + downloadFile);
					} catch (AppException e) {
						e.printStackTrace();
						// Rolls back only the flag set above, so the same file is chosen again on
						// the next press.
						if ("base.pvf".equals(downloadFile)) hasBase = false; else hasJiangsu = false;
						return;
					}
                   
                   // The panel is shown and resume is called once download has started.
                   lay_download.setVisibility(View.VISIBLE);
                   downloader.resume();
                   pauseButton.setText("暂停");

            } else {
        		// Both files are removed and the flags reset, so the next press starts again from
        		// base.pvf at 1/2.
        		File pvf = new File(SysApplication.initPath, "jiangsu.pvf");// 文件名
            	pvf.delete();
            	pvf = new File(SysApplication.initPath,"base.pvf");
            	pvf.delete();
            	hasBase = false;
            	hasJiangsu = false;
                progressBar.setProgress(0);
                pauseButton.setText("下载");
                // cb_offline's listener fires on this setChecked as well, so openOffline false is
                // written twice.
                cb_offline.setVisibility(View.GONE);
                cb_offline.setChecked(false);
				userinfo.setOpenOffline(false);
				updateUserInfo(userinfo);
            }
        }
    
        /**
         * Built when onCreate creates the listener, so it runs on the main thread and may touch
         * views; Download posts what 0 with the total size and what 1 with bytes done.
         */
        private Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // 拿到进度，更新UI  
                switch (msg.what) {  
                //获取文件大小  
                case 0:  
                    fileLen = msg.getData().getInt("fileLen");  
                    // Size in megabytes rounded to two places: fileLen 3145728 gives 3.00, so
                    // fileSize is 3.0.
                    fileSize = Float.valueOf(df.format((float) fileLen  
                            / (float) 1024 / (float) 1024));  
                    progressBar.setMax(fileLen);  
                    break;  
                //更新进度  
                case 1:  
                    int done = msg.getData().getInt("done"); 
                    downSize = Float.valueOf(df.format((float) done  
                            / (float) 1024 / (float) 1024));  
                    // With done 1572864 of fileLen 3145728 this shows 1.5/3.0M and 50%; the ratio
                    // is rounded to two places before multiplying, so the percent moves in whole
                    // steps.
                    textView.setText(downSize + "/" + fileSize + "M" + "\t\t"+ (int)(Float.valueOf(df.format((float)done/(float)fileLen)).floatValue()*100) + "%");  
                    progressBar.setProgress(done);  
               
                    // When a file finishes, the one still missing is chained. Each flag is set
                    // once its download has started, so once both are set the next completion shows
                    // the offline switch.
                    if(done == fileLen){//判断是否下载完  
                    	
                            // Each flag is set only after download returns, so if starting the
                            // next file throws, that file stays missing and the next 下载 press
                            // fetches it.
                            try {
                            	if (!hasJiangsu) {
                            		txt_info.setText("2/2");
                                    downloader.download(Constants.DOWNLOAD_MAPDATA_URL + "jiangsu.pvf");
                            		hasJiangsu = true;
								}else if (!hasBase) {
                            		txt_info.setText("1/2");
                                    downloader.download(Constants.DOWNLOAD_MAPDATA_URL + "base.pvf");
                            		hasBase = true;
								}else {
									cb_offline.setVisibility(View.VISIBLE);
									lay_download.setVisibility(View.GONE);
									pauseButton.setText("清除离线包");
								}
                            } catch (AppException e) {
                                    e.printStackTrace();
                                    lay_download.setVisibility(View.GONE);
                                    pauseButton.setText("下载");
                            }
						}
                    
                    break;  
                }  
            }
            
        };
    }

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}

	@Override
	public void back(View v) {		
		super.back(v);		
	}

	/**
	 * Opens a fresh DatabaseUtil, writes the whole record and closes it, synchronously on the
	 * calling thread, once per changed setting.
	 */
	public void updateUserInfo(UserInfo u){
		DatabaseUtil dbUtil =new DatabaseUtil(this);
		dbUtil.open();
		dbUtil.updateUserinfo(u);
		dbUtil.close();
	}

	/**
	 * Only ever sets the flags to true, so callers wanting a fresh reading clear them first, as
	 * the pause branch does. A file counts as complete when it exists under
	 * SysApplication.initPath and queryDownLoad returns null for its name; the button and switch
	 * change only when both are complete.
	 */
	public void checkFile(Button btn){
		DatabaseUtil dbUtil =new DatabaseUtil(this);
		File pvf = new File(SysApplication.initPath, "jiangsu.pvf");// 文件名
		if (pvf.exists()&& dbUtil.queryDownLoad("jiangsu.pvf")==null) {
			hasJiangsu = true;
		}
		pvf = new File(SysApplication.initPath,"base.pvf");
		if (pvf.exists()&& dbUtil.queryDownLoad("base.pvf")==null) {
			hasBase = true;
		}
		if (hasJiangsu && hasBase) {
			btn.setText("清除离线包");
			cb_offline.setVisibility(View.VISIBLE);
		}
		
	}
}
