/*
 * Shows a transfer passed in as one semicolon-separated string, checks a six-character trade
 * password, and hands the transfer details as JSON to a separate signing app, then opens a success
 * screen. onCreate fills the views from the info extra, and the click listener validates the input
 * and starts the signing activity with request code 1. onActivityResult answers code 1 by opening
 * SuccessActivity with code 2, and answers code 2 by finishing. The views set up by find and the
 * collectionName field are shared with getReqSignData, which rereads the displayed text when the
 * button is pressed.
 */
package com.example.mobilebankdemo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltavo.mobilebank.demo.R;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InfoConfirmActivity extends Activity {
//定义信息确认画面的控件
    private TextView title, payNum, collectionNum, amount, poundage,payName;//付款账号、收款账号、转账金额、手续费
    private EditText passWord;
    private Button determine;//确定按钮
    /**
     * Kept as a field because the payee name is shown in payName and is also needed later in
     * getReqSignData.
     */
    private String collectionName;//收款人
    private LinearLayout btn_return;
    @Override
    protected void onCreate(Bundle savedInstanceState)//创建方法
    {
        super.onCreate(savedInstanceState);//调用父方法
        setContentView(R.layout.info_confirm_activity);//加载信息确认画面


        // 实例化控件
        find();

        title.setText("信息确认");

        // 获取交易的所有信息
        Intent intent=getIntent();
        // The extra must hold at least four ';'-separated fields, in this order: payer account,
        // payee account, whole amount and payee name; with fewer fields the indexing below throws
        // ArrayIndexOutOfBoundsException.
        String info=intent.getExtras().getString("info");
        String[] infos=info.split(";");
        payNum.setText(infos[0]);//获取付款账号
        collectionNum.setText(infos[1]);//获取收款账号
        // The amount is shown with a leading space and a fixed .00 suffix, so a field of 100
        // becomes " 100.00元"; getReqSignData signs this displayed text, not the raw field.
        amount.setText(String.format(" %s.00元", infos[2]));//获取转账金额
        collectionName=infos[3];//获取收款人
        payName.setText(collectionName);//显示收款人
        Log.d("收款人", collectionName);//打印日志：收款人
        // 点击事件
        btn_return.setOnClickListener(listener);
        determine.setOnClickListener(listener);
        //文本改变时的监听事件
        passWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                //当密码框长度为6时进行收起软键盘操作
                if (passWord.getText().length() == 6) {
                    closeBoard(getApplication());
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 点击事件实现
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.button_return://点击返回键执行方法
                    finish();
                    break;
                case R.id.button_info_determine://点击确定键执行方法
                    // Checks run in order: empty, not exactly six characters, then the signing app
                    // not installed; the signing request is sent only when all of them pass.
                    if (passWord.getText().length() == 0) {
                        Toast.makeText(InfoConfirmActivity.this, "请输入交易密码", Toast.LENGTH_LONG).show();
                    } else if (passWord.getText().length() != 6) {
                        Toast.makeText(InfoConfirmActivity.this, "密码长度不正确", Toast.LENGTH_LONG).show();
                    } else if (!(isAppInstalled(getApplicationContext(), "com.seltavo.shield.demo")))
                    {

                        // If the user agrees, the download address is opened with ACTION_VIEW;
                        // declining closes the dialog and nothing is sent.
                        AlertDialog dialog=new AlertDialog.Builder(InfoConfirmActivity.this)
                                .setTitle("").setMessage("您还没有安装DemoShield，是否安装？")
                                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        Uri uri=Uri.parse("http://downloads.example/down/demo?method=shielddemo");
                                        Intent intent= new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(intent);
                                    }
                                }).setNegativeButton("否", null).create();
                        dialog.show();
                    }

                else{
                    // The intent is bound to the signing app's action and package and carries the
                    // JSON from getReqSignData under the key data; onActivityResult uses request
                    // code 1 to carry on after signing.
                    Intent intent= new Intent();
                    //设置Action
                    intent.setAction("com.seltavo.mobile_sign");
                    intent.setPackage("com.seltavo.shield.demo");
                    intent.putExtra("data",getReqSignData());
                    //打开一个Activity进行签名操作
                    startActivityForResult(intent, 1);

                }

                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 实例化控件
     */
    private void find() {

        btn_return = (LinearLayout) findViewById(R.id.button_return);//实例化返回按钮
        title = (TextView) findViewById(R.id.text_title);//实例化Title
        payNum = (TextView) findViewById(R.id.text_info_paymentNum);//获取付款账号
        collectionNum = (TextView) findViewById(R.id.text_info_collectionNum);//获取收款账号
        payName= (TextView) findViewById(R.id.text_info_name);//获取收款人
        amount = (TextView) findViewById(R.id.text_info_transferAmount);//获取转账金额
        poundage = (TextView) findViewById(R.id.text_info_poundage);//获取手续费
        passWord = (EditText) findViewById(R.id.edit_info_password);//获取交易密码
        determine = (Button) findViewById(R.id.button_info_determine);//确定键

    }


    /**
     * 判断应用是否安装了
     * @param context
     * @param packageName 应用包名
     * @return
     */
    private boolean isAppInstalled (Context context, String packageName){
        // getPackageInfo throws NameNotFoundException when the package is absent, so reaching the
        // next line means the app is installed.
        PackageManager pm= context.getPackageManager();
        boolean installed=false;
        try{
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed=true;
        }catch(PackageManager.NameNotFoundException e){
            installed=false;
        }
        return installed;
    }
    /**
     * 收起软键盘
     * @param mcontext
     */
    public static void closeBoard(Context mcontext){

        // isActive is checked first, so the toggle runs only while the input method is active.
        InputMethodManager imm=(InputMethodManager) mcontext.getSystemService(Context.INPUT_METHOD_SERVICE);

        if( imm.isActive()){imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, InputMethodManager.HIDE_NOT_ALWAYS);}

    }
    /**
     * 组装签名明文数据
     *
     * @return 签名明文数据
     */
    private String getReqSignData() {
        // 请求明文实体
        BankQrEntity reqSignEntity = new BankQrEntity();
        // The app code, MAC, return type and transaction type are fixed literals; only the expiry,
        // id and details change from one request to the next.
        reqSignEntity.setAppCode("9998");
        reqSignEntity.setTxMac("this is a mac");
        reqSignEntity.setReType("0");
        reqSignEntity.setTxType("30");
        // The expiry is the current time in SimpleDateFormat's default pattern for the default
        // locale, and the id is the current epoch milliseconds as decimal text.
        reqSignEntity.setTxExpired(new SimpleDateFormat().format(new Date()));
        reqSignEntity.setTxId(System.currentTimeMillis() + "");
        // 组装签名详情
        List<BankShowUserEntity> signShows = new ArrayList<>();
        // Each detail gets a name, a sequence number from 1 to 5 as text, and the value read from
        // the screen. BankQrEntity.getTxMap parses these numbers into keys, so they must stay
        // numeric and distinct.
        BankShowUserEntity signShow = new BankShowUserEntity();
        signShow.setName("付款帐号");
        signShow.setNo("1");
        signShow.setValue(payNum.getText().toString());
        signShows.add(signShow);
        signShow = new BankShowUserEntity();
        signShow.setName("收款人");
        signShow.setNo("2");
        signShow.setValue(collectionName);
        signShows.add(signShow);
        signShow = new BankShowUserEntity();
        signShow.setName("收款账号");
        signShow.setNo("3");
        signShow.setValue(collectionNum.getText().toString());
        signShows.add(signShow);
        signShow = new BankShowUserEntity();
        signShow.setName("转账金额");
        signShow.setNo("4");
        signShow.setValue(amount.getText().toString());
        signShows.add(signShow);
        signShow = new BankShowUserEntity();
        signShow.setName("手续费");
        signShow.setNo("5");
        // poundage is only read here, so the fee that gets signed is whatever text that view
        // holds.
        signShow.setValue(poundage.getText().toString());
        signShows.add(signShow);

        reqSignEntity.setTxContent(signShows);
        reqSignEntity.setUrlCallBack("");
        // 转换为json放入签名隐文
        String signData = new Gson().toJson(reqSignEntity);
        // 返回明文
        return signData;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the signing app. On success this opens SuccessActivity under request 2; any
        // other result, including a cancel, only shows a failure toast and keeps this screen.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent(this, SuccessActivity.class);
                startActivityForResult(intent, 2);
            } else {
                Toast.makeText(this, "签名失败",Toast.LENGTH_LONG).show();
            }
        }else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
            }
            finish();
        }
    }
}
