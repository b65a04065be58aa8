/*
 * Holds the fields of a signing request that InfoConfirmActivity fills in and turns into JSON with
 * Gson, so the field names here become the JSON keys. Besides plain getters and setters, it offers
 * two views over txContent: getAuthCode finds the entry named 授权码 and getTxMap indexes entries by
 * their numeric no. Both walk txContent, so it must be set before either is called.
 */
package com.example.mobilebankdemo;

import android.util.SparseArray;

import java.util.List;

public class BankQrEntity {
    private String txType;   //API类型
    private String txId;  //交易id
    private String txMac;  //MAC
    private String txExpired; //过期时间
    private String appCode;  //编码
    private String reType;
    private String urlCallBack;
    /**
     * Package-private, unlike the other fields, but Gson still writes it under the key txContent.
     */
    List<BankShowUserEntity> txContent; //交易明细

    /**
     * Returns the value of the first entry with that exact name, or null when none matches; the
     * break means a later entry with the same name is ignored.
     */
    public String getAuthCode() {
        String authCode = null;
        for (BankShowUserEntity entity : txContent) {
            if (entity.getName().equals("授权码")) {
                authCode = entity.getValue();
                break;
            }
        }
        return authCode;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    /**
     * Keys each entry by Integer.parseInt of its no, so every no must be decimal text or
     * NumberFormatException is thrown; with a repeated number the later entry replaces the earlier
     * one. For requests built in InfoConfirmActivity the keys are 1 to 5.
     */
    public SparseArray<BankShowUserEntity> getTxMap() {
        SparseArray<BankShowUserEntity> txMap = new SparseArray<>();
        for (BankShowUserEntity entity : txContent) {
            txMap.put(Integer.parseInt(entity.getNo()), entity);
        }
        return txMap;
    }

    public String getReType() {
        return reType;
    }

    public void setReType(String reType) {
        this.reType = reType;
    }

    public String getUrlCallBack() {
        return urlCallBack;
    }

    public void setUrlCallBack(String urlCallBack) {
        this.urlCallBack = urlCallBack;
    }

    public String getTxType() {
        return txType;
    }

    public void setTxType(String txType) {
        this.txType = txType;
    }

    public String getTxId() {
        return txId;
    }

    public void setTxId(String txId) {
        this.txId = txId;
    }

    public String getTxMac() {
        return txMac;
    }

    public void setTxMac(String txMac) {
        this.txMac = txMac;
    }

    public String getTxExpired() {
        return txExpired;
    }

    public void setTxExpired(String txExpired) {
        this.txExpired = txExpired;
    }

    public List<BankShowUserEntity> getTxContent() {
        return txContent;
    }

    public void setTxContent(List<BankShowUserEntity> txContent) {
        this.txContent = txContent;
    }
}
