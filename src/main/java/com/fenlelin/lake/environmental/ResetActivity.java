/*
 * Changes the logged-in user's password. A raw Thread reads the stored username and the two
 * password fields, then calls WebHttpServer.ResetPassword. It posts the outcome back to the UI
 * thread, and on success the screen closes with result 0.
 */
package com.fenlelin.lake.environmental;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fenlelin.lake.service.WebHttpServer;

public class ResetActivity extends AppCompatActivity {
	EditText etv_oldpassword;

	EditText etv_newpassword;

	Button btn_resetpassword;
	private static final String PREFERNAME = "userinfo";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset);
		// 1 is the default result, so leaving without a successful change reports 1 to
		// SettingActivity.
		setResult(1);
		etv_oldpassword=findViewById(R.id.etv_oldpassword);
		etv_newpassword=findViewById(R.id.etv_newpassword);
		btn_resetpassword=findViewById(R.id.btn_resetpassword);
		btn_resetpassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Thread thread=new Thread(new Runnable() {
					@Override
					public void run() {
						SharedPreferences sp=getSharedPreferences(PREFERNAME, MODE_PRIVATE);
						// An empty name is sent if nobody is logged in; SettingActivity only opens
						// this screen when a name is stored.
						String name=sp.getString("username","");
						String oldpassword=etv_oldpassword.getText().toString().trim();
						String newpassword=etv_newpassword.getText().toString().trim();
						WebHttpServer httpServer=new WebHttpServer();
						int state=httpServer.ResetPassword(name,oldpassword,newpassword);
						if(state==WebHttpServer.SUCCESS){
							// Toast and finish must run on the main thread, so both outcomes are
							// posted through runOnUiThread.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(ResetActivity.this,"修改成功！",Toast.LENGTH_SHORT).show();
									// SettingActivity's onActivityResult treats 0 as success.
									setResult(0);
									finish();
								}
							});
						}else {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(ResetActivity.this,"修改失败！",Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
				});
				thread.start();
			}
		});
	}
}
