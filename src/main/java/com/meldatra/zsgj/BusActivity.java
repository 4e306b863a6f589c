/*
 * Base screen for the app's activities. Each instance registers with SysApplication on create and
 * is removed on destroy, reports pause and resume to Baidu StatService, and offers shared
 * title-bar handlers. OnMenuMore builds a bottom popup menu once per activity from the R.xml.zsgj
 * resource. It picks the element named after the concrete subclass and reuses the popup
 * afterwards.
 */
package com.meldatra.zsgj;

import android.app.Activity;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.beldetec.SysApplication;
import com.beldetec.lib.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class BusActivity extends Activity {

    /**
     * Click handler for the popup menu items; a subclass must assign it before the first
     * OnMenuMore call, since the popup captures it when it is built.
     */
    public AdapterView.OnItemClickListener onItemListener;
    /**
     * Holds the runtime class's full name; OnMenuMore trims it to the simple name, e.g.
     * com.meldatra.zsgj.BusFeedBackActivity becomes BusFeedBackActivity.
     */
    private String className = this.getClass().getName();
    protected MenuPopupWindow popWin;
    public String tag = "--zsgj--->>>";

    @Override
    protected void onPause() {
        super.onPause();

        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        StatService.onResume(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // applicaction可提供全局的context上下文, 便于提供每个activity 的引用和finish
        // 程序的时候杀死整个进程
        SysApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SysApplication.getInstance().finishActivity(this);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 标题返回 finish();
     *
     * @param v
     */
    public void back(View v) {
        this.finish();
    }

    /**
     * 标题返回到主页
     *
     * @param v
     */
    public void OnMenuHome(View v) {
        SysApplication.getInstance().backToHome();
    }

    public void OnMenuMore(View v) {
        if (popWin == null) {
            // Runs only while popWin is null, so the name is trimmed just once.
            className = className.substring(className.lastIndexOf(".") + 1);
            List<String> popItems = null;

            Resources res = getResources();
            XmlResourceParser parser = res.getXml(R.xml.zsgj);
            try {
                parse:
                for (int evtType = parser.getEventType(); evtType != XmlPullParser.END_DOCUMENT; evtType = parser
                        .next()) {
                    String tag = parser.getName();
                    switch (evtType) {
                        case XmlPullParser.START_TAG:
                            // Items are collected only after the start tag that matches this
                            // class; item tags before it are skipped because popItems is still
                            // null.
                            if (tag.equalsIgnoreCase(className)) {
                                popItems = new ArrayList<String>();
                            } else if (tag.equalsIgnoreCase("item") && popItems != null) {
                                // Takes the item's first attribute, whatever its name, as the menu
                                // text. nextText reads the element body as a drawable name, and
                                // getIdentifier returns 0 if no such drawable exists. Each entry
                                // is stored as "drawableId,text".
                                String value = parser.getAttributeValue(0);
                                String srcName = parser.nextText();
                                int key = res.getIdentifier(srcName, "drawable", getPackageName());
                                popItems.add(key + "," + value);
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            // Stops at this class's closing tag so items belonging to later
                            // classes are not added.
                            if (tag.equalsIgnoreCase(className)) {
                                // leave xml scope
                                break parse;
                            }
                            break;
                        default:
                            break;
                    }
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {/* ignore */} finally {
                parser.close();
            }
            // If no element matched the class name, popItems is still null when it is passed to
            // the popup.
            popWin = new MenuPopupWindow(this, onItemListener, popItems);
        }
        popWin.showAtLocation(this.findViewById(R.id.menu_popwindow), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
