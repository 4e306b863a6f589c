/*
 * Quick-search screen where a spinner picks one of eight fee categories and an edit box takes the
 * keyword. Each spinner selection records its position and writes that category's entity name into
 * the edit box's tag. The search button then reads the tag, the text and the position together. It
 * opens the laws screen for the "All" tag, or the price list for any other tag, and passes the
 * entity name, the keyword and the category label as the title.
 */
package com.meldatra.zswj;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.beldetec.lib.R;

public class PriceFastQuery extends Activity{
	private ImageButton imgBtn;
	private TextView txt_title;
	private EditText editText;
	private Spinner spinner;
	private ArrayAdapter adapter;
	/**
	 * Position of the current spinner selection; search uses it to index categoryNames for the
	 * title extra.
	 */
	private int flag = 0;
	/**
	 * The order here must match the switch cases in onItemSelected, because one position indexes
	 * both the label and the entity name.
	 */
	private static final String[] categoryNames = { "现行主要价费", "资源产品收费", "政策法规","教育收费","医疗服务收费","药品价格","停车收费","物业收费"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.price_fast_query);
		txt_title = (TextView)findViewById(R.id.price_title);
		txt_title.setText("快捷查询");
		editText = (EditText)findViewById(R.id.price_edit);
		// The tag holds the entity name until a selection callback replaces it.
		editText.setTag("ExtWjjJYDept");
		imgBtn = (ImageButton)findViewById(R.id.price_back);
		imgBtn.setVisibility(ImageButton.VISIBLE);
		spinner = (Spinner)findViewById(R.id.price_spin);
		adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,categoryNames);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				// Stored so that search sends the label that matches the tag set below.
				flag = pos;
				// 标签为所选分类对应的实体名
				switch (pos) {
				case 0:
					editText.setTag("ExtWjjMainFee");
					break;
				case 1:
					editText.setTag("ExtWjjPrice");
					break;
				case 2:
					// "All" is the one tag that sends search to PricelawsActivity instead of
					// PriceList.
					editText.setTag("All");
					break;
				case 3:
					editText.setTag("ExtWjjEducateFee");
					break;
				case 4:
					editText.setTag("ExtWjjMedicalServicePrice");
					break;
				case 5:
					editText.setTag("ExtWjjDrugPrice");
					break;
				case 6:
					editText.setTag("ExtWjjStopCarFee");
					break;
				case 7:
					editText.setTag("ExtWjjWyFee");
					break;
				default:
					break;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();	
	}
	public void search(View view)
	{
		// An empty keyword only shows a toast, and no screen is opened.
		if (editText.getText().toString().equals("")) {
			Toast.makeText(this, "请输入搜索内容！",Toast.LENGTH_SHORT).show();
			return;
		}
		else
		{
			Intent intent = new Intent();
			if (editText.getTag().toString().equals("All")) {
				intent.setClass(this,PricelawsActivity.class);
			}
			else {
				intent.setClass(this,PriceList.class);
			}
			// The extra keys match the ones PriceList reads: "entityName", "keyword" and "title".
			intent.putExtra("entityName", editText.getTag().toString());
			intent.putExtra("keyword", editText.getText().toString());
			intent.putExtra("title", categoryNames[flag]);
			startActivity(intent);
		}
	}
	public void back(View view)
	{
		finish();
	}
}
