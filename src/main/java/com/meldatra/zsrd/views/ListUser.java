/*
 * Draws a vertically scrolling list of DUser rows under a header bar of breadcrumb buttons, and
 * turns touches into scrolling, flings, selection toggles and navigation. set() loads a DUsers
 * tree and its flat list. Each onDraw rebuilds one button per visible row from scrolly, and builds
 * the header chain from the first visible row's ancestors. dispatchTouchEvent scrolls through
 * move() and may start an AutoMove thread that keeps calling move() and posts redraws through the
 * Handler; onTouchEvent then hands each event to every row and header button. Selections are kept
 * in selecteds and selectedmenu and reported through the two listener interfaces.
 */
package com.meldatra.zsrd.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meldatra.zsrd.R;
import com.meldatra.zsrd.activity.ydbg.UserDetailActivity;
import com.meldatra.zsrd.commons.Area;
import com.meldatra.zsrd.commons.Frame;
import com.meldatra.zsrd.commons.Point;
import com.meldatra.zsrd.commons.Points;
import com.meldatra.zsrd.entity.DUser;
import com.meldatra.zsrd.entity.DUsers;

import java.util.ArrayList;
import java.util.List;

public class ListUser extends View {
    /**
     * Paint for the header bar fill and the row name text; its colour is set again before each
     * use.
     */
    private Paint  mPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    /**
     * Paint for bitmaps, row backgrounds and separator lines; button.draw() sets its text size and
     * colour for each row.
     */
    private Paint  mpaint = new Paint(Paint.FILTER_BITMAP_FLAG
                                              | Paint.ANTI_ALIAS_FLAG);
    /**
     * Defaults only: every constructor calls initSize(), which overwrites each of these with a
     * dimension resource. EHEIGHT is the row height and divides scrolly, so it must not be zero.
     */
    private int    EHEIGHT       = 35;
    private int    HEADBUTTON    = 45;
    private int    TEXTSIZE      = 30;
    private int    drawText_Y    = 25;
    private int    iconHeight    = 32;
    private int    iconWidth     = 32;
    private int    pointWidth    = 20;
    private int    pointHeight   = 20;
    /**
     * Width of the right-hand strip of a row that toggles selection, and of the header's next
     * button.
     */
    private int    checkWidth    = 30;
    private int    nameSpacetor;
	/**
	 * Drag distance summed since ACTION_DOWN; once it exceeds one row plus 10 px, the gesture
	 * cancels button presses.
	 */
	private int    movey = 0;
	/**
	 * Scroll offset in pixels, kept at or below 0 by move(); -scrolly/EHEIGHT is the index of the
	 * first visible row.
	 */
	private int    scrolly = 0;
	/**
	 * Pixels per AutoMove step, shared with the fling thread; setting it to 0 ends that thread's
	 * loop.
	 */
	private int    speed;
	
	private Bitmap headback,nextb,nextbp,typeback;
	private Bitmap user_point,offlineIcon,selected,unselected;
	/**
	 * One button per visible row, rebuilt on every draw and hit-tested by onTouchEvent.
	 */
	private List<button> buttons = new ArrayList<ListUser.button>();
	/**
	 * Breadcrumb chain for the first visible row, root first.
	 */
	private List<DUser> headlist = new ArrayList<DUser>();
	/**
	 * Header buttons of the current frame and of the previous one; addhead() carries matching
	 * buttons across, so their press state survives a redraw.
	 */
	private List<button> headbuttons=new ArrayList<ListUser.button>();
	private List<button> headbuttonsback=new ArrayList<ListUser.button>();
	/**
	 * Type 2 button, kept between frames and reused while it belongs to the same catalog user.
	 */
	private button next;
	private Points points = new Points();
	private Thread autothread;
	private boolean moveable = true;
	private boolean nmoveable = true;
	private onClickLisnener onclickLisnener;
	private onSelectLisnener selectLisnener=null;
	private DUsers userd;
	/**
	 * Null until set() and again after clea().
	 */
	public List<DUser> getDrawlist() {
		return drawlist;
	}

