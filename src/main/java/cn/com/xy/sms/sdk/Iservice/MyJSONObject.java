package cn.com.xy.sms.sdk.Iservice;

import org.json.JSONObject;

/**
 * One table row as built by ParseWatch.getJSONItem; json holds its cells ("t1", "t2").
 */
public class MyJSONObject {

    public JSONObject json = new JSONObject();
}
