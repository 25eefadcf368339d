/*
 * Builds the field map of one verification-code message, with title_num 17005 and two codes
 * separated by __ARR__, and prints the card that ParseWatch builds from it.
 */
import java.util.HashMap;
import java.util.Map;

import cn.com.xy.sms.sdk.Iservice.ParseWatch;
import cn.com.xy.sms.sdk.Iservice.ParseWatchInterface;

public class Example {

    public static void main(String[] args) {
        Map<String, Object> valueMap = new HashMap<String, Object>();
        valueMap.put("title_num", "17005");
        valueMap.put("traffic_verifycode_verifycode", "1234__ARR__5678");
        ParseWatchInterface parser = new ParseWatch();
        System.out.println(parser.handerValueMap(valueMap));
    }
}
