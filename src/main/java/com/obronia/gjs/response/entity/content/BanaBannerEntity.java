/*
 * Serializable banner record whose public fields are set and read directly; it has no methods, so
 * id, sort and the location fields stay 0 until assigned.
 */
package com.obronia.gjs.response.entity.content;

import java.io.Serializable;

public class BanaBannerEntity implements Serializable {
    public int id;               //图片id
    public String clientId;
    public String imageUrl;    //图片地址
    public String jumpUrl;       //跳转地址
    public String desc;        //图片描述
    public String isShow;
    public String created;       //图片添加时间
    public int sort;             //排序
    public int location;
    public int showLocation;     //显示位置
}
