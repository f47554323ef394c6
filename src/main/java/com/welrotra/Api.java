/*
 * URL constants for the shop's server, each built by appending an endpoint path to one shared base
 * address.
 */
package com.welrotra;

public class Api {

    public static final String API = "http://shop.example/apicore/index.php/index";


    //首页页面banner
    public static final String HOME_BANNER = API + "/get_banners";
    //新品热销
    public static final String HOME_NEW = API + "/get_goods_best";

}
