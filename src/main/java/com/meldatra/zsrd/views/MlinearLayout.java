/*
 * A LinearLayout that holds a title and a class string read from XML attributes, plus a public
 * counter set from code. The one-argument constructor leaves both strings null.
 */
package com.meldatra.zsrd.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.meldatra.zsrd.R;

public class MlinearLayout extends LinearLayout {
	
	
	public String title;
    public String classstring;
    
    public String icon;
    public int number=0;
    

	public MlinearLayout(Context context){
		super(context);
	}
	
	public MlinearLayout(Context context,AttributeSet attrs){
		super(context, attrs);
				
		TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.mAttrsb);
		// Indices 2 and 4 are positions within the mAttrsb styleable array, and recycle releases
		// the TypedArray once both are read.
		title=a.getString(2);
		classstring=a.getString(4);
			
		a.recycle();
		
		
				
	}

	
	
	public String getTitle() {
		return title;
	}


	public String getClassstring() {
		return classstring;
	}

	
	public void setNumber(int c){
		this.number=c;
	}
	
	
}
