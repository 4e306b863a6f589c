/*
 * A row for picking one user. It shows the user's name on the left, a radio button on the right
 * and a one-pixel grey divider, inside a fixed 280 by 50 Fpage. A tap on the row toggles the radio
 * button and then calls a listener stored by the overridden setOnClickListener, passing the row
 * itself, so callers never replace the internal toggle handler.
 */
package com.meldatra.zsrd.views;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.meldatra.zsrd.commons.Fpage;
import com.meldatra.zsrd.commons.LayoutParm;
import com.meldatra.zsrd.entity.DUser;

public class UserSelectButton extends Fpage {
		private RadioButton rb = null;
		private DUser user;
		private String name="";
		private int id=0;
		private View.OnClickListener click=new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The toggle runs before the outside listener, so a listener that sets the check
				// state itself, as SelectUserDialog does, decides the final state.
				rb.setChecked(!rb.isChecked());
				if (onClickListener!=null) {
					onClickListener.onClick(UserSelectButton.this);
				}
			}
		} ;
		
		private View.OnClickListener onClickListener;

		public UserSelectButton(Context context,DUser user) {
			super(context);
			this.user=user;
			name=user.name;
			
			lod(context);
		}
		
		public void lod(final Context context) {
			
			setClickable(true);
			setFocusable(true);
			
			TextView tv=new TextView(context);
			LayoutParm lp=new LayoutParm(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,10,0);
			lp.valign=1;
			tv.setText(name);
			tv.setTextSize(18);
			tv.setTextColor(0xff666666);
			this.addView(tv, lp);
			
			LayoutParm lp2=new LayoutParm(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,0,0);
			lp2.valign=1;
			lp2.align=2;
			rb=new RadioButton(context);
			// The radio button ignores clicks and focus, so every tap lands on the row and goes
			// through click.
			rb.setClickable(false);
			rb.setFocusable(false);
			this.addView(rb, lp2);
			
			// divider line at the bottom
			LayoutParm lp4=new LayoutParm(LayoutParams.MATCH_PARENT, 1,0,0);
			View view=new View(context);
			view.setBackgroundColor(0xffcccccc);
			this.addView(view, lp4);
			
			// Uses super because this class's own setOnClickListener only stores the listener and
			// never registers it.
			super.setOnClickListener(click);
			
			this.setLayoutParams(new LayoutParm(280, 50));
		}

		@Override
		public void setOnClickListener(View.OnClickListener l) {
			this.onClickListener=l;
		}

		public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener l){
			rb.setOnCheckedChangeListener(l);
			
		}
		
		public RadioButton getRb() {
			return rb;
		}

		/**
		 * The id lives in this object's own field, starting at 0, and never goes through View's
		 * versions.
		 */
		@Override
		public int getId() {
			return id;
		}
		
		@Override
		public void setId(int id) {
			this.id=id;
		}
		
		public DUser getUser() {
			return user;
		}

		public void setUser(DUser user) {
			this.user = user;
		}


}
