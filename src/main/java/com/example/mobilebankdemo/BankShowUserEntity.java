package com.example.mobilebankdemo;

/**
 * One row of a sign request: its number, what it shows and its value.
 */
public class BankShowUserEntity {
    private String no;    //序号
    private String name;  //名称
    private String value; //内容

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
