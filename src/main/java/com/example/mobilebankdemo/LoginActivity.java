/*
 * Login screen that checks only the local input fields before opening TransferActivity. It also
 * makes the back key need two presses within two seconds to quit.
 */
package com.example.mobilebankdemo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.seltavo.mobilebank.demo.R;

public class LoginActivity extends Activity {
	private EditText edit_mobile,edit_password;
	private Button btn_login;
	private LinearLayout btn_return;
	  @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.login_activity);
	        
	        btn_return=(LinearLayout) findViewById(R.id.button_return);
			// The layout's return button is hidden, so this screen has no back control of its own.
			btn_return.setVisibility(View.INVISIBLE);
	      
			edit_mobile = (EditText) findViewById(R.id.edit_mobile);

			edit_password = (EditText) findViewById(R.id.edit_password);

			btn_login = (Button) findViewById(R.id.button_login);

			btn_login.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

           					// Checks run in order: empty phone, empty password, then a phone
           					// number that is not exactly 11 characters. The first failure shows a
           					// toast, and none of these checks contacts a server.
           					if (edit_mobile.getText().length() == 0) {

						Toast.makeText(LoginActivity.this, "请输入手机号",
								Toast.LENGTH_LONG).show();
					} else if (edit_password.getText().length() == 0) {

						Toast.makeText(LoginActivity.this, "请输密码",
								Toast.LENGTH_LONG).show();
					} else if (edit_mobile.getText().length() != 11) {
						Toast.makeText(LoginActivity.this, "手机号长度不正确",
								Toast.LENGTH_LONG).show();
					} else {
						// This activity is not finished, so going back from the transfer screen
						// returns here.
						Intent in=new Intent(LoginActivity.this,TransferActivity.class);
						startActivity(in);



					}

				}
			});
	  }
	  private long time=0;
	  public  boolean onKeyDown(int keyCode, KeyEvent event) {
	        boolean bol;  
	        if (keyCode == KeyEvent.KEYCODE_BACK) {  
	            if (event.getAction() == KeyEvent.ACTION_DOWN) {  
	                // time starts at 0, so the first press always shows the hint. For example, a
	                // press at t records t; a second press before t+2000 ms exits, while a press
	                // at t+2500 shows the hint again and resets time.
	                if ((System.currentTimeMillis() - time > 2000)) {  
	                    Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();  
	                    time = System.currentTimeMillis();  
	                } else{ 
	                    finish();  
	                    // System.exit ends the whole process after finish, not just this activity.
	                    System.exit(0);  
	                } 
	                // Returning true consumes the back press, so the default handling, which would
	                // close the activity, does not run on the first press.
	                bol = true;  
	            } else {  
	                bol = super.onKeyDown(keyCode, event);  
	            }  
	        } else {  
	            bol = super.onKeyDown(keyCode, event);  
	        }  
	  
	        return bol;  
	    }  


	
	  }
