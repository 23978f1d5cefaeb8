/*
 * Lists one external website and opens it in BwebActivity when its row is tapped. The "pager" int
 * extra picks the set: 0, the default, keeps the layout's own texts and the government link, while
 * 1 swaps the title and labels for the enterprise site. Any other value sets no labels and opens
 * nothing.
 */
package com.fenlelin.lake.environmental;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Web2Activity extends AppCompatActivity implements View.OnClickListener{
	private LinearLayout lny_gov_o;
	private TextView tv_weblist;
	private TextView tv_weblist_o;
	private int website = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web2);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Read before initview, which uses it to choose the labels.
		website=getIntent().getIntExtra("pager",0);
		initview();


	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		finish();
		return super.onOptionsItemSelected(item);
	}

	public void initview() {
		lny_gov_o = findViewById(R.id.lny_gov_o);
		tv_weblist=findViewById(R.id.tv_weblist);
		tv_weblist_o=findViewById(R.id.tv_weblist_o);
		if(website==1){
			getSupportActionBar().setTitle("知名企业网站");
			tv_weblist.setText("知名企业网站");
			tv_weblist_o.setText("包头市钢铁集团");
		}
		// Only this row gets the listener, so onClick only ever sees this view's id.
		lny_gov_o.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(website==0) {
			switch (v.getId()) {
				case R.id.lny_gov_o: {
					Intent intent = new Intent();
					// The target page goes to BwebActivity in the "url" extra.
					intent.putExtra("url", "http://www.baotou-epb.gov.cn");
					intent.setClass(Web2Activity.this, BwebActivity.class);
					startActivity(intent);
					break;
				}
			}
		}else if(website==1){
			switch (v.getId()) {
				case R.id.lny_gov_o: {
					Intent intent = new Intent();
					intent.putExtra("url", "http://www.btsteel.com");
					intent.setClass(Web2Activity.this, BwebActivity.class);
					startActivity(intent);
					break;
				}
			}

		}
	}
}
