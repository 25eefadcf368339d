package cn.com.xy.sms.sdk.Iservice;

import java.util.Map;

import org.json.JSONObject;

/**
 * The form callers use for a parser that turns one SMS's extracted fields into a watch card.
 */
public interface ParseWatchInterface {

    /**
     * Entry point: builds the card for the map's title_num, or null when none can be built.
     */
    JSONObject handerValueMap(Map<String, Object> valueMap);

    String getBubbleViewVersion(Map<String, Object> map);
}
