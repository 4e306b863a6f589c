/*
 * Shows the medical fee screen, a title bar with back and search buttons over a two-tab radio
 * group. The selected tab decides which fragment fills the R.id.layout container. The service-fee
 * fragment is placed at creation and again when tab 1 is checked, and the drug-price fragment when
 * tab 2 is checked. The search button opens PriceFastQuery.
 */
package com.meldatra.zswj.transform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meldatra.zswj.PriceFastQuery;
import com.meldatra.zswj.transform.fragment.PriceYlfwsfFragment;
import com.meldatra.zswj.transform.fragment.PriceYpjgFragment;
import com.beldetec.lib.R;

public class PriceYlsfActivity extends BaseFragmentActivity implements
        RadioGroup.OnCheckedChangeListener {
    private ImageButton price_back;
    private TextView price_title;
    private ImageButton search;
    private RadioGroup rg_tab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_ylsf);
        price_back = (ImageButton) findViewById(R.id.price_back);
        price_title = (TextView) findViewById(R.id.price_title);
        search = (ImageButton) findViewById(R.id.price_search);
        rg_tab = (RadioGroup) findViewById(R.id.rg_tab);

        price_title.setText("医疗收费");
        price_back.setVisibility(View.VISIBLE);
        search.setVisibility(View.VISIBLE);

        rg_tab.setOnCheckedChangeListener(this);

        // Shows the first tab's fragment before any tab change is reported, so the container is
        // filled on launch.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout, new PriceYlfwsfFragment()).commit();
    }

    /**
     * Each switch commits a new fragment instance with replace, so the outgoing fragment is
     * dropped and the incoming one runs its own data load again. Ids other than the two tabs
     * change nothing.
     */
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_tab1) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.layout, new PriceYlfwsfFragment()).commit();

        } else if (checkedId == R.id.rb_tab2) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.layout, new PriceYpjgFragment()).commit();

        }
    }

    /**
     * Takes a View, as click handlers do, and closes this screen so the previous one shows again.
     */
    public void back(View v) {
        finish();
    }

    public void search(View v) {
        Intent intent = new Intent();
        intent.setClass(this, PriceFastQuery.class);
        startActivity(intent);
    }

}
