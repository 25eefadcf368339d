/*
 * JUnit Jupiter tests of ParseWatch, reached through the interface entry point handerValueMap and
 * through its public helpers. Field maps come from card() and from the fixed flight and train
 * fixtures, and each test checks the card's content or a null result. Several tests first call
 * parse on the shared parseWatch field and then call toFlightTicket, MEIZUFlight, MEIZUTrain,
 * addTitleContent or trainDataSparseness on that same instance. Those later calls work on what the
 * earlier parse produced, so the order of calls matters. The static date, time, list and trip
 * helpers are tested directly.
 */
package cn.com.xy.sms.sdk.Iservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

public class ParseWatchTest {

    /**
     * JUnit Jupiter creates a new test instance for each test method by default, so each test
     * starts with a fresh ParseWatch; within one test, follow-up calls see the result of the last
     * parse.
     */
    private final ParseWatch parseWatch = new ParseWatch();

    /**
     * A map for one card: title_num, then key and value pairs, each key under the card's prefix.
     */
    private static Map<String, Object> card(String titleNum, String prefix, Object... keyValues) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("title_num", titleNum);
        // keyValues is read in key and value pairs, so an odd count fails on the last key. For
        // example, card("17005", "traffic_verifycode_", "verifycode", "1234") gives the keys
        // title_num and traffic_verifycode_verifycode.
        for (int i = 0; i < keyValues.length; i += 2) {
            // An empty prefix stores the key unchanged, as nullResults does for title_num 99999.
            map.put(prefix + keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /**
     * Two flights in parallel lists: __ARR__ strings and "city;airport" arrays that share one
     * index. Index 0 is MU5101 from 上海 to 北京, and index 1 is CA1234 from 北京 to 广州.
     */
    private static Map<String, Object> flightCard() {
        return card("05001", "travel_issueairticket_",
                "flightnum_arr", "MU5101__ARR__CA1234",
                "from_place_arr_complex", new String[] { "上海;上海虹桥", "北京;北京首都" },
                "to_place_arr_complex", new String[] { "北京;北京首都", "广州;广州白云" },
                "departuredate_arr", "2014-08-08__ARR__2014-08-10",
                "departuretime_arr", "14:20__ARR__09:05",
                "airline", "东方航空", "ordernum_arr", "A100", "airticketnum_arr", "7812");
    }

    /**
     * Seats are nested as train, then carriage, then a StringBuffer holding the seat text, and the
     * _LIST key gives the train order. The date and time use Chinese units, so the tests can check
     * how they are normalised.
     */
    private static Map<String, Object> trainCard() {
        HashMap<String, StringBuffer> carriages = new HashMap<String, StringBuffer>();
        carriages.put("03车", new StringBuffer("12号上铺,2张"));
        LinkedHashMap<String, HashMap<String, StringBuffer>> seats =
                new LinkedHashMap<String, HashMap<String, StringBuffer>>();
        seats.put("G1", carriages);
        return card("05008", "travel_trainticketorder_",
                "train_seat_arr_complex", seats,
                "train_seat_arr_complex_LIST", Arrays.asList("G1"),
                "name_arr", "张三__ARR__李四", "departure_arr", "上海", "destination_arr", "北京",
                "departuredate_arr", "2014年8月8日", "departuretime_arr", "9时5分");
    }

    /**
     * Calls through the interface type so that the declared entry point is what gets tested, on
     * the shared instance that later calls in the same test reuse.
     */
    private JSONObject parse(Map<String, Object> map) {
        ParseWatchInterface parser = parseWatch;
        return parser.handerValueMap(map);
    }

    @Test
    public void verificationCodeCardTakesCallAsTitle() {
        // The codes are joined with a comma after the default word 验证码, so "1234__ARR__5678" gives
        // "验证码 1234,5678".
        JSONObject result = parse(card("17005", "traffic_verifycode_",
                "verifycode", "1234__ARR__5678"));
        assertEquals("验证码 1234,5678", result.getString("content"));
        assertEquals("17005", result.getString("title_num"));

        // A call value, here 动态码, replaces the default word in front of the code.
        JSONObject called = new ParseWatch().handerValueMap(card("17005", "traffic_verifycode_",
                "verifycode", "1234", "call", "动态码"));
        assertEquals("动态码 1234", called.getString("content"));
    }

    @Test
    public void bankCardShowsFirstRowWithMoneyRules() {
        // The expected output follows the currency: 人民币 gives a 元 suffix, USD gives a 美元 suffix,
        // and HKD is placed before the amount.
        assertEquals("金额：100元", new ParseWatch().handerValueMap(card("01001", "bank_trade_",
                "moneytype", "人民币", "money", "100", "balance", "50")).getString("content"));
        assertEquals("金额：100美元", new ParseWatch().handerValueMap(card("01001", "bank_trade_",
                "moneytype", "USD", "money", "100")).getString("content"));
        assertEquals("金额：HKD100", new ParseWatch().handerValueMap(card("01001", "bank_trade_",
                "moneytype", "HKD", "money", "100")).getString("content"));
        // Without an amount the next row, 余额, becomes the summary, in 元 by default.
        assertEquals("余额：50元", new ParseWatch().handerValueMap(card("01001", "bank_trade_",
                "balance", "50")).getString("content"));
    }

    @Test
    public void flightCardGivesOneSummaryPerFlight() {
        // One string per flight, with its fields joined by && and a trailing &&. Each city is the
        // part before ';', so 上海;上海虹桥 becomes 上海.
        JSONArray content = parse(flightCard()).getJSONArray("content");
        assertEquals(2, content.length());
        assertEquals("MU5101&&上海-北京&&2014-08-08&&14:20&&", content.getString(0));
        assertEquals("CA1234&&北京-广州&&2014-08-10&&09:05&&", content.getString(1));
    }

    @Test
    public void trainCardNormalisesDateAndTime() {
        // 2014年8月8日 is expected as 2014-08-08 and 9时5分 as 09:05, with the hour zero-padded.
        JSONArray content = parse(trainCard()).getJSONArray("content");
        assertEquals(1, content.length());
        assertEquals("G1&&上海-北京&&2014-08-08&&09:05&&", content.getString(0));
    }

    @Test
    public void hotelCardJoinsRowValues() {
        JSONObject result = parse(card("05015", "travel_hotelorder_", "hotelname", "如家",
                "roomtype", "大床房__ARR__双床房", "checkindate", "2014-08-08",
                "checkintime_arr", "14:00"));
        // The two room types are joined with a comma, and the check-in date and time are joined by
        // a space and followed by 入住.
        assertEquals("如家&&大床房,双床房&&2014-08-08 14:00入住", result.getString("content"));
    }

    @Test
    public void nullResults() {
        // Each map is expected to give null: an unknown title_num, an unknown code in the 17
        // range, an empty map, an ADACTION that is a JSON object rather than an array, a code of
        // "NULL", a flight with no flight number, and seats given as text instead of a map.
        assertNull(new ParseWatch().handerValueMap(card("99999", "", "code", "1234")));
        assertNull(new ParseWatch().handerValueMap(card("17999", "traffic_verifycode_",
                "verifycode", "1234")));
        assertNull(new ParseWatch().handerValueMap(new HashMap<String, Object>()));

        Map<String, Object> badAction = card("17005", "traffic_verifycode_", "verifycode", "1234");
        badAction.put("ADACTION", "{\"type\":\"a\"}");
        assertNull(new ParseWatch().handerValueMap(badAction));

        assertNull(new ParseWatch().handerValueMap(card("17005", "traffic_verifycode_",
                "verifycode", "NULL")));
        Map<String, Object> noFlightNumber = flightCard();
        noFlightNumber.remove("travel_issueairticket_flightnum_arr");
        assertNull(new ParseWatch().handerValueMap(noFlightNumber));
        Map<String, Object> seatsAsText = trainCard();
        seatsAsText.put("travel_trainticketorder_train_seat_arr_complex", "G1 03车12号");
        assertNull(new ParseWatch().handerValueMap(seatsAsText));
    }

    @Test
    public void bubbleViewVersion() {
        ParseWatchInterface parser = parseWatch;
        // The version is expected to be a fixed value even for a null map.
        assertEquals("20150619", parser.getBubbleViewVersion(null));
    }

    @Test
    public void toFlightTicketWritesEachFlight() throws Exception {
        // parse must run first, because toFlightTicket writes each flight into the result object
        // that parse returned.
        JSONObject result = parse(flightCard());
        parseWatch.toFlightTicket(Arrays.asList("MU 5101", "CA1234"),
                "2014-08-08__ARR__2014-08-10", "14:20__ARR__09:05",
                "2014-08-08__ARR__2014-08-10", "16:30__ARR__12:00");
        JSONObject second = result.getJSONObject("View_air_content_1");
        // "CA1234" gets the 航班 suffix, and "MU 5101" is expected without its space; the cities
        // come from flightCard's complex arrays.
        assertEquals("CA1234航班", second.getString("view_fight_number"));
        assertEquals("北京", second.getString("view_depart_city"));
        assertEquals("广州", second.getString("view_arrive_city"));
        assertEquals("2014-08-10", second.getString("view_depart_date"));
        assertEquals("12:00", second.getString("view_arrive_time"));
        assertEquals("MU5101航班", result.getJSONObject("View_air_content_0")
                .getString("view_fight_number"));
        // The flight numbers are joined with ';' in input order.
        assertEquals("MU5101;CA1234", result.getString("view_fight_number_list"));
    }

    @Test
    public void meizuFlightKeepsAtMostTwoRows() throws Exception {
        parse(flightCard());
        // MEIZUFlight reads the flight data of the preceding parse; here the numbers are expected
        // without the 航班 suffix.
        JSONObject result = parseWatch.MEIZUFlight();
        JSONObject first = result.getJSONObject("View_air_content_0");
        assertEquals("MU5101", first.getString("view_fight_number"));
        assertEquals("上海", first.getString("view_depart_city"));
        assertEquals("北京", first.getString("view_arrive_city"));
        assertEquals("广州", result.getJSONObject("View_air_content_1").getString("view_arrive_city"));
        // Row 0 carries the airline in t2 and row 1 carries the 订单号 label in t1; the flight card
        // gives two rows.
        JSONArray rows = result.getJSONArray("duoqu_table_data_horiz");
        assertEquals(2, rows.length());
        assertEquals("东方航空", rows.getJSONObject(0).getString("t2"));
        assertEquals("订单号", rows.getJSONObject(1).getString("t1"));
    }

    /**
     * Adds the action list to the train card, parses it, then reads MEIZUTrain's ADACTION, which
     * is a string holding a JSON array.
     */
    private JSONArray keptActions(String actions) throws Exception {
        Map<String, Object> map = trainCard();
        map.put("ADACTION", actions);
        parse(map);
        return new JSONArray(parseWatch.MEIZUTrain().getString("ADACTION"));
    }

    @Test
    public void meizuTrainKeepsTheHighestPriorityAction() throws Exception {
        // Priorities 1, 3 and 2 leave only b, which has the highest priority.
        JSONArray kept = keptActions("[{\"type\":\"a\",\"priority\":1},"
                + "{\"type\":\"b\",\"priority\":3},{\"type\":\"c\",\"priority\":2}]");
        assertEquals(1, kept.length());
        assertEquals("b", kept.getJSONObject(0).getString("type"));
    }

    @Test
    public void actionWithoutPriorityCountsAsZeroAndTiesKeepOrder() throws Exception {
        // c (0) and a (missing, so 0) tie above b (-1), and c is kept because it comes first in
        // the input.
        JSONArray kept = keptActions("[{\"type\":\"b\",\"priority\":-1},"
                + "{\"type\":\"c\",\"priority\":0},{\"type\":\"a\"}]");
        assertEquals("c", kept.getJSONObject(0).getString("type"));
    }

    @Test
    public void meizuTrainFillsEachTrainFromTheResult() throws Exception {
        parse(trainCard());
        JSONObject train = parseWatch.MEIZUTrain().getJSONObject("View_train_content_0");
        // The names are joined with a comma. The seat text 12号上铺,2张 is split, so the seat type is
        // 上铺,2张 and the carriage 03车 is joined with the seat number 12号.
        assertEquals("张三,李四", train.getString("view_name"));
        assertEquals("上铺,2张", train.getString("view_seat_type"));
        assertEquals("03车12号", train.getString("view_carriage_and_seat_number"));
    }

    @Test
    public void addTitleContentAppendsOnlyAPresentChannelName() throws Exception {
        Map<String, Object> map = card("17005", "traffic_verifycode_", "verifycode", "1234");
        map.put("view_type_name", "验证");
        map.put("view_title_name", "验证码");
        JSONObject result = parse(map);
        // Without view_channel_name the title is expected to stay 验证码.
        parseWatch.addTitleContent();
        assertEquals("验证码", result.getString("view_title_name"));

        // A new instance, because addTitleContent works on the result of that instance's own last
        // parse.
        ParseWatch withChannel = new ParseWatch();
        map.put("view_channel_name", "(银行)");
        JSONObject channelResult = withChannel.handerValueMap(map);
        withChannel.addTitleContent();
        assertEquals("验证码(银行)", channelResult.getString("view_title_name"));
        assertEquals("(银行)", channelResult.getString("view_channel_name"));
    }

    @Test
    public void dateAndTimeHelpers() throws Exception {
        // A full Chinese date becomes yyyy-MM-dd, and a month/day without a year becomes
        // zero-padded MM-dd.
        assertEquals("2014-08-08", ParseWatch.toSubstringDate("2014年8月8日"));
        assertEquals("08-08", ParseWatch.toSubstringDate("8/8"));
        assertEquals("09:30", ParseWatch.toSubstringTime("09时30分"));
        // A full-width colon is accepted, and single digits are padded, so 9：5 becomes 09:05.
        assertEquals("09:05", ParseWatch.toSubstringTime("9：5"));

        // The two-digit year 14 is expected as 2014, and the time 1420 is read as hour 14 and
        // minute 20.
        HashMap<String, Integer> parsed = ParseWatch.parseTimeStr("14年8月8日", "1420");
        assertEquals(Integer.valueOf(2014), parsed.get("year"));
        assertEquals(Integer.valueOf(8), parsed.get("mon"));
        assertEquals(Integer.valueOf(20), parsed.get("min"));
        HashMap<String, Integer> monthDay = ParseWatch.parseTimeStr("8月8日", "14点05");
        // A date without a year adds no year key, and in 14点05 the hour is taken from before 点.
        assertFalse(monthDay.containsKey("year"));
        assertEquals(Integer.valueOf(14), monthDay.get("hour"));
        // A two-digit year with dashes or dots keeps its month.
        assertEquals(Integer.valueOf(8), ParseWatch.parseTimeStr("14-08-08", "14:20").get("mon"));
        assertEquals(Integer.valueOf(8), ParseWatch.parseTimeStr("14.08.08").get("mon"));

        // Both the dashed and the compact eight-digit forms of the same date give 周五, and text
        // that is not a date gives an empty string.
        assertEquals("周五", ParseWatch.getTheWeek("2014-08-08"));
        assertEquals("周五", ParseWatch.getTheWeek("20140808"));
        assertEquals("", ParseWatch.getTheWeek("明天"));

        // 01/30 to 02/02 counts as 3 days, and a single date counts as 0.
        assertEquals(3, ParseWatch.getDates("01/30-02/02"));
        assertEquals(0, ParseWatch.getDates("01/30"));

        // Start and end are joined by 至, and an empty start leaves just the end.
        assertEquals("8:00至9:00", ParseWatch.getDurationTime("8:00", "9:00"));
        assertEquals("9:00", ParseWatch.getDurationTime("", "9:00"));
    }

    @Test
    public void listHelpers() {
        // The string is split on __ARR__, and "NULL" and blank entries are dropped; null gives an
        // empty list.
        assertEquals(Arrays.asList("A", "B"), ParseWatch.getList("A__ARR__NULL__ARR__ __ARR__B"));
        assertTrue(ParseWatch.getList(null).isEmpty());
        assertEquals(Arrays.asList("A", "B"), ParseWatch.stringToJOSNArray("A__ARR__NULL__ARR__B"));
        assertEquals(Arrays.asList("A"), ParseWatch.stringToJOSNArray("A"));
        // A blank value gives null rather than an empty array.
        assertNull(ParseWatch.stringToJOSNArray(" "));
        // The index counts the filtered entries, so index 1 skips NULL and gives B; index 2 is
        // past the end and gives null.
        assertEquals("B", ParseWatch.getContentInfoByIndex("A__ARR__NULL__ARR__B", 1));
        assertNull(ParseWatch.getContentInfoByIndex("A__ARR__B", 2));
    }

    @Test
    public void tripChecks() {
        String[] from = { "上海;上海虹桥" };
        // The check returns true when a field is missing: a city part of "NULL", an empty time, or
        // an empty flight number.
        assertFalse(ParseWatch.flightDataSparseness("MU5101", from, "2014-08-08", "14:20"));
        assertTrue(ParseWatch.flightDataSparseness("MU5101", new String[] { "NULL;虹桥" },
                "2014-08-08", "14:20"));
        assertTrue(ParseWatch.flightDataSparseness("MU5101", from, "2014-08-08", ""));
        assertTrue(ParseWatch.flightDataSparseness("", from, "2014-08-08", "14:20"));

        Map<String, Object> map = trainCard();
        parse(map);
        // The method is called after parse on the shared instance and is given key suffixes
        // without the card prefix. arrivaltime_arr is not in the map, so it returns true.
        assertFalse(parseWatch.trainDataSparseness(map, "departuredate_arr", "departuretime_arr",
                "train_seat_arr_complex_LIST"));
        assertTrue(parseWatch.trainDataSparseness(map, "departuredate_arr", "arrivaltime_arr",
                "train_seat_arr_complex_LIST"));
        // A list holding one empty train number also returns true.
        map.put("travel_trainticketorder_train_seat_arr_complex_LIST", Arrays.asList(""));
        assertTrue(parseWatch.trainDataSparseness(map, "departuredate_arr", "departuretime_arr",
                "train_seat_arr_complex_LIST"));
    }
}
