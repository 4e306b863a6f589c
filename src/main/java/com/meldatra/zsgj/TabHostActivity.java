/*
 * Hosts four main screens as tabs, switches between them from a radio group, and prepares the
 * native map environment. Each tab is registered under a tag string, and onCheckedChanged maps
 * each radio button id to one of those tags. onCreate also sets SysApplication.initPath to a "cn"
 * folder under the engine's base path. It then passes that base path, the app name and the screen
 * density to NativeEnv.init.
 */
package com.meldatra.zsgj;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.ellaza.mapdal.NativeEnv;
import com.beldetec.SysApplication;
import com.beldetec.lib.R;

public class TabHostActivity extends TabActivity implements RadioGroup.OnCheckedChangeListener {
	
    private TabHost mTabHost;
    private RadioGroup mainTab;
    final String TAB_SEARCH = "search";
    final String TAB_GUID = "guid";
    /**
     * The tag values are compared only with each other, through addTab and setCurrentTabByTag.
     */
    final String TAB_NEARBY = "neayby";
    final String TAB_MORE = "more";
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bus_main);
        SysApplication.getInstance().addActivity(this);
        mTabHost = getTabHost();
        TabHost.TabSpec spec;
        spec = mTabHost.newTabSpec(TAB_SEARCH);
        spec.setIndicator(TAB_SEARCH);
        spec.setContent(new Intent(this, BusSearchActivity.class));
        mTabHost.addTab(spec);
        
        spec = mTabHost.newTabSpec(TAB_GUID);
        spec.setIndicator(TAB_GUID);
        spec.setContent(new Intent(this, BusGuidActivity.class));
        mTabHost.addTab(spec);
        
        spec = mTabHost.newTabSpec(TAB_NEARBY);
        spec.setIndicator(TAB_NEARBY);
        spec.setContent(new Intent(this, BusRoundActivity.class));
        mTabHost.addTab(spec);
        
        spec = mTabHost.newTabSpec(TAB_MORE);
        spec.setIndicator(TAB_MORE);
        spec.setContent(new Intent(this, BusMoreActivity.class));
        mTabHost.addTab(spec);
        
        // The search tab is selected before the listener is attached, so this selection raises no
        // radio change event.
        mTabHost.setCurrentTabByTag(TAB_SEARCH);
        mainTab = (RadioGroup)findViewById(R.id.main_tab);
        mainTab.setOnCheckedChangeListener(this);
       
		//初始化地图引擎环境
		String mlwPath = Environment.getExternalStorageDirectory().getPath();
		// The engine's base folder sits under external storage, and initPath points at its "cn"
		// subfolder.
		mlwPath = mlwPath + "/mapbar/mlwdemo";
		SysApplication.initPath = mlwPath + "/cn";
		String appName = "Zsgj"; 
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The screen density in dpi is passed to the engine together with the base path and app
		// name.
		int dpi = dm.densityDpi;
		NativeEnv.init(getApplicationContext(), mlwPath, appName, dpi);
		NativeEnv.setSerialNumber("YOUR_SERIAL_NUMBER");
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    	// Any other checked id leaves the current tab unchanged.
    	if(checkedId == R.id.radio_button0)
    		mTabHost.setCurrentTabByTag(TAB_SEARCH);
    	else if(checkedId == R.id.radio_button1)
    		mTabHost.setCurrentTabByTag(TAB_GUID);
    	else if(checkedId == R.id.radio_button2)
    		mTabHost.setCurrentTabByTag(TAB_NEARBY);
    	else if(checkedId == R.id.radio_button3)
    		mTabHost.setCurrentTabByTag(TAB_MORE);
    }

}