	private  List<DUser> drawlist;
	/**
	 * Users reported to onSelectLisnener; with selecttype 0, group rows go to selectedmenu
	 * instead.
	 */
	private List<DUser> selecteds = new ArrayList<>();
	private List<DUser> selectedmenu = new ArrayList<>();
	
	private ArrayList<String> userIDS = new ArrayList<>();

	public ListUser(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initSize();
		load(context);
	}

	public ListUser(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSize();
		load(context);
	}

	public ListUser(Context context) {
		super(context);
		initSize();
		load(context);
	}

	/**
	 * getDimension returns density-scaled pixels as a float; each cast truncates toward zero.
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
		checkWidth=(int) getResources().getDimension(R.dimen.checkWidth);
	}
	/**
	 * Fixed bitmaps are decoded once per view; the login-state icons are decoded in button.draw()
	 * instead.
	 */
	private void load(Context context) {
		typeback= BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.user_typeback);
		headback= BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.user_headback);
		nextb= BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.nextbutton);
		nextbp= BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.nextbuttonp);
	
		user_point= BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.user_point);
		offlineIcon= BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.fln);
		selected= BitmapFactory.decodeResource(getContext().getResources(), R.drawable.list_item_check_icon);
        unselected= BitmapFactory.decodeResource(getContext().getResources(), R.drawable.hand_draw_penstyle_check);
	}
	
	/**
	 * d.init() runs before its list is read. clea() stops any fling and resets scrolly, so a new
	 * list starts at the top, while the selections are kept.
	 */
	public void set(DUsers d) {
		d.init();
		clea();
		drawlist = d.getList();
		userd = d;
		invalidate();
	}
	
	/**
	 * stopthread() joins the fling thread before drawlist is nulled, so move() is not running
	 * against the old list; selecteds and selectedmenu are left as they are.
	 */
	public void clea() {
		stopthread();
		headbuttons.clear();
		headbuttonsback.clear();
		buttons.clear();
		headlist.clear();
		userd = null;
		drawlist = null;
		scrolly = 0;
	}
	
	
	
	@Override
	public void onDraw(Canvas canvas) {
		drawList(canvas);
	}
	/**
	 * Synchronized with move(), so the fling thread cannot change scrolly mid-frame. Rows are laid
	 * out below the header and drawn, then the header bar is painted over them and its buttons are
	 * drawn right to left.
	 */
	private synchronized void drawList(Canvas canvas) {
		if (drawlist == null) {
			canvas.drawColor(Color.WHITE);
			return;
		}
		int h = getHeight()-HEADBUTTON;
		int w = getWidth();
		if (canvas == null) {
			return;
		}
		canvas.drawColor(Color.WHITE);

		// Example: scrolly -250 and EHEIGHT 100 give scy -50 and sci 2, so row 2 starts 50 px
		// above the header's bottom edge and is partly hidden by the bar painted later; drawsize
		// adds one row to cover that partial row.
		int scy = scrolly % EHEIGHT;
		int sci = -scrolly / EHEIGHT;
		int drawsize = (h - scy) / EHEIGHT + 1;
		buttons.clear();
		for (int i = 0; i < drawsize && i + sci < drawlist.size(); i++) {
			int l = 0;
			int t = EHEIGHT * i + scy+HEADBUTTON;
			DUser user = drawlist.get(i + sci);
			Area area = new Area(l, t, w, EHEIGHT - 1);
			buttons.add(new button(user, area,0));
			// Only the first visible row decides the header: a group row becomes the last crumb
			// with its ancestors prepended, and a non-group row with no parent becomes the only
			// crumb.
			if (i == 0) {
				headlist.clear();
				if(user.type==1)
				headlist.add(user);
				while (user.parent != null) {
					headlist.add(0, user.parent);
					user = user.parent;
				}
				
				if(headlist.size()==0)headlist.add(user);
			}
		}
		
		// Last frame's header buttons move to headbuttonsback so that addhead() can reuse them.
		clearhead();
		for (int i = 0; i < headlist.size(); i++) {
			// Crumbs share the width left of the next-button strip, capped at 3/7 of the view;
			// e.g. w 700, checkWidth 30 and two crumbs give 335, which is capped to 300.
			int hw=(w-checkWidth)/headlist.size();
			if(hw>w/7*3)hw=w/7*3;
			Area areas = new Area(hw * i, 1, hw - 1, HEADBUTTON-2);
			addhead(headlist.get(i),areas);
		}
		
		// The next button sits just right of the last crumb, and only when userd.isCatalog(..., 0)
		// holds for that crumb's user.
		if(headbuttons.size()>0){
			button lbut=headbuttons.get(headbuttons.size()-1);
			if(userd.isCatalog(lbut.user.self, 0)){
				Area areas=lbut.area.clone();
				areas.set(lbut.area.R(), 1, checkWidth, HEADBUTTON-2);
				if(next!=null&&next.user.self==lbut.user.self)
					next.area=areas;
				else
					next=new button(lbut.user.self.clone(), areas, 2);
				headbuttons.add(next);
			}
		}
		
		
		
		for (int i = 0; i < buttons.size(); i++) {
			buttons.get(i).draw(canvas);
		}
		// The bar is filled after the rows, so rows scrolled under it are covered.
		mPaint.setColor(0xfff69064);
		canvas.drawRect(new RectF(0, 0, w, HEADBUTTON), mPaint);
		for (int i = headbuttons.size()-1; i >=0; i--) {
			headbuttons.get(i).draw(canvas);
		}

			
	}
	
	/**
	 * Zeroing speed ends AutoMove's loop at its next check, and join() waits while it finishes its
	 * current step, including up to one 15 ms sleep.
	 */
	private void stopthread(){
		if(autothread!=null){
			speed=0;
			try {
				autothread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			autothread=null;
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if(drawlist==null)
			return super.dispatchTouchEvent(event);
		// Scrolling is off while the list plus six spare rows fits in the view; touches then go
		// straight to the buttons.
		if(((drawlist.size()+6)*EHEIGHT)<=getHeight())
			nmoveable = false;
		else
			nmoveable = true;
		if (!moveable|| !nmoveable) {
			return super.dispatchTouchEvent(event);
		}
		// On release, the speed from the recorded points, divided by 10, is applied once; if
		// move() did not clamp, AutoMove keeps moving at that speed for |speed|*10 steps.
		if (event.getAction() == MotionEvent.ACTION_CANCEL
				|| event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			speed = points.getSpeed() / 10;
			points.clear();
			if (move(speed) == 0) {
				autothread = new Thread(new AutoMove());
				autothread.start();
			}
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// A new press resets movey, so the tap-cancel threshold counts from here.
			movey=0;
		} else {
			// A move stops any fling so the finger takes over, and is recorded for the speed
			// estimate.
			stopthread();
			points.add(event);
		}
		// The scroll follows the difference between the two latest recorded y positions.
		if (points.get() != null) {
			int y = (int) (points.get().y);
			int yl = (int) (points.getL().y);
			int mov = y - yl;
			move(mov);
		}
		// The real event still reaches onTouchEvent. A drag beyond one row plus 10 px then adds a
		// synthetic ACTION_CANCEL, which resets every pressed button, so the drag does not count
		// as a tap.
		super.dispatchTouchEvent(event);
		if(Math.abs(movey)>EHEIGHT+10)
			super.dispatchTouchEvent(MotionEvent.obtain(
					event.getDownTime(),event.getEventTime(),
					MotionEvent.ACTION_CANCEL,event.getX(),
					event.getY(),0));
		return true;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(drawlist==null)
			return super.onTouchEvent(event);
		for (int i = 0; i < buttons.size(); i++) {
			buttons.get(i).onTouch(event);
		}
		for (int i = 0; i <headbuttons.size(); i++) {
			headbuttons.get(i).onTouch(event);
		}
		invalidate();
		return true;
	}
	
	// Returns 1 when the scroll position was clamped at either end, 0 otherwise.
	private synchronized int move(int mov) {
		final int h = getHeight();
		// movey grows with every move, clamped or not.
		movey += mov;
		scrolly += mov;
		if (scrolly > 0) {
			scrolly = 0;
			speed=0;
			return 1;
		}
		// Bottom limit, applied only while scrolling up: h 1000, EHEIGHT 100 and 10 rows give
		// drawsize 11 at scrolly -700, so scrolly is set to 1000 - 17*100 = -700. A short list
		// gives a positive value, which is clamped to 0.
		int drawsize = (h - scrolly) / EHEIGHT - 6;
		if (drawsize > drawlist.size()&&mov<0) {
			scrolly = h - (drawlist.size() + 7) * EHEIGHT;
			speed=0;
			if (scrolly > 0) {
				scrolly = 0;
			}
			return 1;
		}
		return 0;
	}
	/**
	 * mov is an absolute scrolly target, not a distance; callers pass -(index+1)*EHEIGHT.
	 */
	public void moveto(int mov){
		stopthread();
		// A distance of 20 pixels or more is spread over 20 steps, with the remainder added one
		// pixel per step; a shorter one is applied at once.
		// From 0 to -350: speed -17 and ys -10, so ten steps of -18 and ten of -17 total -350. A
		// clamp in move() zeroes speed and ends the run early.
		int movs=mov-scrolly;
		speed=movs/20;
		if(speed==0){
			move(movs);
			invalidate();
			return;
		}
		// speed and the remainder both take the sign of movs, since Java's / and % truncate toward
		// zero.
		autothread = new Thread(new AutoMove(20, mov, movs%20));
		autothread.start();
	}
	
	private void clearhead(){
		headbuttonsback.clear();
		for(button but:headbuttons)
			headbuttonsback.add(but);
		headbuttons.clear();
	}
	
	/**
	 * Reuses a previous button whose user.self is this same DUser object and gives it the new
	 * area; otherwise wraps a clone of the user as a type 1 header button.
	 */
	private void addhead(DUser user,Area a){
		for(button but:headbuttonsback){
			if(but.user.self==user){
				but.area=a;
				headbuttons.add(but);
				return ;
			}
		}
		headbuttons.add(new button(user.clone(), a,1));
	}
	
	/**
	 * Sets state to -1 on every row and header user except the given one; null resets all. State 0
	 * marks the pressed button and selects the pressed colours in draw().
	 */
	public void initbuttons(DUser user){
		for (int i = 0; i <headbuttons.size(); i++) {
			if(headbuttons.get(i).user!=user||user==null)
				headbuttons.get(i).user.state=-1;
		}
		for (int i = 0; i <buttons.size(); i++) {
			if(buttons.get(i).user!=user||user==null)
				buttons.get(i).user.state=-1;
		}
	}
	
	
	/**
	 * type 0 is a list row, 1 a breadcrumb and 2 the next button; onTouch and draw branch on it.
	 */
	public class button
	{

		public button(DUser user,Area area,int t) {
			super();
			this.user = user;
			this.area = area;
			this.type=t;
		}

		public int type=0;
		public DUser user;
		public Area area;
		public long leventtime = 0;

		/**
		 * This cascades a selection through all descendants. With selecttype 0, only type 0 users
		 * enter selecteds, while every child enters selectedmenu. Removing first keeps both lists
		 * free of duplicates. Deselecting removes from both.
		 */
		public void setSelect(DUser select, boolean state) {
			if (select.child == null) {
				return;
			}
			
			for (DUser user : select.child) {
				if (state) {
					if(selecttype==0){
						if (user.type == 0) {
							ListUser.this.selecteds.remove(user);
							ListUser.this.selecteds.add(user);
						}

						ListUser.this.selectedmenu.remove(user);
						ListUser.this.selectedmenu.add(user);
					}else{
						ListUser.this.selecteds.remove(user);
						ListUser.this.selecteds.add(user);
					}
				} else {
					ListUser.this.selecteds.remove(user);
					ListUser.this.selectedmenu.remove(user);
				}
				user.selected = state;
				if (user.child != null) {
					if (user.child.size() > 0) {
						// Recursion runs depth-first through the whole subtree and stops where
						// child is null or empty.
						setSelect(user, state);
					}
				}
			}

		}
		
		/**
		 * Returns true only for an ACTION_DOWN that lands inside this button.
		 */
		public boolean onTouch(MotionEvent event) {
			boolean bol= false;
			if(area.isin(event)&&event.getAction()==MotionEvent.ACTION_DOWN){
				user.state=0;
				initbuttons(user);
				bol= true;
			}
			// Release handling runs only for the pressed button (state 0); a release outside the
			// area, or a cancel, skips to the reset at the end.
			if ((event.getAction() == MotionEvent.ACTION_CANCEL
					|| event.getAction() == MotionEvent.ACTION_UP || event
						.getAction() == MotionEvent.ACTION_OUTSIDE) && user.state==0) {
				if (event.getAction() == MotionEvent.ACTION_UP
						&& area.isin(event)) {
					user.state=1;
					if (user.type ==1) {
						// Only row buttons toggle here; header and next buttons go to the dialog
						// branch instead.
						if(event.getX()>=area.R()-checkWidth&&this.type==0){
							user.selected = !user.selected;	
							setSelect(user, user.selected);
							// A selected group goes into selectedmenu, or into selecteds when
							// selecttype is not 0; removing first keeps one entry.
							if (user.selected) {
								if(selecttype==0){
									ListUser.this.selectedmenu.remove(user);
									ListUser.this.selectedmenu.add(user);
								}else{
									ListUser.this.selecteds.remove(user);
									ListUser.this.selecteds.add(user);
								}
							} 
							// Deselecting clears the selected flag of every ancestor and removes
							// each of them from selectedmenu.
							if (!user.selected) {
								ListUser.this.selectedmenu.remove(user);
								DUser select = user;
								while (select.parent != null) {
									select = select.parent;
									select.selected = false;
									ListUser.this.selectedmenu.remove(select);
								}
							}
							if(selectLisnener!=null)
								selectLisnener.onclick(user, ListUser.this.userd, new Point(event),ListUser.this.selecteds);
						}else if(this.type==1||this.type==2){
							// The dialog lists userd.getCatalog(user.self, 0) for the next button
							// and (user.self, 1) for a breadcrumb; picking a user scrolls so that
							// row index+1 becomes the first visible row, unless move() clamps.
							SelectUserDialog sud=new SelectUserDialog(getContext(), userd.getCatalog(user.self,this.type==2?0:1), user.self);
							sud.setOnSelectLisnener(new SelectUserDialog.OnSelectLisnener() {
								
								@Override
								public void OnSelect(DUser muser) {
									moveto(-(muser.index+1)*EHEIGHT);
								}
							});
							sud.show();
						}else{
							// Tapping a group row outside the strip scrolls so that row
							// user.index+1 becomes the first visible row, unless move() clamps.
							moveto(-(user.index+1)*EHEIGHT);
						}
					}else{
						// Ordinary users toggle directly in selecteds, with no cascade.
						if(event.getX()>=area.R()-checkWidth){
							user.selected = !user.selected;
							if (user.selected) {
								ListUser.this.selecteds.add(user);
							} else {
								ListUser.this.selecteds.remove(user);
								DUser select = user;
								while (select.parent != null) {
									select = select.parent;
									select.selected = false;
									ListUser.this.selectedmenu.remove(select);
								}
							} 
							if(selectLisnener!=null)
								selectLisnener.onclick(user, ListUser.this.userd, new Point(event),ListUser.this.selecteds);
						}else{
							// Any other tap opens UserDetailActivity with the row's DUser stored
							// under the key muser.
							Intent intent=new Intent();
							Bundle bundle = new Bundle();
							bundle.putSerializable("muser", user);
							intent.putExtras(bundle);
							intent.setClass(getContext(), UserDetailActivity.class);
							getContext().startActivity(intent);
						}
						// onclickLisnener hears every released tap on a non-group user, whether on
						// the strip or not.
						if(onclickLisnener!=null)
							onclickLisnener.onclick(user, ListUser.this.userd, new Point(event));
					}
				}
				// Runs for every release or cancel of the pressed button, so state ends at -1 on
				// all users, including the 1 just set above.
				initbuttons(null);
			}
			return bol;
		}

		public void draw(Canvas canvas) {
			mpaint.setTextSize(TEXTSIZE);
			if(this.type==0){
				if (user.type ==1) {
					Frame.drawBitmap(canvas, typeback, area.Rect(), mpaint);

					// The indent grows by 15 px per user.ind level.
					Area ara = new Area(area.L() + user.ind * 15+ 8, area.T() + iconHeight / 3, pointWidth, pointHeight);
					Frame.drawBitmap(canvas, user_point, ara.Rect(), mpaint);
					
					if (user.selected) {
						// The check icon is a square of side EHEIGHT-20 against the row's right
						// edge.
						Area callarea = new Area(area.R() - (EHEIGHT-20),area.T()+0, EHEIGHT-20,EHEIGHT-20);
						Frame.drawBitmap(canvas, selected, callarea.Rect(), mpaint);
					} else {
						Area callarea = new Area(area.R() - (EHEIGHT-20),area.T()+0, EHEIGHT-20,EHEIGHT-20);
						Frame.drawBitmap(canvas, unselected, callarea.Rect(), mpaint);
					}
				}else {
					// Pressed rows are white and other rows light grey.
					if(user.state==0){
						mpaint.setColor(Color.WHITE);
					}else{
						mpaint.setColor(0xfff8f8f8);
					}
					canvas.drawRect(area.Rect(), mpaint);

					Area ara = new Area(area.L() + user.ind * 15+ 20, area.T() + iconHeight / 3, iconWidth, iconHeight);
					int state=-1;
					Bitmap board=null;
					// An unknown loginState leaves state at -1, and board falls back to offlineIcon.
					if(user.loginState.equals("fln"))state=4;
					else if(user.loginState.equals("nln"))state=0;
					else if(user.loginState.equals("fln1"))state=5;
					else if(user.loginState.equals("fln2"))state=6;
					else if(user.loginState.equals("fln3"))state=7;
					else if(user.loginState.equals("nln1"))state=1;
					else if(user.loginState.equals("nln2"))state=2;
					else if(user.loginState.equals("nln3"))state=3;
					
					// The icon is decoded from resources on every draw of the row, unlike the
					// bitmaps from load().
					switch (state) {
					case 0://nln
						board= BitmapFactory.decodeResource(ListUser.this.getContext().getResources(), R.mipmap.nln);
						break;
					case 1://nln1
						board= BitmapFactory.decodeResource(ListUser.this.getContext().getResources(), R.mipmap.nln1);
						break;
					case 2://nln2
						board= BitmapFactory.decodeResource(ListUser.this.getContext().getResources(), R.mipmap.nln2);
						break;
					case 3://nln3
						board= BitmapFactory.decodeResource(ListUser.this.getContext().getResources(), R.mipmap.nln3);
						break;
					case 4://fln
						board= BitmapFactory.decodeResource(ListUser.this.getContext().getResources(), R.mipmap.fln);
						break;
					case 5://fln1
						board= BitmapFactory.decodeResource(ListUser.this.getContext().getResources(), R.mipmap.fln1);
						break;
					case 6://fln2
						board= BitmapFactory.decodeResource(ListUser.this.getContext().getResources(), R.mipmap.fln2);
						break;
					case 7://fln3
						board= BitmapFactory.decodeResource(ListUser.this.getContext().getResources(), R.mipmap.fln3);
						break;
					default:
						break;
					}
					if(board==null)
						board=offlineIcon;
					Frame.drawBitmap(canvas, board,ara.Rect(),mpaint);
					
					mpaint.setColor(Color.LTGRAY);
					canvas.drawLine(area.L(), area.B()-1, area.R(), area.B()-1, mpaint);
					if(user.selected==true){
						Area callarea = new Area(area.R()-(EHEIGHT-20),area.T()+ iconHeight / 3, EHEIGHT-20, EHEIGHT-20);
						Frame.drawBitmap(canvas, selected, callarea.Rect(), mpaint);
					}else{
						Area callarea = new Area(area.R()-(EHEIGHT-20),area.T()+ iconHeight / 3, EHEIGHT-20, EHEIGHT-20);
						Frame.drawBitmap(canvas, unselected, callarea.Rect(), mpaint);
					}
				}
				if(user.state==0){
					mPaint.setColor(0xff000000);
				}else{
					mPaint.setColor(0xff666666);
				}
				mPaint.setTextSize(TEXTSIZE);
				// Names are drawn for row buttons only; non-group names sit 25 px further right
				// than group names.
				String name=user.name+(user.email.equals("兼职")?" (兼)":"");
				canvas.drawText(name, area.L() +nameSpacetor +user.ind * 15+(user.type ==0?25:0), area.T() + drawText_Y
						+ iconHeight / 4, mPaint);
			}else if(this.type==1){
				// Breadcrumb text is cut to fit the button width; catalog crumbs also get the
				// headback marker in the rightmost 24 px.
				mPaint.setColor(Color.WHITE);
				mPaint.setTextSize(TEXTSIZE);
				canvas.drawText(getStringbylength(this.user.name, area.W(),mPaint),area.L()+5, area.T() + drawText_Y
										+ iconHeight / 4, mPaint);
				if(userd.isCatalog(user, 0)){
					Area head=area.clone();
					head.setLeft(area.R()-24);
					head.setWidth(24);
					Frame.drawBitmap(canvas, headback, head.Rect(), mpaint);
				}
			}else if(this.type==2){
				// The next button shows its pressed bitmap while state is 0.
				if(user.state==0){
					Frame.drawBitmap(canvas, nextbp, area.Rect(), mpaint);
				}else{
					Frame.drawBitmap(canvas, nextb, area.Rect(), mpaint);
				}
				
			}
			
		}

	}
	
	/**
	 * thread is the step count; -1, from the no-argument constructor, means derive it from speed
	 * at start, as |speed|*10. ys is a leftover spread one pixel per step in its own sign.
	 */
	class AutoMove implements Runnable {
		int thread = -1;
		int to = 1;
		int ys = 0;

		public AutoMove() {};
		public AutoMove(int th,int to,int ys) {
			thread=th;
			this.to=to;
			this.ys=ys;
		};
		
		public void run() {
			if(thread==-1){
				ys=0;
				thread=Math.abs(speed*10);
			}
			// Ends early once speed is 0, whether from stopthread() or a clamp in move().
			// invalidate() must run on the UI thread, so each step posts message 1 to hand
			// instead.
			for (int i = 0; i < thread && speed != 0; i++) {
				move(speed+(ys==0?0:ys/Math.abs(ys)));
				ys-=ys==0?0:ys/Math.abs(ys);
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
	 * The no-argument Handler constructor binds it to the Looper of the thread that builds the
	 * view, and invalidate() runs there.
	 */
	private Handler hand = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				invalidate();
			}
		};
	};
	
	/**
	 * Drops one trailing character at a time until measureText fits l; for a non-negative l that
	 * even one character exceeds, the result is empty.
	 */
	public String getStringbylength(String str,float l,Paint p){
		int s=str.length()-1;
		while(p.measureText(str)>l){
			str=str.substring(0,s);
			--s;
		}
		return str;
	}
	
	public interface onClickLisnener{
		void onclick(DUser user,DUsers userd,Point p);
	}
	
	public interface onSelectLisnener{
		void onclick(DUser user,DUsers userd,Point p,List<DUser> selected);
	}
	
	public void setSelectLisnener(onSelectLisnener selectLisnener) {
		this.selectLisnener = selectLisnener;
	}
	public void setOnclickLisnener(onClickLisnener onclickLisnener) {
		this.onclickLisnener = onclickLisnener;
	}

	public List<DUser> getSelecteds() {
		return selecteds;
	}
	
	/**
	 * Replaces selecteds with a new list rather than emptying it, so a list taken earlier from
	 * getSelecteds() keeps its contents; selectedmenu and the users' selected flags stay as they
	 * are.
	 */
	public void clear(){
		selecteds=new ArrayList<DUser>();
	}
	/**
	 * Only the value 0 is set here; setSelect and onTouch have a separate branch for other values.
	 */
	private int selecttype =0;

	public List<DUser> getSelectedmenu() {
		return selectedmenu;
	}
	
}
