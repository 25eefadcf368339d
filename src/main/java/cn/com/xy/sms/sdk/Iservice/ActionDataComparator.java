package cn.com.xy.sms.sdk.Iservice;

import java.util.Comparator;

import org.json.JSONObject;

/**
 * Orders the action objects of an ADACTION array by their integer field "priority", higher
 * first; an action without it counts as 0. Equal priorities compare as 0, so a stable sort keeps
 * their input order.
 */
public class ActionDataComparator implements Comparator<JSONObject> {

    public int compare(JSONObject action1, JSONObject action2) {
        return Integer.compare(action2.optInt("priority", 0), action1.optInt("priority", 0));
    }
}
