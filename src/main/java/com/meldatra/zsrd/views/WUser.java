/*
 * Draws a scrollable list of DUser rows under a header bar of ancestor buttons, and tracks which
 * users are ticked. set() loads the rows from a DUsers and applies any ids stored earlier by
 * setSelecteds(). Each onDraw rebuilds the row and header buttons from the scroll offset.
 * dispatchTouchEvent scrolls the list and may start an AutoMove thread for flings and glides; that
 * thread changes scrolly through the synchronized move() and posts redraw messages to the Handler.
 * onTouchEvent passes each event to every button, whose onTouch toggles selection, opens a
 * SelectUserDialog or glides to a row, and then calls the registered listeners.
 */
package com.meldatra.zsrd.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.meldatra.zsrd.R;
import com.meldatra.zsrd.commons.Area;
import com.meldatra.zsrd.commons.Point;
import com.meldatra.zsrd.commons.Points;
import com.meldatra.zsrd.entity.DUser;
import com.meldatra.zsrd.entity.DUsers;
import com.meldatra.zsrd.views.common.Frame;

import java.util.ArrayList;
import java.util.List;

public class WUser extends View {


    /**
     * All three constructors read the sizes before decoding bitmaps, so that a view built from XML
     * or from code ends up in the same state.
     */
    public WUser(Context context) {
        super(context);
        initSize();
        load(context);
    }

    public WUser(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSize();
        load(context);
    }

    public WUser(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        initSize();
        load(context);
    }

    /**
     * Replaces the field defaults below with dimension resources, converted to whole pixels.
     * nameSpacetor has no default, so it gets its value only here.
     */
    private void initSize() {
        EHEIGHT = (int) getResources().getDimension(R.dimen.EHEIGHT);
        HEADBUTTON = (int) getResources().getDimension(R.dimen.HEADBUTTON);
        TEXTSIZE = (int) getResources().getDimension(R.dimen.Text_size);
        drawText_Y = (int) getResources().getDimension(R.dimen.drawText_Y);
        iconWidth = (int) getResources().getDimension(R.dimen.iconWidth);
        iconHeight = (int) getResources().getDimension(R.dimen.iconHeight);
        nameSpacetor = (int) getResources().getDimension(R.dimen.nameSpacetor);
        pointWidth = (int) getResources().getDimension(R.dimen.pointWidth);
        pointHeight = (int) getResources().getDimension(R.dimen.pointHeight);
    }

    /**
     * mPaint draws the header fill and the row names; mpaint draws the bitmaps, the row fills and
     * the divider lines.
     */
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Paint mpaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    //按钮自定义高度
    private int EHEIGHT = 50;
    private int HEADBUTTON = 45;
    private int TEXTSIZE = 30;
    private int drawText_Y = 28;
    private int iconHeight = 25;
    private int iconWidth = 25;
    private int pointWidth = 20;
    private int pointHeight = 20;
    private int nameSpacetor;
    /**
     * Content offset in pixels. It is 0 at the top and goes negative as the list scrolls up;
     * move() keeps it at or below 0.
     */
    private int scrolly = 0;
    //上方菜单列表
    private List<DUser> headlist = new ArrayList<>();

    private Bitmap typeback;
    private Bitmap nextb;
    private Bitmap nextbp;
    private Bitmap headback;
    private Bitmap user_point;
    private Bitmap offlineIcon;
    private Bitmap selected,unselected;

