/*
 * Holds endpoint URL constants: BASE_URL serves the local station lookup and BASE_FROM_TO the
 * route search, each already carrying a key parameter.
 */
package com.velderio.ctqc;

public class BaseUrl {
    /**
     * 请求汽车票的所有列表数据
     */
    public static final String BASE_URL = "http://op.juhe.cn/onebox/bus/query?key=YOUR_JUHE_APP_KEY";
    public static final String BASE_FROM_TO = "http://op.juhe.cn/onebox/bus/query_ab?key=YOUR_JUHE_APP_KEY";

    public static final String IS_SHOW_AD = "http://api.ads.example/Totallog/responsejs";

}
