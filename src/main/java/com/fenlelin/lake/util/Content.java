/*
 * Integer codes for article categories, numbered 0 to 23 with no gaps or repeats and grouped under
 * the comments below. Every member is a public static final int, so the class holds no state.
 */
package com.fenlelin.lake.util;

/**
 * 文章种类
 */

public class Content {
    //活动种类
    public static final int HUODONGJILU = 0;
    //环保政策
    public static final int HUANBAOZHENGCE = 1;
    //科学普及
    public static final int KEPUJICUI = 2;
    //新闻动态
    public static final int XINWENDONGTAI = 3;
    //建筑
    public static final int JIANZHU = 4;
    //交通
    public static final int JIAOTONG=5;
    //污染种类
    public static final int WURANHUJIANLIANG = 6;
    //新能源
    public static final int XINNENGYUAN=7;
    //服务
    public static final int FUWU=8;
    //产业绿色化
    public static final int CHANYEDITAN = 9;

    //政策文件
    public static final int YEAR2015 = 10;
    public static final int YEAR2016 = 11;
    //国家节能减排
    public static final int GUOJIAJIENENG= 12;
    public static final int BAOTOUHANGYE = 13;
    public static final int LIUHUA =14;
    public static final int QITACHENGSHI = 15;

    //示范项目
    public static final int SHIFANQIYE = 16;
    public static final int SHIFANXIANGMU = 17;
    public static final int JIANCHULVSEHUA = 18;
    public static final int JIAOTONGQINGJIEHUA =19;
    public static final int WURANWUJIANLIANGHUA=20;
    public static final int XINNENGYUANLIYONGGUIMOHUA = 21;
    public static final int FUWUYEJIYUEHUA = 22;
    /**
     * 23 continues the sequence after the demonstration group rather than sitting next to the
     * other year codes, 10 and 11.
     */
    public static final int YEAR2017 = 23;


}
