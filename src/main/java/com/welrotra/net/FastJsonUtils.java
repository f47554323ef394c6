/*
 * Turns server JSON replies into bean objects with fastjson. ParserData reads retcode first and
 * maps the whole reply to the bean only when it equals 2000. For any other code it shows the
 * reply's msg as a short toast and returns null.
 */
package com.welrotra.net;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.welrotra.utils.ToastUtils;

import org.json.JSONObject;

public class FastJsonUtils {

    /**
     * 解析json字符串公共方法
     */
    public static <T> T ParserData(String respones, Class<T> t, Context context) throws Exception {
        T bean = null;
        // Throws if the reply is not a JSON object, or if it lacks an integer retcode or, on
        // failure, a msg.
        JSONObject jsonObject = new JSONObject(respones);
        int retcode = jsonObject.getInt("retcode");
        if (retcode == 2000) {
            bean = getBean(respones, t);
        } else {
            String msg = jsonObject.getString("msg");
            ToastUtils.showShort(context.getApplicationContext(), msg);
        }
        return bean;
    }

    public static <T> T getBean(String response, Class<T> tClass) {
        T t = null;
        if (response != null) {
            t = JSON.parseObject(response, tClass);
        }
        return t;
    }

}
