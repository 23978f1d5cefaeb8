/*
 * Keeps the registration fields and a Context, and when executed shows a toast on the UI thread.
 * The toast reports success or failure depending on the Boolean that doInBackground returns.
 */
package com.fenlelin.lake.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

public class RegisterAsyncTask extends AsyncTask<Void,Void,Boolean> {
    private String name;
    private String phone;
    private String password;
    private String email;
    private Context context;
    public RegisterAsyncTask(Context context, String name, String phone, String password, String email) {
        this.context=context;
        this.name=name;
        this.phone=phone;
        this.password=password;
        this.email=email;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // Returns true without reading the stored fields, so onPostExecute receives true.
        return true;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        // Runs on the UI thread after doInBackground, where showing a Toast is allowed. true
        // selects the success message and false the failure message.
        if (aBoolean){
            Toast.makeText(context,"注册成功！",Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(context,"注册失败！",Toast.LENGTH_SHORT).show();
        }
    }
}