    /**
     * Touch samples collected during a drag; they give the fling speed on release and the
     * per-event drag distance.
     */
    private Points points = new Points();
    private boolean moveable = true;
    private boolean nmoveable = true;
    //显示的list
    private List<DUser> drawlist;
    /**
     * Row buttons for the visible rows. They are rebuilt on every draw, so any press state that
     * must last is kept on the DUser, not on the button.
     */
    private List<button> buttons = new ArrayList<>();
    /**
     * Header buttons currently shown, with headbuttonsback holding the previous frame's buttons so
     * addhead can reuse them.
     */
    private List<button> headbuttons = new ArrayList<>();
    private List<button> headbuttonsback = new ArrayList<>();
    /**
     * Ticked users handed to the listeners; selectedmenu separately holds ticked group entries
     * and, with selecttype 0, their children.
     */
    private List<DUser> selecteds=new ArrayList<>();
    private List<DUser> selectedmenu=new ArrayList<>();
    private onSelectLisnener selectLisnener=null;
    private onClickLisnener onclickLisnener;
    /**
     * Always 0 here because nothing in this class changes it; the branches in setSelect and
     * onTouch depend on it.
     */
    private int selecttype=0;

    private DUsers userd;

    //头部next按钮
    private button next;

    // redraws the view when the auto-move thread posts message 1
    private Handler hand = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                invalidate();
            }
        }
    };

    /**
     * Decodes the fixed bitmaps once; only the leaf status icons are decoded again in each draw.
     */
    private void load(Context context) {

        typeback = BitmapFactory.decodeResource(this.getContext().getResources(), R.mipmap.user_typeback);
        nextb = BitmapFactory.decodeResource(this.getContext().getResources(), R.mipmap.nextbutton);
        nextbp = BitmapFactory.decodeResource(this.getContext().getResources(), R.mipmap.nextbuttonp);
        headback = BitmapFactory.decodeResource(this.getContext().getResources(), R.mipmap.user_headback);
        user_point = BitmapFactory.decodeResource(this.getContext().getResources(), R.mipmap.user_point);
        offlineIcon=BitmapFactory.decodeResource(this.getContext().getResources(), R.mipmap.fln);
        selected=BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.list_item_check_icon);
        unselected=BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.hand_draw_penstyle_check);

    }
    /**
     * Set once the first row's phone equals "s"; after that, taps on leaves keep exactly one user
     * in selecteds.
     */
    private boolean isSingle = false;
    private String selesctIds;
    /**
     * Requires a non-empty list, since the first entry is read. Ids only take effect if
     * setSelecteds() was called before this. The same id given twice in the string adds the user
     * to selecteds twice.
     */
    public void set(DUsers userd) {
        userd.init();
        clea();
        drawlist = userd.getList();
        if("s".equals(drawlist.get(0).phone)){
            isSingle = true;
            Log.i("GifHeaderParser", "set: "+"s".equals(drawlist.get(0).phone));
        }
        if (selesctIds != null) {
            String[] split = selesctIds.split(",");
            if (split.length > 0) {
                for (DUser muser : drawlist) {
                    for (int i = 0; i < split.length; i++) {
                        if (muser.id.equals(split[i])) {
                            muser.selected = true;
                            selecteds.add(muser);
                        }
                    }
                }
            }
        }
        this.userd = userd;
        invalidate();
    }

    /**
     * Stops any running fling before the list is dropped, so the thread can't call move() on a
     * null drawlist. selecteds and selectedmenu are left as they are.
     */
    public void clea() {
        stopthread();
        headbuttons.clear();
        headbuttonsback.clear();
        buttons.clear();
        headlist.clear();
        userd=null;
        drawlist=null;
        scrolly=0;
    }

    @Override
    public void onDraw(Canvas canvas) {
        mdraw(canvas);
    }

    /**
     * Setting speed to 0 ends the AutoMove loop, whose condition checks speed. join() then waits
     * for the thread to finish before the reference is dropped.
     */
    private void stopthread() {
        if (autothread != null) {
            speed = 0;
            try {
                autothread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            autothread = null;
        }
    }

    /**
     * Scrolling is handled here, before the buttons see the event. It is turned off when the rows
     * plus six spare row heights fit the view: with 50 px rows and an 800 px view, up to 10 rows
     * stay still.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (drawlist == null) {
            return super.dispatchTouchEvent(ev);
        } else {
            if ((drawlist.size() + 6) * EHEIGHT <= this.getHeight()) {
                nmoveable = false;
            } else {
                nmoveable = true;
            }
            if (moveable && nmoveable) {
                boolean b = true;
                if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    // The flick speed, divided by 10, becomes the step per frame. A fling only
                    // starts if this first step didn't hit an end.
                    speed = points.getSpeed() / 10;//移动速度
                    points.clear();
                    if (move(speed) == 0) {
                        autothread = new Thread(new AutoMove());
                        autothread.start();
                    }
                } else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    // movey counts the drag distance for this gesture only, which is what the
                    // cancel check below uses.
                    movey = 0;
                } else {
                    // A new move stops any running fling, so the finger takes over at once.
                    stopthread();
                    points.add(ev);
                }
                if (points.get() != null) {
                    // Drags the list by the y distance between the two samples that Points holds.
                    int mov = (int) points.get().y - (int) points.getL().y;
                    move(mov);
                }
                super.dispatchTouchEvent(ev);
                // Once the drag passes one row height plus 10 px (60 px with the defaults), a
                // synthetic CANCEL reaches the buttons. Their onTouch then resets press state, so
                // the scroll does not also count as a tap.
                if (Math.abs(movey) > EHEIGHT + 10) {
                    super.dispatchTouchEvent(MotionEvent.obtain(ev.getDownTime(), ev.getEventTime(), MotionEvent.ACTION_CANCEL, ev.getX(), ev.getY(), 0));
                }
                return b;
            } else {
                return super.dispatchTouchEvent(ev);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (drawlist == null) {
            return super.onTouchEvent(event);
        } else {
            for (int i = 0; i < buttons.size(); i++) {
                buttons.get(i).onTouch(event);
            }
            for (int i = 0; i < headbuttons.size(); i++) {
                headbuttons.get(i).onTouch(event);
            }
            invalidate();
            return true;
        }
    }

    //自动移动实现内部类
    class AutoMove implements Runnable {
        /**
         * Step count; -1 means a fling, where run() sets it to ten times the speed. For example, a
         * speed of -3 gives 30 steps of -3 px, 15 ms apart, which is -90 px over about 450 ms.
         */
        int thread = -1;
        int target = 1;
        int remainder = 0;

        public AutoMove() {
        }

        public AutoMove(int move, int target, int remainder) {
            this.thread = move;
            this.target = target;
            this.remainder = remainder;
        }

        @Override
        public void run() {
            if (thread == -1) {
                remainder = 0;
                thread = Math.abs(speed * 10);
            }
            for (int i = 0; (i < thread) && (speed != 0); i++) {
                // remainder / |remainder| is +1 or -1, so each of the first |remainder| steps adds
                // one extra pixel in its sign. After that, remainder is 0 and only speed is
                // applied.
                move(speed + ((remainder == 0) ? 0 : remainder / Math.abs(remainder)));
                remainder = remainder - ((remainder == 0) ? 0 : remainder / Math.abs(remainder));
                // invalidate() has to run on the UI thread, so the redraw is posted to the Handler
                // instead of being called from this thread.
                hand.sendMessage(hand.obtainMessage(1));
                try {
                    Thread.sleep(15);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Pixels moved since the last ACTION_DOWN, used by dispatchTouchEvent to tell a drag from a
     * tap.
     */
    private int movey;

    /**
     * Synchronized with mdraw so a frame never sees scrolly half-updated by the fling thread.
     * Returns 1 and sets speed to 0 when an end is reached. With 20 rows of 50 px and an 800 px
     * view, the lower limit is 800 - 27 * 50 = -550.
     */
    private synchronized int move(int mov) {
        boolean reach = false;
        int h = this.getHeight();
        movey += mov;
        scrolly += mov;
        if (scrolly > 0) {
            scrolly = 0;
            speed = 0;
            reach = true;
        } else if ((h - scrolly) / EHEIGHT - 6 > drawlist.size() && mov < 0) {
            scrolly = h - (drawlist.size() + 7) * EHEIGHT;
            speed = 0;
            reach = true;
            // Clamping to 0 handles lists shorter than the view, where the bottom formula would
            // give a positive offset.
            if (scrolly > 0) {
                scrolly = 0;
            }
        }
        if (reach) {
            return 1;
        }
        return 0;
    }

    /**
     * Glides to the absolute offset mov in 20 steps. From scrolly = -100 to -1050: movs = -950,
     * speed = -47 and remainder = -10. Ten steps of -48 and ten of -47 cover exactly 950 px.
     * move() may still clamp and stop it early at an end. Less than 20 px is applied at once.
     */
    private void moveto(int mov) {
        stopthread();
        int movs = mov - scrolly;
        speed = movs / 20;
        if (speed == 0) {
            move(movs);
            invalidate();
            return;
        }
        autothread = new Thread(new AutoMove(20, mov, movs % 20));
        autothread.start();
    }


    /**
     * Fling or glide thread. It is started only after stopthread() or after it was found null, so
     * at most one runs at a time.
     */
    private Thread autothread;
    /**
     * volatile, because the UI thread writes 0 to stop the loop that AutoMove reads on its own
     * thread.
     */
    private volatile int speed;

    private synchronized void mdraw(Canvas canvas) {
        if (drawlist == null) {
            //NO Button is Created
            canvas.drawColor(Color.WHITE);
        } else {
            int h = (this.getHeight() - HEADBUTTON);
            int w = this.getWidth();
            if (canvas == null) ;
            else {
                canvas.drawColor(Color.WHITE);
                // Splits the offset into the first visible row and a partial shift. With scrolly
                // -120 and 50 px rows, scy is -20 and sci is 2, so row 2 starts 20 px under the
                // header's lower edge.
                int scy = scrolly % EHEIGHT;
                int sci = -scrolly / EHEIGHT;
                // Row slots that cover the area below the header, counting the partly hidden first
                // one. An 800 px view with a 45 px header and scy -20 gives 755 + 20 = 775, so 775
                // / 50 + 1 = 16 slots.
                int numbers = (h - scy) / EHEIGHT + 1;
                buttons.clear();
                for (int i = 0; i < numbers; i++) {
                    if (i + sci >= drawlist.size()) break;
                    DUser suser = drawlist.get(i + sci);
                    // Each area is one pixel shorter than the row pitch, which leaves a one-pixel
                    // gap between rows.
                    button sbutton = new button(suser, new Area(0, EHEIGHT * i + scy + HEADBUTTON, w, EHEIGHT - 1), 0);
                    buttons.add(sbutton);
                    //第一组排序菜单
                    if (i == 0) {
                        headlist.clear();
                        if (suser.type == 1) {
                            headlist.add(suser);
                        }
                        while (suser.parent != null) {
                            suser = suser.parent;
                            headlist.add(0, suser);
                        }
                        if (headlist.size() == 0) {
                            headlist.add(suser);
                        }
                    }
                }
                clearhead();
                for (int i = 0; i < headlist.size(); i++) {

                    // Leaves 50 px for the next button, with each entry capped at 3/7 of the
                    // width. For a 700 px view with 2 entries, 650 / 2 = 325 is cut to 300.
                    int width = (w - 50) / headlist.size();
                    if (width > w / 7 * 3) {
                        width = w / 7 * 3;
                    }
                    Area barea = new Area(width * i, 1, width - 1, HEADBUTTON - 2);
                    addhead(headlist.get(i), barea);
                }
                if (headbuttons.size() > 0) {
                    button lbut = headbuttons.get(headbuttons.size() - 1);
                    // The next button is added only when the last header entry counts as a
                    // catalog. The existing one is reused for the same user, so its press state
                    // survives redraws.
                    if (userd.isCatalog(lbut.user.self, 0)) {
                        Area nexta = lbut.area.clone();
                        nexta.set(lbut.area.R(), 1, 50, HEADBUTTON - 2);
                        if (next != null) {
                            if (next.user.self == lbut.user.self) {
                                next.area = nexta;
                            } else {
                                next = new button(lbut.user.self.clone(), nexta, 2);
                            }
                        } else {
                            next = new button(lbut.user.self.clone(), nexta, 2);
                        }
                        headbuttons.add(next);
                    }
                }

                for (int i = 0; i < buttons.size(); i++) {
                    buttons.get(i).draw(canvas);
                }
                // The header fill is drawn after the rows, so it hides any row scrolled under it.
                // Header buttons are drawn on top, from last to first.
                mPaint.setColor(0xfff69064);
                canvas.drawRect(new RectF(0, 0, w, HEADBUTTON), mPaint);
                for (int i = headbuttons.size() - 1; i >= 0; i--) {
                    headbuttons.get(i).draw(canvas);
                }


            }

        }

    }
    //清除head缓存
    private void clearhead() {
        // Keeps the previous frame's header buttons in headbuttonsback so that addhead() can reuse
        // them, along with their press state.
        headbuttonsback.clear();
        for (button but : headbuttons) {
            headbuttonsback.add(but);
        }
        headbuttons.clear();
    }

    //上方菜单绘制
    private void addhead(DUser user, Area a) {

        for (button but : headbuttonsback) {
            if (but.user.self == user) {
                but.area = a;
                headbuttons.add(but);
                return;
            }
        }
        button buttonnew = new button(user.clone(), a, 1);
        headbuttons.add(buttonnew);

    }

    //按钮类
    public class button {

        /**
         * user is the DUser shown; type is 0 for a list row, 1 for a header entry and 2 for the
         * next button. user.state is -1 when idle, 0 while pressed and 1 on release.
         */
        public DUser user;
        public Area area;

        public long leventtime=0;
        public int type = 0;

        public button(DUser suser, Area sa, int sb) {

            this.user = suser;
            this.area = sa;
            this.type = sb;

        }

        /**
         * Applies sel to all descendants, recursively. Remove-then-add keeps each user once and
         * moves it to the end. With selecttype 0, only leaves (type 0) go into selecteds, while
         * every child goes into selectedmenu. Deselecting removes from both.
         */
        public void setSelect(DUser dUser,boolean sel){
            if(dUser.child!=null) {
                for (DUser buser : dUser.child) {
                    if(sel) {
                        if (selecttype==0) {
                            if (buser.type == 0) {
                                selecteds.remove(buser);
                                selecteds.add(buser);
                            }
                            selectedmenu.remove(buser);
                            selectedmenu.add(buser);
                        } else {
                            selecteds.remove(buser);
                            selecteds.add(buser);
                        }
                    }else {
                        selecteds.remove(buser);
                        selectedmenu.remove(buser);
                    }
                    buser.selected = sel;
                    if(buser.child!=null&&buser.child.size()>0){
                        setSelect(buser,sel);
                    }

                }
            }
        }
        /**
         * A press inside the area marks this user as pressed and clears all the others. Release
         * handling runs only for the pressed user. A CANCEL or OUTSIDE, or an UP outside the area,
         * only resets every state through initbuttons(null).
         */
        public boolean onTouch(MotionEvent event) {
            boolean ontouched = false;
            if (area.isin(event)) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    this.user.state = 0;
                    initbuttons(user);
                    ontouched = true;
                }
            }
            if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                if (user.state == 0) {

                    if(event.getAction() == MotionEvent.ACTION_UP && area.isin(event)) {
                        user.state = 1;
                        // Groups either toggle their whole subtree or navigate. Leaves toggle
                        // alone, or in single mode replace the current choice.
                        if (user.type == 1) {
                            if (event.getX() < area.R() && this.type == 0) {

                                if (!isSingle){
                                    if (user.selected) {
                                        user.selected = false;
                                    } else {
                                        user.selected = true;
                                    }
                                    setSelect(user,user.selected);
                                    if (user.selected) {
                                        if (selecttype==0) {
                                            selectedmenu.remove(user);
                                            selectedmenu.add(user);
                                        }else{
                                            selecteds.remove(user);
                                            selecteds.add(user);
                                        }
                                    } else {
                                        selectedmenu.remove(user);
                                        selecteds.remove(user);
                                    }
                                    // Deselecting clears the flag on every ancestor and takes them
                                    // out of selectedmenu; they stay in selecteds.
                                    if (!user.selected) {
                                        DUser muser=user;
                                        while (muser.parent != null) {
                                            muser = muser.parent;
                                            muser.selected = false;
                                            selectedmenu.remove(muser);
                                        }
                                    }
                                    if (WUser.this.selectLisnener!=null) {
                                        WUser.this.selectLisnener.onclick(user,userd,new Point(event),selecteds);
                                    }
                                }
                            } else if (this.type == 1 || this.type == 2) {
                                // A header entry lists the catalog at level 1 and the next button
                                // lists the one at level 0. Picking an entry glides to offset
                                // -(index + 1) * EHEIGHT, which is -250 for index 4 with 50 px
                                // rows.
                                SelectUserDialog sud = new SelectUserDialog(getContext(), userd.getCatalog(user.self, this.type == 2 ? 0 : 1), user.self);
                                sud.setOnSelectLisnener(new SelectUserDialog.OnSelectLisnener() {
                                    @Override
                                    public void OnSelect(DUser muser) {
                                        moveto(-(muser.index + 1) * EHEIGHT);
                                    }
                                });
                                sud.show();
                            } else {
                                moveto(-(user.index + 1) * EHEIGHT);
                            }
                        } else {

                            if (!isSingle) {
                                if (user.selected) {
                                    user.selected = false;
                                } else {
                                    user.selected = true;
                                }
                                if (user.selected) {
                                    selecteds.add(user);
                                } else {
                                    selecteds.remove(user);
                                    DUser muser=user;
                                    while (muser.parent != null) {
                                        muser = muser.parent;
                                        muser.selected = false;
                                        selectedmenu.remove(muser);
                                    }
                                }
                            }else {
                                // In single mode only the tapped leaf stays in selecteds. Earlier
                                // picks keep their selected flag, which is why draw() compares ids
                                // with selecteds.get(0).
                                selecteds.clear();
                                user.selected = true;
                                if (user.selected) {
                                    selecteds.add(user);
                                }
                            }


                            if (WUser.this.selectLisnener!=null) {
                                WUser.this.selectLisnener.onclick(user,userd,new Point(event),selecteds);
                            }
                            // The click listener is told only about leaf taps, after the selection
                            // listener.
                            if(WUser.this.onclickLisnener!=null){
                                WUser.this.onclickLisnener.onclick(user,userd,new Point(event));
                            }
                        }
                    }
                    initbuttons(null);
                }
            }
            return ontouched;
        }

        /**
         * Each type draws its own look in its area. Leaves and groups indent by 15 px per ind
         * level, and the tick box is a square of side EHEIGHT - 20 at the right edge.
         */
        public void draw(Canvas canvas) {
            mpaint.setTextSize(TEXTSIZE);
            if (type == 0) {
                if (user.type == 1) {
                    Frame.drawBitmap(canvas, typeback, area.Rect(), mpaint);
                    Area ara = new Area(area.L() + user.ind * 15 + 8, area.T() + 10, pointWidth, pointHeight);
                    Frame.drawBitmap(canvas, user_point, ara.Rect(), mpaint);
                    if (user.selected) {
                        Area callarea = new Area(area.R() - (EHEIGHT-20), area.T() +0, EHEIGHT - 20, EHEIGHT -20);
                        Frame.drawBitmap(canvas, selected, callarea.Rect(), mpaint);
                    }else{
                        Area callarea = new Area(area.R() - (EHEIGHT-20), area.T() +0, EHEIGHT - 20, EHEIGHT -20);
                        Frame.drawBitmap(canvas, unselected, callarea.Rect(), mpaint);
                    }
                } else {
                    // A pressed leaf (state 0) is filled with -1, which is opaque white as an ARGB
                    // int; any other state uses the second colour.
                    if (user.state == 0) {
                        mpaint.setColor(-1);
                    } else {
                        mpaint.setColor(-460552);
                    }
                    canvas.drawRect(area.Rect(), mpaint);

                    Area ara = new Area(area.L() + user.ind * 15 + 20, area.T() + 10, iconWidth, iconHeight);
                    int ide = -1;

                    // Precondition: loginState must be non-null, because switching on a null
                    // string throws. An unmatched value leaves ide at -1, and the offlineIcon bitmap is
                    // used.
                    switch (user.loginState) {
                        case "fln":
                            ide = 4;
                            break;
                        case "nln":
                            ide = 0;
                            break;
                        case "fln1":
                            ide = 5;
                            break;
                        case "fln2":
                            ide = 6;
                            break;
                        case "fln3":
                            ide = 7;
                            break;
                        case "nln1":
                            ide = 1;
                            break;
                        case "nln2":
                            ide = 2;
                            break;
                        case "nln3":
                            ide = 3;
                            break;
                    }
                    Bitmap res = null;
                    // Each of the eight status codes maps to its own mipmap, which is decoded
                    // again on every draw of that row.
                    switch (ide) {
                        case 0:
                            res = BitmapFactory.decodeResource(WUser.this.getContext().getResources(), R.mipmap.nln);
                            break;
                        case 1:
                            res = BitmapFactory.decodeResource(WUser.this.getContext().getResources(), R.mipmap.nln1);
                            break;
                        case 2:
                            res = BitmapFactory.decodeResource(WUser.this.getContext().getResources(), R.mipmap.nln2);
                            break;
                        case 3:
                            res = BitmapFactory.decodeResource(WUser.this.getContext().getResources(), R.mipmap.nln3);
                            break;
                        case 4:
                            res = BitmapFactory.decodeResource(WUser.this.getContext().getResources(), R.mipmap.fln);
                            break;
                        case 5:
                            res = BitmapFactory.decodeResource(WUser.this.getContext().getResources(), R.mipmap.fln1);
                            break;
                        case 6:
                            res = BitmapFactory.decodeResource(WUser.this.getContext().getResources(), R.mipmap.fln2);
                            break;
                        case 7:
                            res = BitmapFactory.decodeResource(WUser.this.getContext().getResources(), R.mipmap.fln3);
                            break;
                    }
                    if (res == null) {
                        res = offlineIcon;
                    }

                    Frame.drawBitmap(canvas, res, ara.Rect(), mpaint);


                    mpaint.setColor(0xffcccccc);
                    canvas.drawLine(area.L(), area.B() - 1, area.R(), area.B() - 1, mpaint);
                    // In single mode a leaf shows the tick only if it is the one user in
                    // selecteds. A selected flag left over from an earlier pick is not enough.
                    if (user.selected) {
                        Area callarea = new Area(area.R() - (EHEIGHT-20), area.T() +0, EHEIGHT - 20, EHEIGHT -20);
                        if(isSingle) {
                            if (selecteds.size()!=0&&selecteds.get(0).id.equals(user.id)) {
                                Frame.drawBitmap(canvas, selected, callarea.Rect(), mpaint);
                            } else {
                                Frame.drawBitmap(canvas, unselected, callarea.Rect(), mpaint);
                            }
                        }else {
                            Frame.drawBitmap(canvas, selected, callarea.Rect(), mpaint);
                        }
                    }else{
                        Area callarea = new Area(area.R() - (EHEIGHT-20), area.T() +0, EHEIGHT - 20, EHEIGHT -20);
                        Frame.drawBitmap(canvas, unselected, callarea.Rect(), mpaint);
                    }
                }
                if (user.state == 0) {
                    mPaint.setColor(0xff000000);
                } else {
                    mPaint.setColor(0xff666666);
                }

                mPaint.setTextSize(TEXTSIZE);
                // Leaves get 15 px more indent than groups, because the group's point bitmap takes
                // that space.
                canvas.drawText(user.name, area.L() + nameSpacetor + user.ind * 15+(user.type==0?15:0), area.T() + drawText_Y, mPaint);
            } else if (type == 1) {
                mPaint.setColor(-1);
                mPaint.setTextSize(TEXTSIZE);
                // Header names are cut to fit the entry width; an arrow is added when the entry is
                // itself a catalog.
                canvas.drawText(getStringbylength(user.name,area.W(),mPaint), area.L() + 5, area.T() +drawText_Y, mPaint);
                if (userd.isCatalog(user, 0)) {
                    Area ara = area.clone();
                    ara.setLeft(area.R() - 24);
                    ara.setWidth(24);
                    Frame.drawBitmap(canvas, headback, ara.Rect(), mpaint);

                }
            } else if (type == 2) {
                // The next button shows its pressed image while held (state 0), and the normal
                // image otherwise.
                if (user.state == 0) {
                    Frame.drawBitmap(canvas, nextbp, area.Rect(), mpaint);
                } else {
                    Frame.drawBitmap(canvas, nextb, area.Rect(), mpaint);
                }
            }
        }
    }
    /**
     * Sets every shown header and row user to -1 except suser. Passing null resets all of them,
     * which is how a finished tap or a cancel clears press state.
     */
    public void initbuttons(DUser suser) {
        for (int i = 0; i < headbuttons.size(); i++) {
            if (headbuttons.get(i).user != suser || suser == null) {
                headbuttons.get(i).user.state = -1;
            }
        }
        for (int i = 0; i < buttons.size(); i++) {
            if (buttons.get(i).user != suser || suser == null) {
                buttons.get(i).user.state = -1;
            }
        }
    }

    /**
     * Removes one trailing character at a time until the measured text fits. For example, an
     * 8-character name measuring 120 px in a 100 px entry is cut until it measures 100 px or less.
     */
    public String getStringbylength(String str,float wide,Paint mPaint){
        int endindex=str.length()-1;
        float widec=mPaint.measureText(str);
        while(widec>wide){
            str=str.substring(0,endindex);
            endindex--;
            widec=mPaint.measureText(str);
        }
        return str;
    }


    public void setSelectLisnener(onSelectLisnener selectLisnener) {
        this.selectLisnener = selectLisnener;
    }

    public void setOnclickLisnener(onClickLisnener onclickLisnener) {
        this.onclickLisnener = onclickLisnener;
    }

    /**
     * Returns the view's own list, so later taps keep changing what the caller holds.
     */
    public List<DUser> getSelecteds() {
        return selecteds;
    }

    /**
     * Fired only when a leaf is tapped, with the tap point.
     */
    public interface onClickLisnener {
        void onclick(DUser user, DUsers userd, Point point);
    }

    /**
     * Fired after any selection change, with the current selecteds list.
     */
    public interface onSelectLisnener {
        void onclick(DUser user, DUsers userd, Point point,List<DUser> selecteds);
    }

    public List<DUser> getSelectedmenu() {
        return selectedmenu;
    }

    /**
     * The comma-separated ids are only stored here. They are applied on the next set(), which
     * marks the matching users selected.
     */
    public void setSelecteds(String selesctIds) {
        this.selesctIds=selesctIds;
        invalidate();
    }
}
