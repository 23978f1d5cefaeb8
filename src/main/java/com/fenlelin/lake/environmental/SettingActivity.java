/*
 * Settings screen with logout and change-password actions, both using the "userinfo" preferences.
 * Logout clears the stored username and closes with result 0; otherwise the result is 1. Change
 * password opens ResetActivity with request code 0 only when a username is stored, and a result of
 * 0 coming back shows a success toast.
 */
package com.fenlelin.lake.environmental;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class SettingActivity extends AppCompatActivity {
    private static final String PREFERNAME = "userinfo";
    private Button btn_logout;
    private Button btn_changepwd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("设置");
        btn_logout=findViewById(R.id.btn_logout);
        btn_changepwd=findViewById(R.id.btn_changepwd);
        // 1 stays the result unless logout replaces it with 0.
        setResult(1);
        btn_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sp = getSharedPreferences(PREFERNAME,MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // An empty username is how the other screens tell that nobody is logged in.
                editor.putString("username","");
                // commit writes synchronously, so the cleared name is stored before finish returns
                // control to the caller.
                editor.commit();
                setResult(0);
                finish();
            }
        });
        btn_changepwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sp=getSharedPreferences(PREFERNAME,MODE_PRIVATE);
                String name=sp.getString("username","");
                if(!"".equals(name)&&!name.equals(null)) {
                    Intent intent=new Intent();
                    intent.setClass(SettingActivity.this,ResetActivity.class);
                    startActivityForResult(intent,0);
                } else {
                    Toast.makeText(SettingActivity.this,"请先登录！",Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 0 with result 0 is handled; ResetActivity's default result 1 shows nothing.
        switch (requestCode){
            case 0:
                switch (resultCode){
                    case 0:
                        Toast.makeText(SettingActivity.this,"修改密码成功",Toast.LENGTH_SHORT).show();
                        break;

                }
                break;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Result is set to 1 again, so the up arrow always reports "no logout".
        setResult(1);
        finish();
        return super.onOptionsItemSelected(item);
    }
}
