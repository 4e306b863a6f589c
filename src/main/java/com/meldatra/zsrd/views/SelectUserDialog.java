/*
 * A single-choice user picker shown as a dialog. It stacks one UserSelectButton per user in a
 * scrolling vertical list and pre-checks the entry that is the initially selected user. Clicking
 * any entry unchecks every row, checks the clicked one, records it, notifies the listener and
 * closes the dialog.
 */
package com.meldatra.zsrd.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.meldatra.zsrd.R;
import com.meldatra.zsrd.entity.DUser;

import java.util.List;

public class SelectUserDialog extends Dialog {
	private LinearLayout linlay;
	
	private List<DUser>users;
	private DUser selected;
	private DUser muser;
	private OnSelectLisnener onSelectLisnener;
	/**
	 * One listener shared by every row. It casts each child of linlay, and the clicked view, to
	 * UserSelectButton, so linlay must hold only those rows.
	 */
	private View.OnClickListener checked = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			for (int i = 0; i < linlay.getChildCount(); i++) {
				UserSelectButton child = (UserSelectButton) linlay.getChildAt(i);
				child.getRb().setChecked(false);
			}
			UserSelectButton selectedButton = (UserSelectButton) v;
			selectedButton.getRb().setChecked(true);
			selected = selectedButton.getUser();
			if (onSelectLisnener!=null) {
				onSelectLisnener.OnSelect(selected);
			}
			// cancel() runs after the listener has been told, so a single tap both selects and
			// closes.
			cancel();
		}
	};
	
	public SelectUserDialog(Context context,List<DUser> luser,DUser selected) {
		super(context,R.style.dialog1);
		this.users=luser;
		this.muser=selected;
		init(context);
	}

	private void init(Context context){
		
		ScrollView scv=new ScrollView(context);
		scv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		linlay=new LinearLayout(context);
		linlay.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		linlay.setOrientation(LinearLayout.VERTICAL);
		scv.addView(linlay);
		
		setContentView(scv);
		
		// A null list just gives an empty dialog.
		for (int i = 0; users!=null&&i < users.size(); i++) {//加入ui
			UserSelectButton but=new UserSelectButton(context, users.get(i));
			but.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
			but.setOnClickListener(checked);
			// Compared with ==, so an entry is pre-checked only when it is the very same DUser
			// instance that was passed as selected.
			if (users.get(i)==muser) {
				but.getRb().setChecked(true);
			}
			linlay.addView(but);
		}
		
	}

	public DUser getSelected() {
		return selected;
	}

	public void setSelected(DUser selected) {
		this.selected = selected;
	}

	public void setOnSelectLisnener(OnSelectLisnener onSelectLisnener) {
		this.onSelectLisnener = onSelectLisnener;
	}

	public interface OnSelectLisnener{
		void OnSelect(DUser user);
	}
	
}
