/*
 * Turns a map of already-extracted message fields into the JSONObject that describes one display
 * card: labelled rows, a one-line summary, a trimmed action list and view settings. handerValueMap
 * stores the map and title_num, then dispatches on the title number's first two characters to a
 * category handler. That handler sets mKeyPrefix, builds {t1,t2} rows through getStringByType,
 * getJSONItem and addToHorizArr, and stores the summary from getContentValue; a missing summary
 * makes the result null. Every field is read as mKeyPrefix plus a key, and list-like fields arrive
 * as one string joined by "__ARR__" with "NULL" in empty slots, which the split and clean helpers
 * undo. The builders all write into the shared mJsonObject and row arrays, so handerValueMap has
 * to run first: the train, flight and table builders read mValueMap and mKeyPrefix. The static
 * helpers normalize dates, times, weekdays, amounts and seat text from their arguments alone.
 */
package cn.com.xy.sms.sdk.Iservice;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The result and row arrays are fields that only grow and are never reset, so a second map given
 * to the same instance would see the rows already collected for the first.
 */
public class ParseWatch implements ParseWatchInterface {

    /**
     * Separator between the values of a list-like field, so "A__ARR__B" holds A and B. It is
     * passed both to String.replace and, as a regex, to split and replaceAll; it has no regex
     * metacharacters, so both treat it literally.
     */
    public static final String SPILT = "__ARR__";
    /**
     * Placeholder for an empty slot in a list-like field. The clean-up helpers strip it wherever
     * it occurs, so a real value that contains these four letters loses them too. isNull also
     * treats a lone "null" in any letter case as blank.
     */
    public static final String NULL = "NULL";
    /**
     * The result being built. Handlers and builders put into it directly and return this same
     * object, and a handler sets it to null when no summary can be made.
     */
    private JSONObject mJsonObject = new JSONObject();
    /**
     * Input fields, set by handerValueMap. Every lookup reads mKeyPrefix plus a key from it, and
     * the card builder for a single flight also writes record fields back into it.
     */
    private Map<String, Object> mValueMap = null;
    /**
     * Title number taken from the map; its leading characters choose the handler in handerValueMap
     * and the summary format in getContentValue.
     */
    private String mTitleNum = null;
    /**
     * Category prefix put in front of every key, so with "bank_trade_" the key "money" reads
     * "bank_trade_money". Each handler assigns it before its first lookup; the handler for "00000"
     * sets it to "" so keys are read as given.
     */
    private String mKeyPrefix = null;
    /**
     * Per-leg summary strings built by the 05 travel handlers. The same array is stored again as
     * content after each leg, so content always holds the legs finished so far.
     */
    private JSONArray jsonArrayPlaneAndTrain = null;
    /**
     * The flight or train leg being built. getContentValue reads whatever this holds, so each loop
     * step fills it before asking for the summary.
     */
    private JSONObject jsonObjectPlaneAndTrain = null;
    private JSONArray mFixationArr;//固定垂直内容
    /**
     * Each row is a JSON object with t1 as label and t2 as value. The array is created on the
     * first kept row, so null means no row survived; getContentValue summarizes from it for bank,
     * hotel and code cards.
     */
    private JSONArray mHorizArr;//水平内容
    private JSONArray mVertArr;//垂直内容
    private JSONArray mTVertArr;//两列垂直内容

    /**
     * Conditions for getSpecialGroupKeyNotNullValue: the number of positive values must equal,
     * exceed or fall below a given count.
     */
    private static final String TYPE_COUNT_ET = "等于";
    private static final String TYPE_COUNT_GT = "大于";
    private static final String TYPE_COUNT_LT = "小于";
    /**
     * Conditions for getSpecialKeyNotNullValue (all blank, at least one blank, none blank, at
     * least one present), compared with equals; any other string makes it return false.
     */
    private static final String allNull = "都为空";
    private static final String haveOneIsNull = "有一个为空";
    private static final String allNotNull = "都不为空";
    private static final String haveOneIsNotNull = "有一个不为空";

    /**
     * Format codes for getStringByType and getJSONItem. They share one int space with the join
     * modes further down, so TYPE_COMBINE_KEYS_NO_BLANK and TYPE_ADD_NEWLINE are both 2; the join
     * modes are only passed to combineString, while getStringByType switches on these codes.
     */
    private final static int TYPE_COMBINE_KEYS = 1;
    private final static int TYPE_COMBINE_KEYS_NO_BLANK = 2;
    private final static int TYPE_COMBINE_KEYS_NEWLINE = 3;
    private final static int TYPE_MONEY = 4;
    private final static int TYPE_TIME = 5;
    private final static int TYPE_DURATION_TIME = 6;//持续时间
    private final static int TYPE_REPLACE_KEY = 7;
    private final static int TYPE_DEFAULT = 8;
    private final static int TYPE_DEFAULT_BLACK = 9;
    private final static int TYPE_ADD_STAR = 10;
    private final static int TYPE_REPLACE_ARR = 11;//在数组用某某替换__ARR__ 
    private final static int TYPE_ARRAY = 12;
    private final static int TYPE_REPLACE_ARR_ARRAY = 13;
    private final static int TYPE_FLIGHT_NUM = 14;
    private final static int TYPE_CHECK = 15;
    private final static int TYPE_TRAIN_SEAT = 16;
    private final static int TYPE_FLIGHT_SEAT = 17;
    private final static int TYPE_GET_VALUE_ONE = 18;
    private final static int TYPE_REPLACE_NAME = 19;
    private final static int TYPE_ADDRESS = 20;
    private final static int TYPE_COMBINE_KEYS_ONE_NEW_LINE = 21;
    private final static int TYPE_TRAIN_SEAT_EXTEND = 22;
    private final static int TYPE_FLIGHT_SEAT_EXTEND = 23;
    private final static int TYPE_TITLE = 24;
    private final static int TYPE_GET_ONE_MONEY = 25;
    private final static int TYPE_FLIGHT_PLACE_ARR_COMPLEX = 26;
    private final static int TYPE_COMBINE_KEYS_ARR = 27;
    /**
     * Gates stack-trace printing in some catch blocks; other catches print regardless of it.
     */
    private static boolean openLog = false;

    /**
     * Orders parsed actions in filterActionData before the first maxCount are kept; one instance
     * is shared by all ParseWatch objects.
     */
    private static ActionDataComparator mActionDataComparator = new ActionDataComparator();
    
    /**
     * Join modes for combineString: nothing, a space or CRLF between non-blank pieces.
     */
    private final static int TYPE_NO_BLANK = 0;
    private final static int TYPE_ADD_NEWLINE = 2;
    private final static int TYPE_ADD_BLANK = 1;

    /**
     * Shared sentinel for an empty row. getJSONItem returns it instead of a new object when the
     * title or value is blank, and each addTo method drops it by identity, so its json is never
     * written to.
     */
    private static MyJSONObject mNoReturn = new MyJSONObject();

    /**
     * Returns null when title_num is missing or not a String, when ADACTION is not a JSON array,
     * when no handler matches the prefix, or when a handler throws; otherwise it returns the
     * handler's result.
     */
    public JSONObject handerValueMap(Map<String, Object> valueMap) {
        try {
            mValueMap = valueMap;
            // Stored in the result before dispatch. A non-String value throws ClassCastException
            // into the first catch and the call returns null.
            mTitleNum = (String) valueMap.get("title_num");
            mJsonObject.put("title_num", mTitleNum);
            String actionData = (String) valueMap.get("ADACTION");
            // A present ADACTION must parse as a JSON array or the whole call returns null; a
            // blank one is stored as an empty string.
            if(!isNull(actionData)) {
                JSONArray aArr = new JSONArray(actionData);
                mJsonObject.put("ADACTION", aArr);
            }else {
                mJsonObject.put("ADACTION", "");
            }
        } catch (Throwable e) {
            return null;
        }
        try {
            // A null title number throws NullPointerException here, which the second catch turns
            // into a null result. Each branch tests two characters, and the handler then checks
            // the full five-character number and returns null for any other.
            if (mTitleNum.startsWith("08")) {
                return handerValueMap08();
            } else if (mTitleNum.startsWith("17")) {
                return handerValueMap17();
            } else if (mTitleNum.startsWith("04")) {
                return handerValueMap04();
            } else if (mTitleNum.startsWith("05")) {
                return handerValueMap05();
            } else if (mTitleNum.startsWith("15")) {
                return handerValueMap15();
            } else if (mTitleNum.startsWith("16")) {
                return handerValueMap16();
            } else if (mTitleNum.startsWith("13")) {
                return handerValueMap13();
            } else if (mTitleNum.startsWith("00")) {
                return handerValueMap00();
            } else if (mTitleNum.startsWith("01")) {
                return handerValueMap01();
            } else if (mTitleNum.startsWith("02")) {
                return handerValueMap02();
            } else if (mTitleNum.startsWith("12")) {
                return handerValueMap12();
            } else if (mTitleNum.startsWith("03")) {
                return handerValueMap03();
            }
        } catch (Exception e) {
            if (openLog) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Verification-code card for one title number: one row, then the summary. Returns null when
     * the number does not match or no summary results.
     */
    private JSONObject handerValueMap17() throws JSONException {
        if (mTitleNum.startsWith("17005")) {
            mKeyPrefix = "traffic_verifycode_";
            mJsonObject.put("view_title_name", "验证码");
            // Row title is the "call" field when present and 验证码 (verification code) otherwise.
            // The value is verifycode with separators turned into commas;
            // TYPE_COMBINE_KEYS_NO_BLANK over that single value only strips leftover separators
            // and NULL marks, so "123456" stays "123456".
            addToHorizArr(getJSONItem(TYPE_COMBINE_KEYS_NO_BLANK, getStringByType(TYPE_REPLACE_KEY,
                    "call", "验证码"), getStringByType(TYPE_REPLACE_ARR, "verifycode", ",")));
            // getContentValue gives "title code" only when exactly one row exists, else null.
            // Putting null removes the key under org.json, and the second call recomputes the same
            // value to decide whether the whole result becomes null.
            mJsonObject.put("content", getContentValue());
            if (getContentValue() == null) {
                mJsonObject = null;
            }
        } else {
            return null;
        }
        return mJsonObject;
    }

    /**
     * Same one-row verification-code card as handerValueMap17, with its own title number and key
     * prefix.
     */
    private JSONObject handerValueMap12() throws JSONException {
        if (mTitleNum.startsWith("12003")) {
            mKeyPrefix = "internet_verifycode_";
            mJsonObject.put("view_title_name", "验证码");
            addToHorizArr(getJSONItem(TYPE_COMBINE_KEYS_NO_BLANK, getStringByType(TYPE_REPLACE_KEY,
                    "call", "验证码"), getStringByType(TYPE_REPLACE_ARR, "verifycode", ",")));
            mJsonObject.put("content", getContentValue());
            if (getContentValue() == null) {
                mJsonObject = null;
            }
        } else {
            return null;
        }
        return mJsonObject;
    }

    /**
     * Same one-row verification-code card, for the 03015 title number and its prefix.
     */
    private JSONObject handerValueMap03() throws JSONException {
        if (mTitleNum.startsWith("03015")) {
            mKeyPrefix = "ebank_verifycode_";
            mJsonObject.put("view_title_name", "验证码");
            addToHorizArr(getJSONItem(TYPE_COMBINE_KEYS_NO_BLANK, getStringByType(TYPE_REPLACE_KEY,
                    "call", "验证码"), getStringByType(TYPE_REPLACE_ARR, "verifycode", ",")));
            mJsonObject.put("content", getContentValue());
            if (getContentValue() == null) {
                mJsonObject = null;
            }
        } else {
            return null;
        }
        return mJsonObject;
    }

    /**
     * Same card, but TYPE_DEFAULT makes getJSONItem take its first value as the value itself, so
     * the row title is always 验证码 and the "call" field is not consulted.
     */
    private JSONObject handerValueMap04() throws JSONException {
        if (mTitleNum.startsWith("04010")) {
            mKeyPrefix = "company_verifycode_";
            mJsonObject.put("view_title_name", "验证码");
            addToHorizArr(getJSONItem(TYPE_DEFAULT, "验证码",
                    getStringByType(TYPE_REPLACE_ARR, "verifycode", ",")));
            mJsonObject.put("content", getContentValue());
            if (getContentValue() == null) {
                mJsonObject = null;
            }
        } else {
            return null;
        }
        return mJsonObject;
    }

    /**
     * Same one-row verification-code card, for the 15003 title number.
     */
    private JSONObject handerValueMap15() throws JSONException {
        if (mTitleNum.startsWith("15003")) {
            mKeyPrefix = "ticket_verifycode_";
            mJsonObject.put("view_title_name", "验证码");
            addToHorizArr(getJSONItem(TYPE_COMBINE_KEYS_NO_BLANK, getStringByType(TYPE_REPLACE_KEY,
                    "call", "验证码"), getStringByType(TYPE_REPLACE_ARR, "verifycode", ",")));
            mJsonObject.put("content", getContentValue());
            if (getContentValue() == null) {
                mJsonObject = null;
            }
        } else {
            return null;
        }
        return mJsonObject;
    }

    /**
     * Same one-row verification-code card, for the 16002 title number.
     */
    private JSONObject handerValueMap16() throws JSONException {
        if (mTitleNum.startsWith("16002")) {
            mKeyPrefix = "medical_verifycode_";
            mJsonObject.put("view_title_name", "验证码");
            addToHorizArr(getJSONItem(TYPE_COMBINE_KEYS_NO_BLANK, getStringByType(TYPE_REPLACE_KEY,
                    "call", "验证码"), getStringByType(TYPE_REPLACE_ARR, "verifycode", ",")));
            mJsonObject.put("content", getContentValue());
            if (getContentValue() == null) {
                mJsonObject = null;
            }
        } else {
            return null;
        }
        return mJsonObject;
    }

    /**
     * Same one-row verification-code card, for the 13004 title number.
     */
    private JSONObject handerValueMap13() throws JSONException {
        if (mTitleNum.startsWith("13004")) {
            mKeyPrefix = "ecommerce_verifycode_";
            mJsonObject.put("view_title_name", "验证码");
            addToHorizArr(getJSONItem(TYPE_COMBINE_KEYS_NO_BLANK, getStringByType(TYPE_REPLACE_KEY,
                    "call", "验证码"), getStringByType(TYPE_REPLACE_ARR, "verifycode", ",")));
            mJsonObject.put("content", getContentValue());
            if (getContentValue() == null) {
                mJsonObject = null;
            }
        } else {
            return null;
        }
        return mJsonObject;
    }

    /**
     * Reads verifycode_arr rather than verifycode and titles the card 手机验证码 (phone verification
     * code); otherwise the same single row and summary.
     */
    private JSONObject handerValueMap08() throws JSONException {
        if (mTitleNum.startsWith("08104")) {
            mKeyPrefix = "groupbuying_phoneverifycode_";
            mJsonObject.put("view_title_name", "手机验证码");
            addToHorizArr(getJSONItem(TYPE_COMBINE_KEYS_NO_BLANK, getStringByType(TYPE_REPLACE_KEY,
                    "call", "验证码"), getStringByType(TYPE_REPLACE_ARR, "verifycode_arr", ",")));
            mJsonObject.put("content", getContentValue());
            if (getContentValue() == null) {
                mJsonObject = null;
            }
        } else {
            return null;
        }
        return mJsonObject;
    }

    /**
     * Flight, train, hotel and code cards under the 05 prefix. The flight and train branches only
     * build legs when the required fields are present; when they are not, no content is put and,
     * on a fresh instance, getContentValue finds no leg and yields null, so the result becomes
     * null.
     */
    private JSONObject handerValueMap05() throws JSONException {
        if (mTitleNum.startsWith("05001")) {
            mKeyPrefix = "travel_issueairticket_";
            mJsonObject.put("view_title_name", "机票出票");
            // All four keys must be present; getSpecialKeyNotNullValue counts non-blank strings
            // and non-empty arrays, lists and LinkedHashMaps.
            if (getSpecialKeyNotNullValue(allNotNull, "flightnum_arr",
                    "from_place_arr_complex", "departuredate_arr", "departuretime_arr")) {
                // Writes content itself, one summary per flight; its return value is not needed
                // because it fills the shared mJsonObject.
                TOSWATCH_05_PLANE();
                if (getContentValue() == null) {
                    mJsonObject = null;
                }
            } else {
                if (getContentValue() == null) {
                    mJsonObject = null;
                }
            }

        } else if (mTitleNum.startsWith("05003")) {
            // Booking card uses the same four flight fields and the same leg builder as the
            // ticket-issue card above.
            mKeyPrefix = "travel_bookairticket_";
            mJsonObject.put("view_title_name", "机票预订成功");

            if (getSpecialKeyNotNullValue(allNotNull, "flightnum_arr", "from_place_arr_complex",
                    "departuretime_arr", "departuredate_arr")) {
                TOSWATCH_05_PLANE();
                if (getContentValue() == null) {
                    mJsonObject = null;
                }
            } else {
                if (getContentValue() == null) {
                    mJsonObject = null;
                }
            }

        } else if (mTitleNum.startsWith("05008")) {
            mKeyPrefix = "travel_trainticketorder_";
            mJsonObject.put("view_title_name", "火车票订单");
            // train_seat_arr_complex counts only when it is a non-empty map; the same key holding
            // a String is treated as blank by getSpecialKeyNotNullValue.
            if (getSpecialKeyNotNullValue(allNotNull, "train_seat_arr_complex", "departure_arr",
                    "departuredate_arr")) {
                // Writes content itself, one summary per train taken from the _LIST entry.
                TOSWATCH_05_TRAIN();
                if (getContentValue() == null) {
                    mJsonObject = null;
                }
            } else {
                if (getContentValue() == null) {
                    mJsonObject = null;
                }
            }
        } else if (mTitleNum.startsWith("05009")) {
            // Payment card: same three required fields and the same train leg builder as the order
            // card.
            mKeyPrefix = "travel_trainticketpayment_";
            mJsonObject.put("view_title_name", "火车票支付成功");
            if (getSpecialKeyNotNullValue(allNotNull, "train_seat_arr_complex", "departure_arr",
                    "departuredate_arr")) {
                TOSWATCH_05_TRAIN();
                if (getContentValue() == null) {
                    mJsonObject = null;
                }
            } else {
                if (getContentValue() == null) {
                    mJsonObject = null;
                }
            }
        } else if (mTitleNum.startsWith("05014")) {
            // Purchase card: same three required fields and the same train leg builder.
            mKeyPrefix = "op_buytrainticketsuccessfully_";
            mJsonObject.put("view_title_name", "火车票购票成功");
            if (getSpecialKeyNotNullValue(allNotNull, "train_seat_arr_complex", "departure_arr",
                    "departuredate_arr")) {
                TOSWATCH_05_TRAIN();
                if (getContentValue() == null) {
                    mJsonObject = null;
                }
            } else {
                if (getContentValue() == null) {
                    mJsonObject = null;
                }
            }

        } else if( mTitleNum.startsWith("05015")){
            mKeyPrefix = "travel_hotelorder_";
            mJsonObject.put("view_title_name", "酒店订单");
            // Hotel card adds up to three rows when the hotel name is present; getContentValue
            // then joins their values with && and marks the check-in row with 入住 (check in).
            if (getSpecialKeyNotNullValue(allNotNull, "hotelname")) {
                addToHorizArr(getJSONItem(TYPE_DEFAULT, "酒店",
                        getStringByType(TYPE_DEFAULT, "hotelname")));
                addToHorizArr(getJSONItem(TYPE_DEFAULT, "房型",
                        getStringByType(TYPE_REPLACE_ARR, "roomtype", ",")));
                // TYPE_TIME pairs check-in dates and times through getTime, so one date and two
                // times give "date t1-t2".
                addToHorizArr(getJSONItem(TYPE_TIME, "入住时间",
                        getStringByType(TYPE_DEFAULT, "checkindate"),
                        getStringByType(TYPE_DEFAULT, "checkintime_arr")));

                mJsonObject.put("content", getContentValue());
                if (getContentValue() == null) {
                    mJsonObject = null;
                }
            } else {
                // Without a hotel name no row is added, so the summary and therefore the result
                // are null on a fresh instance.
                mJsonObject.put("content", getContentValue());
                if (getContentValue() == null) {
                    mJsonObject = null;
                }
            }
        } else if (mTitleNum.startsWith("05035")) {
            // Travel verification code; getContentValue's 05 branch gives it the same "title code"
            // form as the other code cards.
            mKeyPrefix = "travel_verifycode_";
            mJsonObject.put("view_title_name", "验证码");
            addToHorizArr(getJSONItem(TYPE_COMBINE_KEYS_NO_BLANK, getStringByType(TYPE_REPLACE_KEY,
                    "call", "验证码"), getStringByType(TYPE_REPLACE_ARR, "verifycode", ",")));
            mJsonObject.put("content", getContentValue());
            if (getContentValue() == null) {
                mJsonObject = null;
            }
        } else {
            return null;
        }
        return mJsonObject;
    }

    /**
     * Reads each key's raw object and applies a count rule; for example allNotNull with three keys
     * is true only when getNotNullValueCount counts all three.
     */
    private boolean getSpecialKeyNotNullValue(String condition, String... keys)
            throws JSONException {
        Object[] values = new Object[keys.length];
        int i = 0;

        for (String key : keys) {
            values[i] = getObjectByType(key);
            // A String under train_seat_arr_complex is replaced by "" so only the structured map
            // form can count as present.
            if (key.equals("train_seat_arr_complex") && (values[i] instanceof String)) {
                values[i] = "";
            }
            i++;
        }
        int notNullCnt = getNotNullValueCount(values);
        if (condition.equals(haveOneIsNull)) {
            return notNullCnt < values.length;
        } else if (condition.equals(allNull)) {
            return notNullCnt == 0;
        } else if (condition.equals(allNotNull)) {
            return notNullCnt == values.length;
        } else if (condition.equals(haveOneIsNotNull)) {
            return notNullCnt > 0;
        }

        // Unknown condition strings give false.
        return false;
    }

    private JSONObject handerValueMap00() throws JSONException {
        // The empty prefix means the key "code" is read from the map exactly as named.
        if (mTitleNum.startsWith("00000")) {
            mKeyPrefix = "";
            mJsonObject.put("view_title_name", "验证码");
            addToHorizArr(getJSONItem(TYPE_DEFAULT, "验证码", getStringByType(TYPE_DEFAULT,
                    "code")));
            mJsonObject.put("content", getContentValue());
            if (getContentValue() == null) {
                mJsonObject = null;
            }
        } else {
            return null;
        }
        return mJsonObject;
    }

    /**
     * Bank cards: each branch adds money rows in a fixed order, and getContentValue uses only the
     * first kept row as "label：value", so row order decides the summary.
     */
    private JSONObject handerValueMap01() throws JSONException {
        if (mTitleNum.startsWith("01001")) {
            mKeyPrefix = "bank_trade_";
            mJsonObject.put("view_title_name", "银行卡交易");
            // TYPE_GET_ONE_MONEY keeps the first non-blank of three formatted amounts: money, then
            // money2, then curmoney1. Each comes from getMoney, so moneytype 人民币 with money 100
            // gives "100元", while a blank amount gives "" and is passed over.
            addToHorizArr(getJSONItem(TYPE_GET_ONE_MONEY, "金额", getStringByType(TYPE_MONEY,
                    getStringByType(TYPE_DEFAULT, "moneytype"), getStringByType(TYPE_DEFAULT,
                            "money"), getStringByType(TYPE_DEFAULT, "unit")), getStringByType(
                    TYPE_MONEY, getStringByType(TYPE_DEFAULT, "moneytype2"), getStringByType(
                            TYPE_DEFAULT, "money2"), getStringByType(TYPE_DEFAULT, "unit2")),
                    getStringByType(TYPE_MONEY, getStringByType(TYPE_DEFAULT, "moneytype"),
                            getStringByType(TYPE_DEFAULT, "curmoney1"), getStringByType(
                                    TYPE_DEFAULT, "unit"))));
            // Rows whose amount is blank are dropped by getJSONItem, so the later rows just move
            // up.
            addToHorizArr(getJSONItem(TYPE_MONEY, "余额", getStringByType(TYPE_DEFAULT, "moneytype"),
                    getStringByType(TYPE_DEFAULT, "balance"), getStringByType(TYPE_DEFAULT, "unit")));
            addToHorizArr(getJSONItem(TYPE_MONEY, "可用余额",
                    getStringByType(TYPE_DEFAULT, "moneytype"),
                    getStringByType(TYPE_DEFAULT, "availablebalance"),
                    getStringByType(TYPE_DEFAULT, "unit")));
            addToHorizArr(getJSONItem(TYPE_MONEY, "剩余额度",
                    getStringByType(TYPE_DEFAULT, "moneytype"),
                    getStringByType(TYPE_DEFAULT, "creditmoney"),
                    getStringByType(TYPE_DEFAULT, "unit")));
            mJsonObject.put("content", getContentValue());
            if (getContentValue() == null) {
                mJsonObject = null;
            }
        } else if (mTitleNum.startsWith("01002")) {
            // Online trade card: the verification code row comes first, so when a code is present
            // it becomes the summary instead of the amount.
            mKeyPrefix = "bank_etrade_";
            mJsonObject.put("view_title_name", "网上交易");

            addToHorizArr(getJSONItem(TYPE_DEFAULT, "验证码", getStringByType(TYPE_REPLACE_ARR,
                    "verifycode", ",")));
            addToHorizArr(getJSONItem(TYPE_MONEY, "金额", getStringByType(TYPE_DEFAULT, "moneytype"),
                    getStringByType(TYPE_DEFAULT, "money"), getStringByType(TYPE_DEFAULT, "unit")));
            addToHorizArr(getJSONItem(TYPE_MONEY, "余额", getStringByType(TYPE_DEFAULT, "moneytype"),
                    getStringByType(TYPE_DEFAULT, "balance"), getStringByType(TYPE_DEFAULT, "unit")));

            mJsonObject.put("content", getContentValue());
            if (getContentValue() == null) {
                mJsonObject = null;
            }
        } else if (mTitleNum.startsWith("01003")) {
            // Credit-card bill: each amount row tries the first currency fields (moneytype1,
            // unit1) and then the second (moneytype2, unit2) through TYPE_GET_ONE_MONEY.
            mKeyPrefix = "bank_cardbill_";
            mJsonObject.put("view_title_name", "信用卡账单");
            // The bill amount is the first row, so it drives the summary when either currency has
            // a value.
            addToHorizArr(getJSONItem(TYPE_GET_ONE_MONEY, "账单金额", getStringByType(TYPE_MONEY,
                    getStringByType(TYPE_DEFAULT, "moneytype1"), getStringByType(TYPE_DEFAULT,
                            "curmoney1"), getStringByType(TYPE_DEFAULT, "unit1")),
                    getStringByType(TYPE_MONEY, getStringByType(TYPE_DEFAULT, "moneytype2"),
                            getStringByType(TYPE_DEFAULT, "curmoney2"), getStringByType(
                                    TYPE_DEFAULT, "unit2"))));
            addToHorizArr(getJSONItem(TYPE_GET_ONE_MONEY, "最低还款额", getStringByType(TYPE_MONEY,
                    getStringByType(TYPE_DEFAULT, "moneytype1"), getStringByType(TYPE_DEFAULT,
                            "curlowmoney1"), getStringByType(TYPE_DEFAULT, "unit1")),
                    getStringByType(TYPE_MONEY, getStringByType(TYPE_DEFAULT, "moneytype2"),
                            getStringByType(TYPE_DEFAULT, "curlowmoney2"), getStringByType(
                                    TYPE_DEFAULT, "unit2"))));
            addToHorizArr(getJSONItem(TYPE_MONEY, "欠款总数",
                    getStringByType(TYPE_DEFAULT, "moneytype1"),
                    getStringByType(TYPE_DEFAULT, "totalarrears"),
                    getStringByType(TYPE_DEFAULT, "unit1")));
            addToHorizArr(getJSONItem(TYPE_GET_ONE_MONEY, "剩余还款额", getStringByType(TYPE_MONEY,
                    getStringByType(TYPE_DEFAULT, "moneytype1"), getStringByType(TYPE_DEFAULT,
                            "remainmoney1"), getStringByType(TYPE_DEFAULT, "unit1")),
                    getStringByType(TYPE_MONEY, getStringByType(TYPE_DEFAULT, "moneytype2"),
                            getStringByType(TYPE_DEFAULT, "remainmoney2"), getStringByType(
                                    TYPE_DEFAULT, "unit2"))));
            addToHorizArr(getJSONItem(TYPE_MONEY, "可分期金额",
                    getStringByType(TYPE_DEFAULT, "moneytype1"),
                    getStringByType(TYPE_DEFAULT, "permitsepmoney"),
                    getStringByType(TYPE_DEFAULT, "unit1")));
            mJsonObject.put("content", getContentValue());
            if (getContentValue() == null) {
                mJsonObject = null;
            }
        } else if (mTitleNum.startsWith("01004")) {
            // Repayment card: the repaid amount falls back from money to money2; the remaining
            // rows use the first currency only.
            mKeyPrefix = "bank_cardclear_";
            mJsonObject.put("view_title_name", "信用卡还款");
            addToHorizArr(getJSONItem(TYPE_GET_ONE_MONEY, "还款金额", getStringByType(TYPE_MONEY,
                    getStringByType(TYPE_DEFAULT, "moneytype"), getStringByType(TYPE_DEFAULT,
                            "money"), getStringByType(TYPE_DEFAULT, "unit")),
                    getStringByType(TYPE_MONEY, getStringByType(TYPE_DEFAULT, "moneytype2"),
                            getStringByType(TYPE_DEFAULT, "money2"), getStringByType(
                                    TYPE_DEFAULT, "unit2"))));
            addToHorizArr(getJSONItem(TYPE_MONEY, "应扣金额",
                    getStringByType(TYPE_DEFAULT, "moneytype"),
                    getStringByType(TYPE_DEFAULT, "deductmoney"),
                    getStringByType(TYPE_DEFAULT, "unit")));
            addToHorizArr(getJSONItem(TYPE_MONEY, "未还金额",
                    getStringByType(TYPE_DEFAULT, "moneytype"),
                    getStringByType(TYPE_DEFAULT, "unpaid"),
                    getStringByType(TYPE_DEFAULT, "unit")));
            addToHorizArr(getJSONItem(TYPE_MONEY, "最低还款额",
                    getStringByType(TYPE_DEFAULT, "moneytype"),
                    getStringByType(TYPE_DEFAULT, "lowmoney"),
                    getStringByType(TYPE_DEFAULT, "unit")));
            addToHorizArr(getJSONItem(TYPE_MONEY, "余额", getStringByType(TYPE_DEFAULT, "moneytype"),
                    getStringByType(TYPE_DEFAULT, "balance"), getStringByType(TYPE_DEFAULT, "unit")));
            addToHorizArr(getJSONItem(TYPE_MONEY, "可用额度",
                    getStringByType(TYPE_DEFAULT, "moneytype"),
                    getStringByType(TYPE_DEFAULT, "creditmoney"),
                    getStringByType(TYPE_DEFAULT, "unit")));
            mJsonObject.put("content", getContentValue());
            if (getContentValue() == null) {
                mJsonObject = null;
            }
        } else if (mTitleNum.startsWith("01009")) {
            // Instalment card: every row uses the same moneytype and unit fields, so the summary
            // is the first non-blank of total, current, remaining and trade amounts.
            mKeyPrefix = "bank_cardsep_";
            mJsonObject.put("view_title_name", "分期付款");
            addToHorizArr(getJSONItem(TYPE_MONEY, "分期金额", getStringByType(TYPE_DEFAULT, "moneytype"),
                    getStringByType(TYPE_DEFAULT, "totalamount"),
                    getStringByType(TYPE_DEFAULT, "unit")));
            addToHorizArr(getJSONItem(TYPE_MONEY, "本期还款额",
                    getStringByType(TYPE_DEFAULT, "moneytype"),
                    getStringByType(TYPE_DEFAULT, "curmoney"),
                    getStringByType(TYPE_DEFAULT, "unit")));
            addToHorizArr(getJSONItem(TYPE_MONEY, "剩余还款额",
                    getStringByType(TYPE_DEFAULT, "moneytype"),
                    getStringByType(TYPE_DEFAULT, "remainmoney1"),
                    getStringByType(TYPE_DEFAULT, "unit")));
            addToHorizArr(getJSONItem(TYPE_MONEY, "剩余最低还款",
                    getStringByType(TYPE_DEFAULT, "moneytype"),
                    getStringByType(TYPE_DEFAULT, "remainlowmoney1"),
                    getStringByType(TYPE_DEFAULT, "unit")));
            addToHorizArr(getJSONItem(TYPE_MONEY, "交易金额",
                    getStringByType(TYPE_DEFAULT, "moneytype"),
                    getStringByType(TYPE_DEFAULT, "transamount"),
                    getStringByType(TYPE_DEFAULT, "unit")));
            mJsonObject.put("content", getContentValue());
            if (getContentValue() == null) {
                mJsonObject = null;
            }
        } else if (mTitleNum.startsWith("01011")) {
            // Loan bill card: current, next and minimum amounts, in that order of priority for the
            // summary.
            mKeyPrefix = "bank_loanbill_";
            mJsonObject.put("view_title_name", "贷款账单");
            addToHorizArr(getJSONItem(TYPE_MONEY, "本期需还",
                    getStringByType(TYPE_DEFAULT, "moneytype"),
                    getStringByType(TYPE_DEFAULT, "money"), getStringByType(TYPE_DEFAULT, "unit")));
            addToHorizArr(getJSONItem(TYPE_MONEY, "下期需还",
                    getStringByType(TYPE_DEFAULT, "moneytype"),
                    getStringByType(TYPE_DEFAULT, "nextmoney"),
                    getStringByType(TYPE_DEFAULT, "unit")));
            addToHorizArr(getJSONItem(TYPE_MONEY, "最低还款额",
                    getStringByType(TYPE_DEFAULT, "moneytype"),
                    getStringByType(TYPE_DEFAULT, "curlowmoney1"),
                    getStringByType(TYPE_DEFAULT, "unit")));
            mJsonObject.put("content", getContentValue());
            if (getContentValue() == null) {
                mJsonObject = null;
            }
        } else if (mTitleNum.startsWith("01023")) {
            // Mobile banking card: the amount comes before the code, so an amount wins the
            // summary.
            mKeyPrefix = "bank_mobilebanking_";
            mJsonObject.put("view_title_name", "手机银行");
            addToHorizArr(getJSONItem(TYPE_MONEY, "金额", getStringByType(TYPE_DEFAULT, "moneytype"),
                    getStringByType(TYPE_DEFAULT, "money"), getStringByType(TYPE_DEFAULT, "unit")));
            addToHorizArr(getJSONItem(TYPE_DEFAULT, "验证码", getStringByType(TYPE_REPLACE_ARR,
                    "verifycode", ",")));
            addToHorizArr(getJSONItem(TYPE_MONEY, "余额", getStringByType(TYPE_DEFAULT, "moneytype"),
                    getStringByType(TYPE_DEFAULT, "balance"), getStringByType(TYPE_DEFAULT, "unit")));
            mJsonObject.put("content", getContentValue());
            if (getContentValue() == null) {
                mJsonObject = null;
            }
        } else if (mTitleNum.startsWith("01025")) {
            mKeyPrefix = "bank_verifycode_";
            mJsonObject.put("view_title_name", "验证码");

            // Title is always 验证码 here; this number falls into the 01 summary branch, which
            // formats the card as "label：code" rather than with a space.
            addToHorizArr(getJSONItem(TYPE_COMBINE_KEYS_NO_BLANK, "验证码", getStringByType(TYPE_REPLACE_ARR,
                    "verifycode", ",")));

            mJsonObject.put("content", getContentValue());
            if (getContentValue() == null) {
                mJsonObject = null;
            }
        } else if (mTitleNum.startsWith("01028")) {
            mKeyPrefix = "bank_consumption_";
            mJsonObject.put("view_title_name", "信用卡消费");
            // Consumption amount falls back from money to curmoney1, both with the same moneytype
            // and unit.
            addToHorizArr(getJSONItem(TYPE_GET_ONE_MONEY, "金额", getStringByType(TYPE_MONEY,
                    getStringByType(TYPE_DEFAULT, "moneytype"), getStringByType(TYPE_DEFAULT,
                            "money"), getStringByType(TYPE_DEFAULT, "unit")),
                    getStringByType(TYPE_MONEY, getStringByType(TYPE_DEFAULT, "moneytype"),
                            getStringByType(TYPE_DEFAULT, "curmoney1"), getStringByType(
                                    TYPE_DEFAULT, "unit"))));
            addToHorizArr(getJSONItem(TYPE_MONEY, "剩余额度",
                    getStringByType(TYPE_DEFAULT, "moneytype"),
                    getStringByType(TYPE_DEFAULT, "creditmoney"),
                    getStringByType(TYPE_DEFAULT, "unit")));
            addToHorizArr(getJSONItem(TYPE_MONEY, "余额", getStringByType(TYPE_DEFAULT, "moneytype"),
                    getStringByType(TYPE_DEFAULT, "balance"), getStringByType(TYPE_DEFAULT, "unit")));
            mJsonObject.put("content", getContentValue());
            if (getContentValue() == null) {
                mJsonObject = null;
            }
        } else {
            return null;
        }
        return mJsonObject;
    }

    private JSONObject handerValueMap02() throws JSONException {
        // Operator verification-code card, same single row and summary as the other code cards.
        if (mTitleNum.startsWith("02044")) {
            mKeyPrefix = "op_verifycode_";
            mJsonObject.put("view_title_name", "验证码");
            addToHorizArr(getJSONItem(TYPE_COMBINE_KEYS_NO_BLANK, getStringByType(TYPE_REPLACE_KEY, "call",
                    "验证码"), getStringByType(TYPE_REPLACE_ARR, "verifycode", ",")));
            mJsonObject.put("content", getContentValue());
            if (getContentValue() == null) {
                mJsonObject = null;
            }
        } else {
            return null;
        }
        return mJsonObject;
    }

    /**
     * Skips the shared empty-row sentinel, creates the array on first use, then appends the row's
     * JSONObject.
     */
    private void addToHorizArr(MyJSONObject jsonObj) {
        if (mNoReturn != jsonObj) {
            try {
                if (mHorizArr == null) {
                    mHorizArr = new JSONArray();
                }
                mHorizArr.put(jsonObj.json);
            } catch (Exception e) {
                if (openLog) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same pattern as addToHorizArr for the vertical array, which commitTableData writes under
     * duoqu_table_data_vert.
     */
    private void addToVertArr(MyJSONObject jsonObj) {
        if (mNoReturn != jsonObj) {
            try {
                if (mVertArr == null) {
                    mVertArr = new JSONArray();
                }
                mVertArr.put(jsonObj.json);
            } catch (Exception e) {
                if (openLog) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same pattern for the two-column vertical array, written under duoqu_table_data_two_vert and
     * styled by setTwoVertFirstBold.
     */
    private void addToTwoVertArr(MyJSONObject jsonObj) {
        if (mNoReturn != jsonObj) {
            try {
                if (mTVertArr == null) {
                    mTVertArr = new JSONArray();
                }
                mTVertArr.put(jsonObj.json);
            } catch (Exception e) {
                if (openLog) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same pattern for the fixed vertical array.
     */
    private void addToFixationArr(MyJSONObject jsonObj) {
        if (mNoReturn != jsonObj) {
            try {
                if (mFixationArr == null) {
                    mFixationArr = new JSONArray();
                }
                mFixationArr.put(jsonObj.json);
            } catch (Exception e) {
                if (openLog) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 输出顶层主标题和分标题
     *
     * @throws JSONException
     */
    public void addTitleContent() throws JSONException {

        // Acts only when view_type_name is present; the title then becomes title plus channel when
        // both exist, so "A" and "B" give "AB", otherwise the raw title. A null title or channel
        // removes that key from the result. mValueMap must already be set.
        String viewTypeName = (String) mValueMap.get("view_type_name");
        String viewTitleName = (String) mValueMap.get("view_title_name");
        String viewChannelName = (String) mValueMap.get("view_channel_name");

        if (!isNull(viewTypeName)) {
            String tempViewTitleName = viewTitleName;
            if (!isNull(viewTitleName) && !isNull(viewChannelName)) {
                tempViewTitleName = viewTitleName + viewChannelName;
            }
            mJsonObject.put("view_title_name", tempViewTitleName);
            mJsonObject.put("view_channel_name", viewChannelName);
        }
    }


    /**
     * Copies each row array that exists into the result under its table key; does nothing before
     * handerValueMap has set the map.
     */
    private void commitTableData() throws JSONException {
        if (mValueMap == null)
            return;
        if (mHorizArr != null) {
            mJsonObject.put("duoqu_table_data_horiz", mHorizArr);
        }
        if (mVertArr != null) {
            mJsonObject.put("duoqu_table_data_vert", mVertArr);
        }
        if (mTVertArr != null) {
            mJsonObject.put("duoqu_table_data_two_vert", mTVertArr);
        }
    }

    /**
     * Returns null for a blank string or a maxCount below 1. The text is first split on "},{" only
     * to count actions; one piece means one action and the string is returned unchanged, as is any
     * list no longer than maxCount.
     */
    private String filterActionData(String actionData, int maxCount) {
        if (isNull(actionData) || maxCount < 1) {
            return null;
        }
        String[] actions = actionData.split("\\},\\{");
        if (actions.length == 1) {
            return actions[0];
        }
        int count = actions.length > maxCount ? maxCount : actions.length;
        // Over the limit, the actions are parsed, sorted with the shared comparator, cut to the
        // first maxCount and serialized again.
        if (actions.length != count) {
            try {
                List<JSONObject> actionList = new ArrayList<JSONObject>();
                JSONArray actionArr = new JSONArray(actionData);
                int length = actionArr.length();
                for (int i = 0; i < length; i++) {
                    actionList.add(actionArr.getJSONObject(i));
                }
                Collections.sort(actionList, mActionDataComparator);
                JSONArray filterArr = new JSONArray();
                for (int i = 0; i < actionList.size() && i + 1 <= maxCount; i++) {
                    filterArr.put(actionList.get(i));
                }
                actionData = filterArr.toString();
            } catch (JSONException e) {
                // 解析失败时按文本截取前几个动作
                StringBuilder sb = new StringBuilder();
                // Fallback keeps the first count pieces as text: "[{a},{b},{c}]" with maxCount 2
                // splits into "[{a", "b" and "c}]", is joined as "[{a},{b},{", loses its last two
                // characters and is closed to "[{a},{b}]".
                for (int i = 0; i < count; i++) {
                    sb.append(actions[i]);
                    sb.append("},{");
                }
                sb.setLength(sb.length() - 2);
                actionData = sb.append("]").toString();
            }
        }
        return actionData;
    }

    /**
     * Replaces the ADACTION stored by handerValueMap, which was a JSONArray, with the filtered
     * string, or removes it when the filter gives null.
     */
    private void filterActionData(int maxCount) throws JSONException {
        if (mValueMap != null) {
            mJsonObject.put("ADACTION", filterActionData((String) mValueMap.get("ADACTION"), maxCount));
        }
    }

    /**
     * Builds one leg record per flight number and stores the summary strings as content. Returns
     * null at the first leg without a departure city, leaving the earlier legs in content.
     */
    private JSONObject TOSWATCH_05_PLANE() throws JSONException {
        // getList drops blank values, so leg i pairs with the i-th non-blank departure date and
        // time rather than with the i-th slot.
        List<String> flightnum_arr = getList(getStringByType(TYPE_DEFAULT, "flightnum_arr"));
        jsonArrayPlaneAndTrain = new JSONArray();
        StringBuilder sb = new StringBuilder();
        if (flightnum_arr != null) {
            for (int i = 0; i < flightnum_arr.size(); i++) {
                jsonObjectPlaneAndTrain = new JSONObject();
                String ne = getValueByIndex(getStringByType(TYPE_DEFAULT, "departuretime_arr"), i);
                sb.append(flightnum_arr.get(i));
                sb.append(";");
                // Spaces are removed from the flight number, so "AB 1234" is stored as "AB1234".
                jsonObjectPlaneAndTrain.put("航班号", flightnum_arr.get(i).replace(" ", ""));
                if (isNull(getAirportButCity("from_place_arr_complex", i, 0))) {
                    return null;
                } else {
                    jsonObjectPlaneAndTrain.put("出发地",
                            getAirportButCity("from_place_arr_complex", i, 0));
                }
                jsonObjectPlaneAndTrain.put("到达地", getAirportButCity("to_place_arr_complex", i, 0));
                jsonObjectPlaneAndTrain.put("出发日期",
                        getValueByIndex(getStringByType(TYPE_DEFAULT, "departuredate_arr"), i));
                jsonObjectPlaneAndTrain.put("出发时间", ne);
                // Summary of the record just filled, e.g. "AB1234&&X-Y&&date&&time&&"; a leg
                // without a date makes getContentValue return null, and that null is what goes
                // into the array.
                String json = getContentValue();
                jsonArrayPlaneAndTrain.put(json);
                mJsonObject.put("content", jsonArrayPlaneAndTrain);
            }
            return mJsonObject;

        } else {
            return null;
        }
    }

    /**
     * Train counterpart of the flight legs. Train numbers come from the _LIST entry, which must be
     * present; the other fields are read by slot with getStringByIndex, so blank slots keep
     * positions aligned, and dates and times pass through toSubstringDate and toSubstringTime.
     */
    private JSONObject TOSWATCH_05_TRAIN() throws JSONException {

        List<String> trainnumber = (List<String>) mValueMap.get(mKeyPrefix + "train_seat_arr_complex_LIST");
        jsonArrayPlaneAndTrain = new JSONArray();
        for (int i = 0; i < trainnumber.size(); i++) {
            String trainNumber = trainnumber.get(i);
            jsonObjectPlaneAndTrain = new JSONObject();
            jsonObjectPlaneAndTrain.put("车次", trainNumber);
            jsonObjectPlaneAndTrain.put("出发地", getStringByIndex(getStringByType(TYPE_DEFAULT, "departure_arr"), i));
            jsonObjectPlaneAndTrain.put("到达地", getStringByIndex(getStringByType(TYPE_DEFAULT, "destination_arr"), i));
            jsonObjectPlaneAndTrain.put("出发日期", toSubstringDate(getStringByIndex(getStringByType(TYPE_DEFAULT, "departuredate_arr"), i)));
            jsonObjectPlaneAndTrain.put("出发时间", toSubstringTime(getStringByIndex(getStringByType(TYPE_DEFAULT, "departuretime_arr"), i)));
            String json = getContentValue();
            jsonArrayPlaneAndTrain.put(json);
            mJsonObject.put("content", jsonArrayPlaneAndTrain);
        }
        return mJsonObject;
    }

    /**
     * Builds the contentArr object with per-train seat arrays and passenger name arrays. Seats
     * come first because their counts decide how the name arrays are padded.
     */
    private void addTrainInfo() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // The trainnumber field becomes a one-element list holding its cleaned text; it is not
        // split on the separator.
        List<String> trainnumber = (mValueMap.get(mKeyPrefix + "trainnumber") != null) ? new ArrayList<String>(
                Arrays.asList(replaceNullString((String) mValueMap.get(mKeyPrefix + "trainnumber")))) : null;
        List<String> trainnumberList = (List<String>) mValueMap.get(mKeyPrefix
                + "train_seat_arr_complex_LIST");
        List<Integer> seatCountList = getSeatInfo(mValueMap, trainnumberList, jsonObject);

        // 添加乘客信息
        addNameListToContentArr(mValueMap, "name_arr", trainnumber, trainnumberList, seatCountList,
                jsonObject);
        mJsonObject.put("contentArr", jsonObject);
    }

    /**
     * Groups passenger names by train under key_index in jsonObject. Names are cleaned of NULL
     * placeholders and split on the separator; with no train numbers at all they all go into one
     * key_0 array.
     */
    private void addNameListToContentArr(Map<String, Object> map, String key, List<String> trainnumber,
                                         List<String> trainnumberList, List<Integer> seatCountList,
                                         JSONObject jsonObject) {
        String names = (String) map.get(mKeyPrefix + key);
        String[] nameArr;
        if (!isNull(names)) {
            // Order matters: each separator is removed together with its placeholder first, so
            // "A__ARR__NULL__ARR__B" becomes "A__ARR__B" and splits into two names.
            names = names.replace("__ARR__NULL", "").replace("NULL__ARR__", "").replace("NULL", "");
            nameArr = names.split("__ARR__");
        } else {
            nameArr = null;
        }
        if (nameArr != null && nameArr.length != 0) {
            int length = nameArr.length;
            if ((trainnumber == null || trainnumber.size() == 0)
                    && (trainnumberList == null || trainnumberList.size() == 0)) {
                JSONArray nameJsonArr = new JSONArray();
                for (int i = 0; i < nameArr.length; i++) {
                    nameJsonArr.put(nameArr[i]);
                }
                getJosn(jsonObject, key + "_0", "乘客姓名", nameJsonArr);
                return;
            }
            // When only the train list exists, or trainnumber is a lone empty string, every
            // passenger is assigned the first listed train, one entry per name.
            if (trainnumberList != null && trainnumberList.size() != 0
                    && (trainnumber == null || trainnumber.size() == 0
                    || (1 == trainnumber.size() && "".equals(trainnumber.get(0))))) {
                // 没有单独的车次时，每位乘客都对应第一个车次
                trainnumber = new ArrayList<String>();
                for (int i = 0; i < length; i++) {
                    trainnumber.add(trainnumberList.get(0));
                }
            }
        }
        if ((!isNull(names) && nameArr != null && nameArr.length != 0)
                || (seatCountList != null && seatCountList.size() != 0)) {
            // With one train entry per name, each listed train collects the names whose train it
            // contains, then pads with "" up to that train's seat count when there is one count
            // per train. Example: names A and B both on G1 with three seats give [A, B, ""].
            if (!isNull(names) && trainnumber != null && nameArr != null && nameArr.length != 0
                    && nameArr.length == trainnumber.size()) {
                int index = 0;
                for (String train : trainnumberList) {
                    JSONArray nameJsonArr = new JSONArray();
                    for (int i = 0; i < trainnumber.size(); i++) {
                        if (train.contains(trainnumber.get(i))) {
                            nameJsonArr.put(nameArr[i]);
                        }
                    }
                    if (seatCountList != null && seatCountList.size() == trainnumberList.size()
                            && nameJsonArr.length() < seatCountList.get(index).intValue()) {
                        for (int i = nameJsonArr.length(); i < seatCountList.get(index).intValue(); i++) {
                            nameJsonArr.put("");
                        }
                    }
                    getJosn(jsonObject, key + "_" + index, "乘客姓名", nameJsonArr);
                    index++;
                }
            } else if (seatCountList != null && seatCountList.size() != 0) {
                JSONArray nameJsonArr = new JSONArray();
                for (int i = 0; i < seatCountList.size(); i++) {
                    nameJsonArr.put("");
                    for (int j = 1; j < seatCountList.get(i).intValue(); j++) {
                        nameJsonArr.put("");
                    }
                }
                getJosn(jsonObject, key + "_0", "乘客姓名", nameJsonArr);
            }
        } else {
            // No names and no seat counts still yield one blank entry so the view has a slot.
            JSONArray nameJsonArr = new JSONArray();
            nameJsonArr.put("");
            getJosn(jsonObject, key + "_0", "乘客姓名", nameJsonArr);
        }
    }

    /**
     * Writes seatnum_arr_i for each listed train and returns each train's seat count, or null when
     * there is no train list. Every listed train needs an entry in the seat map.
     */
    private List<Integer> getSeatInfo(Map<String, Object> map, List<String> trainnumberList, JSONObject jsonObject) {
        List<Integer> seatCountList;
        if (trainnumberList != null && trainnumberList.size() != 0) {
            LinkedHashMap<String, HashMap<String, StringBuffer>> trainSeatArrComplex = (LinkedHashMap<String, HashMap<String, StringBuffer>>) map
                    .get(mKeyPrefix + "train_seat_arr_complex");
            seatCountList = new ArrayList<Integer>();
            for (int i = 0; i < trainnumberList.size(); i++) {
                JSONArray seatArr = new JSONArray();
                HashMap<String, StringBuffer> seatMap = trainSeatArrComplex.get(trainnumberList.get(i));
                int seatCount = 0;
                // Each carriage's seat text is split into one string per passenger by
                // getSeatDataPerPassenger, and the train's count is the number of those strings.
                for (String carriage : seatMap.keySet()) {
                    String[] seats = getSeatDataPerPassenger(carriage, seatMap.get(carriage).toString());
                    if (seats != null && seats.length != 0) {
                        for (String seat : seats) {
                            seatArr.put(seat);
                            seatCount++;
                        }
                    }
                }
                seatCountList.add(Integer.valueOf(seatCount));
                // A train without seats gets one blank per passenger name, at least one, so the
                // seat and name arrays line up.
                if (seatArr.length() == 0) {
                    // 没有座位信息时按乘客人数补空
                    String names = (String) map.get(mKeyPrefix + "name_arr");
                    int length = 1;
                    if (!isNull(names)) {
                        String[] nameArr = names.replace("__ARR__NULL", "").replace("NULL__ARR__", "")
                                .replace("NULL", "").split("__ARR__");
                        if (nameArr.length >= 1) {
                            length = nameArr.length;
                        }
                    }
                    for (int j = 0; j < length; j++) {
                        seatArr.put("");
                    }
                }
                getJosn(jsonObject, "seatnum_arr_" + i, "座位号", seatArr);
            }
        } else {
            // No train list: a single seatnum_arr_0 of blanks sized to the names, and the null
            // count list tells the name step to fall back.
            JSONArray seatArr = new JSONArray();
            String names = (String) map.get(mKeyPrefix + "name_arr");
            int length = 1;
            if (!isNull(names)) {
                String[] nameArr = names.replace("__ARR__NULL", "").replace("NULL__ARR__", "")
                        .replace("NULL", "").split("__ARR__");
                if (nameArr.length >= 1) {
                    length = nameArr.length;
                }
            }
            for (int i = 0; i < length; i++) {
                seatArr.put("");
            }
            getJosn(jsonObject, "seatnum_arr_0", "座位号", seatArr);
            seatCountList = null;
        }
        return seatCountList;
    }

    /**
     * Copies every key of jsonObject into map without a prefix; each value must be a String for
     * the cast, and a null jsonObject throws.
     */
    private void addjsonObjToValueMap(Map<String, Object> map, JSONObject jsonObject) {
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, (String) jsonObject.opt(key));
        }
    }

    /**
     * Builds the one-line summary by category. Returns null when nothing was built or any step
     * throws.
     */
    public String getContentValue() {
        String contentStr = "";
        try {
            // Bank: first row only, joined with a full-width colon, e.g. "金额：100元".
            if (mTitleNum.startsWith("01")) {// 银行类
                if (mHorizArr != null && mHorizArr.length() > 0) {
                    for (int i = 0; i < mHorizArr.length(); i++) {
                        if (i == 0) {
                            JSONObject jsonObj = mHorizArr.getJSONObject(i);
                            String t1 = getJsonObjectValue(jsonObj, "t1");
                            String t2 = getJsonObjectValue(jsonObj, "t2");
                            contentStr = t1 + "：" + t2;
                            break;
                        }
                    }
                }
            } else if (mTitleNum.startsWith("05")) {// 旅游类
                if (mTitleNum.startsWith("05001") || mTitleNum.startsWith("05003")
                        || mTitleNum.startsWith("05008") || mTitleNum.startsWith("05009")
                        || mTitleNum.startsWith("05014")) {
                    try {
                        // Needs at least three keys in the current leg. Parts are joined with &&;
                        // a missing destination becomes a space, a missing number or time is left
                        // out, and a missing departure place or date throws and gives null.
                        if (jsonObjectPlaneAndTrain != null && jsonObjectPlaneAndTrain.length() >= 3) {
                            if (!jsonObjectPlaneAndTrain.isNull("航班号"))
                                contentStr += jsonObjectPlaneAndTrain.getString("航班号") + "&&";
                            if (!jsonObjectPlaneAndTrain.isNull("车次"))
                                contentStr += jsonObjectPlaneAndTrain.getString("车次") + "&&";
                            contentStr += jsonObjectPlaneAndTrain.getString("出发地") + "-";
                            if (jsonObjectPlaneAndTrain.isNull("到达地")) {
                                contentStr += " ";
                            } else {
                                contentStr += jsonObjectPlaneAndTrain.getString("到达地");
                            }
                            contentStr += "&&";
                            contentStr += jsonObjectPlaneAndTrain.getString("出发日期") + "&&";
                            if (!jsonObjectPlaneAndTrain.isNull("出发时间")) {
                                contentStr += jsonObjectPlaneAndTrain.getString("出发时间") + "&&";
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        return null;
                    }
                } else if (mTitleNum.startsWith("05015")) {// 酒店预订类
                    // Hotel: every row's value followed by && except the check-in row, which gets
                    // 入住, so rows hotel H, room R and check-in T give "H&&R&&T入住".
                    if (mHorizArr != null && mHorizArr.length() >= 1) {
                        for (int i = 0; i < mHorizArr.length(); i++) {
                            JSONObject jsonObj = mHorizArr.getJSONObject(i);
                            contentStr += getJsonObjectValue(jsonObj, "t2");
                            if (getJsonObjectValue(jsonObj, "t1").equals("入住时间")) {
                                contentStr += "入住";
                            } else {
                                contentStr += "&&";
                            }
                        }
                    }
                } else if (mTitleNum.startsWith("05035")) {// 旅游类验证码
                    // Exactly one row is required; none or two rows give null.
                    if (mHorizArr != null && mHorizArr.length() == 1) {
                        for (int i = 0; i < mHorizArr.length(); i++) {
                            JSONObject jsonObj = mHorizArr.getJSONObject(i);
                            String t1 = getJsonObjectValue(jsonObj, "t1");
                            String t2 = getJsonObjectValue(jsonObj, "t2");
                            contentStr = t1 + " " + t2;
                        }
                    }
                }
            } else if (mTitleNum.startsWith("17005") || mTitleNum.startsWith("00000")
                    || mTitleNum.startsWith("01025")
                    || mTitleNum.startsWith("02044") || mTitleNum.startsWith("03015")
                    || mTitleNum.startsWith("04010") || mTitleNum.startsWith("05035")
                    || mTitleNum.startsWith("08104") || mTitleNum.startsWith("12003")
                    || mTitleNum.startsWith("13004") || mTitleNum.startsWith("15003")
                    || mTitleNum.startsWith("16002")) {
                // Code cards with exactly one row give "label code" joined by a space.
                if (mHorizArr != null && mHorizArr.length() == 1) {
                    for (int i = 0; i < mHorizArr.length(); i++) {
                        JSONObject jsonObj = mHorizArr.getJSONObject(i);
                        String t1 = getJsonObjectValue(jsonObj, "t1");
                        String t2 = getJsonObjectValue(jsonObj, "t2");
                        contentStr = t1 + " " + t2;
                    }
                }
            }
        } catch (Throwable e) {
            return null;
        }
        // An empty summary is reported as null, which the handlers use to drop the whole result.
        if ("".equals(contentStr)) {
            return null;
        }
        return contentStr;
    }

    /**
     * Writes View_air_content_i for each flight and the joined flight-number list. The date and
     * time arguments are treated as "__ARR__"-joined value strings and indexed by flight position
     * after blank values are dropped; a JSON error on one flight is printed and that flight
     * skipped.
     */
    public void toFlightTicket(List<String> flightNumList,
                               String departureDateKey, String departureTimeKey,
                               String arrivalDateKey, String arrivalTimeKey) throws JSONException {
        // A null or empty list writes nothing.
        if (flightNumList == null || flightNumList.isEmpty()) {
            return;
        }
        StringBuilder flightNumBuilder = new StringBuilder();
        for (int i = 0; i < flightNumList.size(); i++) {
            JSONObject flight = new JSONObject();
            try {
                String departureDate = getValueByIndex(departureDateKey, i);
                String departureTime = getValueByIndex(departureTimeKey, i);
                String arrivalDate = getValueByIndex(arrivalDateKey, i);
                String arrivalTime = getValueByIndex(arrivalTimeKey, i);

                flightNumBuilder.append(flightNumList.get(i));
                flightNumBuilder.append(";");
                // Number with spaces removed plus 航班 (flight), e.g. "AB1234航班".
                flight.put("view_fight_number", flightNumList.get(i).replace(" ", "") + "航班");
                flight.put("view_depart_city", getAirportButCity("from_place_arr_complex", i, 0));
                flight.put("view_arrive_city", getAirportButCity("to_place_arr_complex", i, 0));
                flight.put("view_depart_date", toSubstringDate(departureDate));
                flight.put("view_depart_time", toSubstringTime(departureTime));
                flight.put("view_arrive_date", toSubstringDate(arrivalDate));
                flight.put("view_arrive_time", toSubstringTime(arrivalTime));
                mJsonObject.put("View_air_content_" + i, flight);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Trailing ";" dropped and spaces removed, so "AB 1;CD2;" becomes "AB1;CD2".
        String flightNums = getValidFlightNums(flightNumBuilder);
        mJsonObject.put("view_fight_number_list", flightNums);
    }
    
    /**
     * Gives "begin至end" when both are present. With only one side, that side is used alone.
     */
    public static String getDurationTime(String beginTime,String endTime) {
		StringBuffer sb = new StringBuffer();
		if (!isNull(beginTime)) {
			sb.append(beginTime);
		}
		if(!isNull(beginTime) && !isNull(endTime))
		{
			sb.append("至");
		}
		sb.append(isNull(endTime) ? "" : endTime);
		return sb.toString();
    }
    
    
    /**
     * Gives "date time 起飞" (takeoff), or "date 起飞" without a time, e.g. "2014-08-08 14:20 起飞"; a
     * blank date gives null.
     */
    private String getFlightSubTitle(String date,String time) {
    	if(isNull(date)) {
    		return null;
    	}else {
    		StringBuilder sb = new StringBuilder();
			sb.append(date);
			if(!isNull(time)) {
				sb.append(" ").append(time);
			}
			sb.append(" ").append("起飞");
			return sb.toString();
    	}
	}

    /**
     * Resolves each key through the current prefix and appends the flight number plus ";" to
     * flightNumBuilder before filling. Returns null if any put fails. Dates go through parseTimeStr
     * and getflyDateTime, so "2014年8月8日" and "9:05" give "2014-08-08" and "09:05".
     */
    private JSONObject getFlightTicketJsonObjByIndex(StringBuilder flightNumBuilder,List<String> flightNumList, String departureDateKey, String departureTimeKey, String arrivalDateKey,String arrivalTimeKey,int index) throws JSONException {
    	JSONObject flight = new JSONObject();
        try {
        	String departureDate = getValueByIndex(getStringByType(TYPE_DEFAULT, departureDateKey), index);
            String departureTime = getValueByIndex(getStringByType(TYPE_DEFAULT, departureTimeKey), index);
            String arrivalDate = getValueByIndex(getStringByType(TYPE_DEFAULT, arrivalDateKey), index);
            String arrivalTime = getValueByIndex(getStringByType(TYPE_DEFAULT, arrivalTimeKey), index);

            flightNumBuilder.append(flightNumList.get(index));
            flightNumBuilder.append(";");
            
            // Position 1 is the airport only when the place splits into more than two parts;
            // otherwise getAirportButCity gives the city for both positions.
            flight.put("view_from_place_arr_complex", getAirportButCity("from_place_arr_complex", index, 1));
            flight.put("view_to_place_arr_complex", getAirportButCity("to_place_arr_complex", index, 1));
            flight.put("view_fight_number", flightNumList.get(index).replace(" ", "") + "航班");
            String fromPlace=getAirportButCity("from_place_arr_complex", index, 0);
            String toPlace=getAirportButCity("to_place_arr_complex", index, 0);
            flight.put("view_depart_city", fromPlace);
            flight.put("view_arrive_city", toPlace);
            
            //转化出发到达日期
            String[] departDt = getflyDateTime(parseTimeStr(departureDate,departureTime));
            String[] arriveDt = getflyDateTime(parseTimeStr(arrivalDate,arrivalTime));
            
            flight.put("view_depart_date", departDt[0]);
            flight.put("view_depart_time", departDt[1]);
            flight.put("view_arrive_date", arriveDt[0]);
            flight.put("view_arrive_time", arriveDt[1]);
            // Head title like "AB1234 X—Y", or "AB1234 X出发" (departs) without a destination, and
            // null without a departure city.
            flight.put("view_head_title", this.getTrainTitle(flightNumList.get(index).replace(" ", ""), fromPlace, toPlace));
            flight.put("view_head_subtitle", this.getFlightSubTitle(departDt[0],departDt[1]));
        } catch (JSONException e) {
            // Any put failure discards the whole record.
            flight = null;
        }
        return flight;
	}

    /**
     * Splits "city;airport" and returns the parts, or null when the text is blank or has fewer
     * than two parts after split drops trailing empty strings, so "X;" gives null. The airport
     * loses every occurrence of the city name when it starts with it, unless it equals the city or
     * the city plus 国际, and gets 机场 (airport) appended when missing: "X;X南" gives [X, 南机场].
     */
    private String[] getCityAndAirportInfo(String cityAirport) {
        if (!isNull(cityAirport)) {
            String[] cityAirportTmp = cityAirport.split(";");
            if (cityAirportTmp.length >= 2) {
                if (!isNull(cityAirportTmp[1])) {
                    if (!cityAirportTmp[1].equals(cityAirportTmp[0])
                            && !cityAirportTmp[1].equals(cityAirportTmp[0] + "国际")) {
                        if (cityAirportTmp[1].indexOf(cityAirportTmp[0]) == 0) {
                            // 截取city切割字符串
                            cityAirportTmp[1] = cityAirportTmp[1].replace(cityAirportTmp[0], "");
                        }
                    }

                    if (cityAirportTmp[1].indexOf("机场") == -1) {
                        cityAirportTmp[1] += "机场";
                    }
                }
                return cityAirportTmp;
            }
            return null;
        } else {
            return null;
        }

    }

    /**
     * Same clean-up as getCityAndAirportInfo but without the 国际 exception, and null when the city
     * part is blank; the text needs a non-empty part after ';' for the airport index to exist.
     */
    private String[] getCityAndAirportName(String cityAirport) {
        String[] cityAirportTmp = cityAirport.split(";");
        if (isNull(cityAirportTmp[0])) {
            cityAirportTmp = null;
        } else {
            if (!isNull(cityAirportTmp[1]) && cityAirportTmp[1] != cityAirportTmp[0]) {
                if (cityAirportTmp[1].indexOf(cityAirportTmp[0]) == 0) {
                    // 截取city切割字符串
                    cityAirportTmp[1] = cityAirportTmp[1].replace(cityAirportTmp[0], "");
                }

                if (cityAirportTmp[1].indexOf("机场") == -1) {
                    cityAirportTmp[1] += "机场";
                }
            }
        }
        return cityAirportTmp;
    }

    /**
     * Reads the String[] under the prefixed key and cleans element index; a missing array or an
     * index past its end gives null.
     */
    private String[] getDepartCityByIndex(String key, int index) {
        String[] departCity = null;
        if (!isNull(key)) {
            String[] placeArr = (String[]) mValueMap.get(mKeyPrefix + key);
            if (placeArr != null) {
                departCity = placeArr.length > index ? getCityAndAirportInfo(placeArr[index])
                        : null;
            }
        }
        return departCity;
    }

    /**
     * Builds "title city—toCity", or "title city出发" without a destination; null when title or city
     * is blank.
     */
    private String getTrainTitle(String title, String city, String toCity) {
        if (!isNull(title) && !isNull(city)) {
            StringBuilder trainTitle = new StringBuilder();
            trainTitle.append(title);
            trainTitle.append(" ");
            trainTitle.append(city);
            if (!isNull(toCity)) {
                trainTitle.append("—");
                trainTitle.append(toCity);
            } else {
                trainTitle.append("出发");
            }
            return trainTitle.toString();
        }
        return null;
    }

    /**
     * Expects every number to have been followed by ';' and drops the last character; an empty
     * builder gives "".
     */
    private String getValidFlightNums(StringBuilder flightNumBuilder) {
        String validFlightNums = null;
        if (flightNumBuilder.length() > 0) {
            flightNumBuilder.setLength(flightNumBuilder.length() - 1);
            validFlightNums = flightNumBuilder.toString().replace(" ", "");
        } else {
            validFlightNums = flightNumBuilder.toString();
        }
        return validFlightNums;
    }

    /**
     * Removes "__ARR__NULL" and splits on the separator; blank input gives null.
     * "A__ARR__NULL__ARR__B" gives [A, B], while a leading "NULL__ARR__" is kept as a "NULL"
     * element.
     */
    public static List<String> stringToJOSNArray(String string) {
        if (isNull(string))
            return null;
        List<String> jsonArray = new ArrayList<String>();
        String tmp = string.replace("__ARR__NULL", "");
        if (tmp.indexOf(SPILT) != -1) {
            String[] s = tmp.split(SPILT);
            for (int i = 0; i < s.length; i++) {
                jsonArray.add(s[i]);
            }
        } else {
            jsonArray.add(tmp);
        }
        return jsonArray;
    }

    /**
     * Copies the array into a new list; null or empty arrays give null, and null elements are
     * kept.
     */
    public static List<String> arrayToJSONArray(String[] array) {
        if (array == null || array.length <= 0)
            return null;
        List<String> jsonArray = new ArrayList<String>();
        for (int i = 0; i < array.length; i++) {
            jsonArray.add(array[i]);
        }
        return jsonArray;
    }

    /**
     * 日期字符串转换为日期类型
     *
     * @param datas  日期字符串
     * @param format 日期格式
     * @return Date
     */
    public static Date StringToDate(String datas, String format) {
        // "-" means no date and gives null; a parse failure, out-of-range fields included, also
        // gives null after printing the trace.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        sdf.setLenient(false);
        Date date = null;
        if (!"-".equals(datas)) {
            try {
                date = sdf.parse(datas);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    public static String getTheWeek(String date) {
        // Formats are tried in order until one parses. The weekday comes from the first match, and
        // "" is returned when none parses. Month-day forms are read in the current year.
        String week = "";
        try {
            if (isNull(date)) {
                week = "";
            } else {
                // parse reads from the start of the text and ignores anything after a match, so
                // "2014-08-08 14:20" already matches this first format.
                Date dateTemp = StringToDate(date, "yyyy-MM-dd");
                if (dateTemp == null) {
                    dateTemp = StringToDate(date, "yyyy年MM月dd日");
                }
                if (dateTemp == null) {
                    dateTemp = StringToDate(date, "yyyyMMdd");
                }
                if (dateTemp == null) {
                    dateTemp = StringToDate(date, "yyyy年M月d日");
                }
                if (dateTemp == null) {
                    dateTemp = StringToDate(Calendar.getInstance().get(Calendar.YEAR) + "年" + date, "yyyy年MM月dd日");
                }
                if (dateTemp == null) {
                    dateTemp = StringToDate(Calendar.getInstance().get(Calendar.YEAR) + "-" + date, "yyyy-MM-dd");
                }
                if (dateTemp != null) {
                    week = getWeekOfDate(dateTemp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return week;
    }

    /**
     * Calendar numbers Sunday as 1, so subtracting one indexes the table from 周日 (Sunday); a null
     * date throws inside the try and gives "".
     */
    public static String getWeekOfDate(Date dt) {
        String[] weekDays = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
        String week = "";
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(dt);
            int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
            if (w < 0)
                w = 0;
            week = weekDays[w];
        } catch (Exception e) {
        }
        return week;
    }

    /**
     * 获取两个日期之间的天数
     *
     * @return
     *
     */

    public static int getBetweenDays(String day1, String day2, String format)
            throws ParseException {
        // Counts calendar days between two dates in the given format, time of day ignored, and
        // never negative because the later date is swapped to the end. Each year boundary adds the
        // full length of the earlier year: from 12/30 to 01/02 of the next year is 2 - 364 + 365 =
        // 3. Parse failures propagate as ParseException.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        Date startDate = simpleDateFormat.parse(day1);
        Date endDate = simpleDateFormat.parse(day2);

        Calendar calendarSD = Calendar.getInstance();
        Calendar calendarED = Calendar.getInstance();
        calendarSD.setTime(startDate);
        calendarED.setTime(endDate);

        /** 如果参数二小于参数一就对调 **/
        if (calendarSD.after(calendarED)) {
            Calendar calendarTM = calendarSD;
            calendarSD = calendarED;
            calendarED = calendarTM;
        }

        /** 两个日期的年差 **/
        int yearDiff = calendarED.get(Calendar.YEAR) - calendarSD.get(Calendar.YEAR);
        int betweenDays = calendarED.get(Calendar.DAY_OF_YEAR)
                - calendarSD.get(Calendar.DAY_OF_YEAR);

        /** 如果参数 2 与参数 1 相差一年以上 **/
        for (int i = 0; i < yearDiff; i++) {
            betweenDays += calendarSD.getActualMaximum(Calendar.DAY_OF_YEAR);
            calendarSD.set(Calendar.YEAR, calendarSD.get(Calendar.YEAR) + 1);
        }

        return betweenDays;
    }

    /**
     * Splits at the first '-' into two MM/dd dates; with no '-' the count is 0. Without a year
     * both dates fall in the same default year, so "08/08-08/11" gives 3 and "12/30-01/02" gives
     * 362, as the two are swapped.
     */
    public static int getDates(String range) throws ParseException {
        int index = range.indexOf("-");
        int dates = 0;
        if (index != -1) {
            String day1 = range.substring(0, index);
            String day2 = range.substring(index + 1);
            dates = getBetweenDays(day1, day2, "MM/dd");

        }
        return dates;
    }

    /**
     * True when the array is missing or empty, its first element is blank, or both the city and
     * the airport part of that element are blank. The airport part is only read when the city is
     * blank.
     */
    public static boolean flightCityAndAirportIsNull(String[] fromPlaceArrComplex) {
        return (fromPlaceArrComplex == null || fromPlaceArrComplex.length == 0)
                || isNull(fromPlaceArrComplex[0])
                || (isNull(fromPlaceArrComplex[0].split(";")[0]) && isNull(fromPlaceArrComplex[0]
                        .split(";")[1]));
    }

    /**
     * City part of the first element of the String[] under key, or "" when the array, the element
     * or the city is missing.
     */
    private String getArrayFirst(String key) throws JSONException {
        String[] datas = (String[]) getObjectByType(TYPE_ARRAY, key);
        if (datas == null || datas.length <= 0 || isNull(datas[0])
                || isNull(datas[0].split(";")[0])) {
            return "";
        }
        return datas[0].split(";")[0];
    }

    /**
     * Blank means null, whitespace only, or the word null in any letter case after trimming. Every
     * helper here relies on this, so a field whose text is "NULL" counts as empty.
     */
    public static boolean isNull(String str) {
        if (str == null || str.trim().length() == 0 || str.trim().equalsIgnoreCase("null"))
            return true;
        else
            return false;
    }

    /***
     * 替换__ARR__为空，返回数组
     *
     * @param values
     * @return String[]
     */
    private static String[] getDataArr(String values) {
        // Cleans with replaceNullString, which also removes every space, before splitting; blank
        // input gives null.
        if (isNull(values)) {
            return null;
        }
        values = replaceNullString(values);
        String[] dataArr = values.split("__ARR__");
        return dataArr;
    }

    /**
     * The index counts only non-blank values because getList drops the rest:
     * "A__ARR__NULL__ARR__C" at index 1 gives "C". Past the end gives null.
     */
    private String getValueByIndex(String str, int index) {
        List<String> arr = getList(str);
        if (arr == null || arr.size() <= index) {
            return null;
        } else {
            return arr.get(index);
        }
    }

    /**
     * 返回非空值
     *
     * @param oldValue  某值
     * @param defaultValue 若为空则返回其值
     * @return String
     */
    public static String getValueReplaceKey(String oldValue, String defaultValue) {
        // Falls back to defaultValue only when oldValue is blank or "null".
        return isNull(oldValue) ? defaultValue : oldValue;
    }

    /**
     * Never returns null: blank input or an exception gives an empty list, and each separated
     * value that isNull rejects is dropped.
     */
    public static List<String> getList(String str) {
        try {
            if (isNull(str)) {
                return new ArrayList<String>();
            }
            List<String> dateArr = Arrays.asList(str.split("__ARR__"));
            List<String> filterDateArr = new ArrayList<String>();
            if (dateArr != null && !dateArr.isEmpty()) {
                for (int i = 0; i < dateArr.size(); i++) {
                    String data = dateArr.get(i);
                    if (!isNull(data) && !data.equalsIgnoreCase("NULL")) {
                        filterDateArr.add(data);
                    }
                }
            }
            return filterDateArr;
        } catch (Exception e) {
            if (openLog) {
                e.printStackTrace();
            }
            return new ArrayList<String>();
        }

    }

    /**
     * Same lookup as getValueByIndex but static; a negative index throws inside the try and gives
     * null.
     */
    public static String getContentInfoByIndex(String value, int index) {
        try {
            List<String> list = getList(value);
            if (list != null && list.size() > 0 && index <= list.size() - 1) {
                return list.get(index);
            }
        } catch (Exception e) {
            if (openLog) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * City part of the first "city;airport" element, with a bare "NULL" mapped to ""; a null first
     * element throws inside the try and gives "".
     */
    public static String getContentInfoByIndex(String[] values) {
        try {
            if (values != null && values.length > 0) {
                String[] parts = values[0].split(";");
                return parts[0].equals("NULL") ? "" : parts[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Joins the city part of every element and appends separator whenever the text so far is
     * non-empty, so ["X;a", "Y;b"] with "," gives "X,Y,".
     */
    public static String getContentInfoByIndex(String[] values, String separator) {
        try {
            if (values != null && values.length > 0) {
                String result = "";
                for (int i = 0; i < values.length; i++) {
                    String[] parts = values[i].split(";");
                    if (parts[0].equals("NULL")) {
                        result = "" + result;
                    } else {
                        result = result + parts[0];
                    }
                    if (result != null && result.length() > 0) {
                        result = result + separator;
                    }
                }
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 取指定车次的车厢和座位信息，返回{车厢, 座位}
     */
    public static String[] getContentInfoByIndex(String trainNumber,
                                                 LinkedHashMap<String, HashMap<String, StringBuffer>> trainSeatArrComplex,
                                                 String keySeparator, String valueSeparator) {
        String[] seat = new String[2];
        try {
            StringBuffer carriage = new StringBuffer();
            StringBuffer seatNum = new StringBuffer();
            // The train must be in the map; otherwise the exception is caught and both elements
            // stay null, though the array itself is always returned. Carriages with blank seat
            // text are skipped, and the inner HashMap yields them in no fixed order.
            for (Map.Entry<String, StringBuffer> entry : trainSeatArrComplex.get(trainNumber).entrySet()) {
                if (!isNull(entry.getValue().toString())) {
                    carriage.append(entry.getKey());
                    carriage.append(keySeparator);
                    seatNum.append(entry.getValue().toString());
                    seatNum.append(valueSeparator);
                }
            }
            seat[0] = carriage.toString();
            seat[1] = seatNum.toString();
        } catch (Exception e) {
            if (openLog) {
                e.printStackTrace();
            }
        }
        return seat;
    }

    /**
     * Gives date, time, 发车, then 检票口 and ticketWicket; a blank time or ticketWicket is left out,
     * and a blank date gives null.
     */
    private String getTrainSubTitle(String date,String time,String ticketWicket) {
    	if(isNull(date)) {
    		return null;
    	}else {
    		StringBuilder sb = new StringBuilder();
			sb.append(date);
			if(!isNull(time)) {
				sb.append(" ").append(time);
			}
			sb.append(" ").append("发车");
			if(!isNull(ticketWicket)) {
				sb.append("  ").append("检票口");
				sb.append(" ").append(ticketWicket);
			}
			return sb.toString();
    	}
	}

    // 格式："2014-08-08 14:20"
    public static HashMap<String, Integer> parseTimeStr(String date, String time) {
        try {
            HashMap<String, Integer> params = new HashMap<String, Integer>();

            // 年 -》 月 -》 日
            if (!isNull(date)) {
                // The date must start the text: two to four digits, a separator, then month and
                // day. 年, -, . and / separate, and so does '|' because it sits inside the
                // character class. A year of 100 or less is shifted by 2000, so "14年8月8日" gives
                // year 2014, month 8, day 8.
                String regx = "^([0-9]{2,4})[年|\\-|\\.|\\/]([0-9]{1,2})[月|\\-|\\.|\\/]([0-9]{1,2})";
                // 日期处理
                date = date.replace("\n", "").replace(" ", "");
                Pattern pattern = Pattern.compile(regx);
                Matcher m = pattern.matcher(date);
                if (m.find()) {
                    int iYear = Integer.parseInt(m.group(1));
                    iYear = iYear <= 100 ? iYear + 2000 : iYear;
                    params.put("year", iYear);
                    params.put("mon", Integer.parseInt(m.group(2)));
                    params.put("day", Integer.parseInt(m.group(3)));
                }
                // Month and day alone, such as "8月8日", are used only when no year matched.
                m = Pattern.compile("^([0-9]{1,2})[月|\\-|\\.|\\/]([0-9]{1,2})").matcher(date);
                if (!params.containsKey("year") && m.find()) {
                    params.put("mon", Integer.parseInt(m.group(1)));
                    params.put("day", Integer.parseInt(m.group(2)));
                }
            }

            // 时-》分
            if (!isNull(time)) {
                time = time.replace("\n", "").replace(" ", "");
                time = time.replace("：", ":");
                // Hours and minutes split by a colon (the full-width one is turned ASCII first), 时
                // or 点: "9点05" gives 9 and 5.
                Matcher m = Pattern.compile("^([0-9]{1,2})[:|时|点]([0-9]{1,2})").matcher(time);
                if (m.find()) {
                    params.put("hour", Integer.parseInt(m.group(1)));
                    params.put("min", Integer.parseInt(m.group(2)));
                }

                // A bare four-digit time such as "1420" gives 14 and 20.
                m = Pattern.compile("^([0-9]{2})([0-9]{2})$").matcher(time);
                if (m.find()) {
                    params.put("hour", Integer.parseInt(m.group(1)));
                    params.put("min", Integer.parseInt(m.group(2)));
                }
            }

            // Fields that do not match are simply absent; null is returned only when an exception
            // occurs.
            return params;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 格式："2014-08-08"
    public static HashMap<String, Integer> parseTimeStr(String datetime) {
        // Date-only form of the two-argument parser, with the same year, month and day rules.
        try {
            HashMap<String, Integer> params = new HashMap<String, Integer>();

            // 年 -》 月 -》 日
            if (!isNull(datetime)) {
                String regx = "^([0-9]{2,4})[年|\\-|\\.|\\/]([0-9]{1,2})[月|\\-|\\.|\\/]([0-9]{1,2})";
                // 日期处理
                datetime = datetime.replace("\n", "").replace(" ", "");
                Pattern pattern = Pattern.compile(regx);
                Matcher m = pattern.matcher(datetime);
                if (m.find()) {
                    int iYear = Integer.parseInt(m.group(1));
                    iYear = iYear <= 100 ? iYear + 2000 : iYear;
                    params.put("year", iYear);
                    params.put("mon", Integer.parseInt(m.group(2)));
                    params.put("day", Integer.parseInt(m.group(3)));
                }
                m = Pattern.compile("^([0-9]{1,2})[月|\\-|\\.|\\/]([0-9]{1,2})").matcher(datetime);
                if (!params.containsKey("year") && m.find()) {
                    params.put("mon", Integer.parseInt(m.group(1)));
                    params.put("day", Integer.parseInt(m.group(2)));
                }
            }

            return params;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * "hour": 14,"min": 00,"mon": 7,"day": 1,
     *
     * @param params
     * @return
     */
    private static String[] getflyDateTime(HashMap<String, Integer> params) {
        // Turns parsed fields into {date, time}: year 2014, month 8, day 8, hour 14, minute 0 give
        // ["2014-08-08", "14:00"]. Without a year the date is "08-08"; parts whose fields are
        // missing are "", and null params give two nulls.
        if (params == null)
            return new String[2];

        int iMon = 0;
        int iDay = 0;
        int iHour = 0;
        int iMin = 0;
        int iYear = 0;

        String smon = "";
        String sDay = "";
        String sHour = "";
        String sMin = "";

        String sTime = "";
        String sDate = "";
        if (params.containsKey("hour") && params.containsKey("min")) {
            iHour = params.get("hour");
            sHour = iHour > 9 ? String.valueOf(iHour) : "0" + String.valueOf(iHour);
            iMin = params.get("min");
            sMin = iMin > 9 ? String.valueOf(iMin) : "0" + String.valueOf(iMin);

            sTime = sHour + ":" + sMin;

        }

        // A year with a month but no day leaves "2014-" as the date.
        if (params.containsKey("mon") && params.containsKey("year")) {
            iYear = params.get("year");

            sDate = String.valueOf(iYear) + "-";
        }

        if (params.containsKey("mon") && params.containsKey("day")) {
            iMon = params.get("mon");
            smon = iMon > 9 ? String.valueOf(iMon) : "0" + String.valueOf(iMon);

            iDay = params.get("day");
            sDay = iDay > 9 ? String.valueOf(iDay) : "0" + String.valueOf(iDay);
            sDate = sDate + smon + "-" + sDay;
        }

        return new String[] { sDate, sTime };
    }

    /**
     * 返回10月20日16:00格式
     *
     * @param params
     * @return
     */
    private static String getStringDateTime(HashMap<String, Integer> params) {
        // Null params give null and an empty map gives ""; month 7, day 1, hour 14, minute 0 give
        // "07月01日14:00".
        String sDate = null;

        if (params == null) {
            return sDate;
        } else {
            sDate = "";
        }
        int iMon = 0;
        int iDay = 0;
        int iHour = 0;
        int iMin = 0;

        String smon = "";
        String sDay = "";
        String sHour = "";
        String sMin = "";

        if (params.containsKey("mon") && params.containsKey("day")) {
            iMon = params.get("mon");
            smon = iMon > 9 ? String.valueOf(iMon) : "0" + String.valueOf(iMon);

            sDate += smon + "月";

            iDay = params.get("day");
            sDay = iDay > 9 ? String.valueOf(iDay) : "0" + String.valueOf(iDay);

            sDate += sDay + "日";

        }

        if (params.containsKey("hour") && params.containsKey("min")) {
            iHour = params.get("hour");
            sHour = iHour > 9 ? String.valueOf(iHour) : "0" + String.valueOf(iHour);

            sDate += sHour + ":";

            iMin = params.get("min");
            sMin = iMin > 9 ? String.valueOf(iMin) : "0" + String.valueOf(iMin);

            sDate += sMin;
        }

        return sDate;
    }

    /**
     * Flight card with one View_air_content_i record per flight, holding raw dates and times, plus
     * up to two table rows. Returns null when a record fails to build.
     */
    public final JSONObject MEIZUFlight() throws JSONException {
        List<String> flightNumList = getList(getStringByType(TYPE_DEFAULT, "flightnum_arr"));
        if (flightNumList != null && !flightNumList.isEmpty()) {
            // Right label is the first flight number with spaces removed plus 航班.
            mJsonObject.put("view_right_lable", flightNumList.get(0).replace(" ", "") + "航班");
        }
        StringBuilder flightNumBuilder = new StringBuilder();
        if (flightNumList != null) {
            for (int i = 0; i < flightNumList.size(); i++) {
                JSONObject flight = new JSONObject();
                try {
                    String departureTime = getValueByIndex(
                            getStringByType(TYPE_DEFAULT, "departuretime_arr"), i);

                    flightNumBuilder.append(flightNumList.get(i));
                    flightNumBuilder.append(";");
                    flight.put("view_from_place_arr_complex",
                            getAirportButCity("from_place_arr_complex", i, 1));
                    flight.put("view_to_place_arr_complex",
                            getAirportButCity("to_place_arr_complex", i, 1));
                    flight.put("view_fight_number", flightNumList.get(i).replace(" ", ""));
                    flight.put("view_depart_city",
                            getAirportButCity("from_place_arr_complex", i, 0));
                    flight.put("view_arrive_city",
                            getAirportButCity("to_place_arr_complex", i, 0));
                    flight.put("view_transfer_place",
                            getAirportButCity("transfer_place_arr", i, 0));
                    flight.put("view_depart_date",
                            getValueByIndex(getStringByType(TYPE_DEFAULT, "departuredate_arr"), i));
                    flight.put("view_depart_time", departureTime);
                    flight.put("view_arrive_date",
                            getValueByIndex(getStringByType(TYPE_DEFAULT, "arrivaldate_arr"), i));
                    flight.put("view_arrive_time",
                            getValueByIndex(getStringByType(TYPE_DEFAULT, "arrivaltime_arr"), i));
                    mJsonObject.put("View_air_content_" + i, flight);

                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            addToHorizArr(getJSONItem(TYPE_DEFAULT, "航空公司",
                    getStringByType(TYPE_DEFAULT, "airline")));
            // Each further row is tried only while fewer than two rows exist, so the first two
            // non-blank candidates in this order are kept, the airline first.
            if (mHorizArr == null || mHorizArr.length() < 2) {
                addToHorizArr(getJSONItem(TYPE_DEFAULT, "订单号",
                        getStringByType(TYPE_DEFAULT, "ordernum_arr")));
            }

            if (mHorizArr == null || mHorizArr.length() < 2) {

                addToHorizArr(getJSONItem(TYPE_DEFAULT, "票号",
                        getStringByType(TYPE_REPLACE_ARR, "airticketnum_arr", ",")));
            }

            if (mHorizArr == null || mHorizArr.length() < 2) {
                // Names and credential numbers each become comma lists, then join with a space:
                // "A,B 1,2".
                addToHorizArr(getJSONItem(TYPE_COMBINE_KEYS, "乘客",
                        getStringByType(TYPE_REPLACE_ARR, "name_arr", ","),
                        getStringByType(TYPE_REPLACE_ARR, "credentialnum", ",")));
            }

            if (mHorizArr == null || mHorizArr.length() < 2) {
                addToHorizArr(getJSONItem(TYPE_DEFAULT, "经停",
                        getStringByType(TYPE_DEFAULT, "pause_place_arr")));
            }
            if (mHorizArr == null || mHorizArr.length() < 2) {
                addToHorizArr(getJSONItem(TYPE_MONEY, "金额",
                        getStringByType(TYPE_DEFAULT, "moneytype"),
                        getStringByType(TYPE_DEFAULT, "money"),
                        getStringByType(TYPE_DEFAULT, "unit")));
            }
            if (mHorizArr == null || mHorizArr.length() < 2) {
                addToHorizArr(getJSONItem(TYPE_COMBINE_KEYS, "联系电话",
                        getStringByType(TYPE_DEFAULT, "hotline_arr")));
            }
            if (mHorizArr == null || mHorizArr.length() < 2) {
                addToHorizArr(getJSONItem(TYPE_DEFAULT, "登机口",
                        getStringByType(TYPE_DEFAULT, "boardinggate")));
            }
            if (mHorizArr == null || mHorizArr.length() < 2) {
                addToHorizArr(getJSONItem(TYPE_DEFAULT, "座位号",
                        getStringByType(TYPE_REPLACE_ARR, "seat_arr", ",")));
            }
            // Stores the rows directly rather than through commitTableData, so a null array
            // removes the key.
            mJsonObject.put("duoqu_table_data_horiz", mHorizArr);
            String flightNums = getValidFlightNums(flightNumBuilder);
            mJsonObject.put("view_fight_number_list", flightNums);
            mJsonObject.put("View_viewid", "001");
            mJsonObject.put("View_fdes","H102;B503501,11000011001111;F902901");
            return mJsonObject;

        }
        return null;
    }

    /**
     * Train card. contentArr from addTrainInfo comes first because getNameByIndex reads it for
     * each train record. The _LIST entry must be present: its size is read before any null check.
     */
    public final JSONObject MEIZUTrain() throws JSONException {
    	addTrainInfo();
        mJsonObject.put("view_depart_city", getContentInfoByIndex(getStringByType(TYPE_DEFAULT, "departure_arr"), 0));
		mJsonObject.put("view_arrive_city", getContentInfoByIndex(getStringByType(TYPE_DEFAULT, "destination_arr"), 0));

		List<String> trainnumber = (List<String>) mValueMap.get(mKeyPrefix + "train_seat_arr_complex_LIST");

		String strTrains = "";
		// Train numbers joined by ';' without a trailing one, e.g. [G1, G2] gives "G1;G2".
		for (int i = 0; i < trainnumber.size(); i++) {
			strTrains += trainnumber.get(i);
			if (i < trainnumber.size() - 1) {
				strTrains += ";";
			}
		}
		mJsonObject.put("view_train_number_list", strTrains);

		if (trainnumber != null) {
			for (int i = 0; i < trainnumber.size(); i++) {
				String trainNumber = trainnumber.get(i);
				mJsonObject.put("view_right_lable_" + i, trainNumber);
				mJsonObject.put("view_train_number_" + i, trainNumber);
				LinkedHashMap<String, HashMap<String, StringBuffer>> trainSeatArrComplex = (LinkedHashMap<String, HashMap<String, StringBuffer>>) mValueMap
						.get(mKeyPrefix + "train_seat_arr_complex");
				// Empty separators concatenate every carriage name and every seat text;
				// getSeatData then splits that back into carriage-and-seat and seat-type text.
				String[] seat = getContentInfoByIndex(trainnumber.get(i), trainSeatArrComplex, "", "");
				if (seat != null && seat.length > 1) {
					String[] carAndSeatNumAndSeatType = getSeatData(seat[0], seat[1]);
					mJsonObject.put("view_carriage_and_seat_number_" + i, carAndSeatNumAndSeatType[0]);
					mJsonObject.put("view_seat_type_" + i, carAndSeatNumAndSeatType[1]);
					// Seat text that starts with a comma has no seat number, so only the carriage
					// is shown.
					if (seat[1].indexOf(",") != 0) {
						mJsonObject.put("view_seat_info_" + i, seat[0] + seat[1]);
					} else {
						mJsonObject.put("view_seat_info_" + i, seat[0]);
					}
				}
			}
		}

        String departureDate = getContentInfoByIndex(getStringByType(TYPE_DEFAULT, "departuredate_arr"), 0);
        String departureTime = getContentInfoByIndex(getStringByType(TYPE_DEFAULT, "departuretime_arr"), 0);
        String arrivalTime = getContentInfoByIndex(getStringByType(TYPE_DEFAULT, "arrivaltime_arr"), 0);

        mJsonObject.put("view_depart_date", toSubstringDate(departureDate));
        mJsonObject.put("view_depart_time", toSubstringTime(departureTime));
        mJsonObject.put("view_arrive_time", toSubstringTime(arrivalTime));
        filterActionData(1);
        mJsonObject.put("View_viewid", "001");
        mJsonObject.put("popup_color", "pink");
        mJsonObject.put("custom_colors", "1");
        mJsonObject.put("View_fdes","H102;B504501,11000011001111;F902901");
        
        if(trainnumber!=null){
            String trainNumber = trainnumber.get(0);
            LinkedHashMap<String, HashMap<String, StringBuffer>> trainSeatArrComplex = (LinkedHashMap<String, HashMap<String, StringBuffer>>)mValueMap.get(mKeyPrefix
                    + "train_seat_arr_complex");
            String[] seat = getContentInfoByIndex(trainNumber, trainSeatArrComplex, "", "");
            if (seat != null) {
            	if(seat[0] != null){
            		String fromSeat = seat[0];
            	}
            	if(seat[1] != null){
            		String toSeat = seat[1];
            	}
			}
        }
        // Rows are added in order while fewer than two exist.
        if (mHorizArr == null || mHorizArr.length() < 2) {
            addToHorizArr(getJSONItem(TYPE_DEFAULT, "检票口",
                    getStringByType(TYPE_GET_VALUE_ONE, "ticketwicket")));
        }
        if (mHorizArr == null || mHorizArr.length() < 2) {
            addToHorizArr(getJSONItem(TYPE_DEFAULT, "订单号",
                    getStringByType(TYPE_REPLACE_ARR, "ordernum_arr", ",")));
        }
        if (mHorizArr == null || mHorizArr.length() < 2) {
            addToHorizArr(getJSONItem(TYPE_DEFAULT, "订票人",
                    getStringByType(TYPE_DEFAULT, "operator")));
        }
        if (mHorizArr == null || mHorizArr.length() < 2) {
            addToHorizArr(getJSONItem(TYPE_DEFAULT, "流水号",
                    getStringByType(TYPE_DEFAULT, "serialnum")));
        }
        mJsonObject.put("duoqu_table_data_horiz", mHorizArr);
        // Per-train records: dates and times use getValueByIndex, which skips blank values, while
        // the seat fields reuse the per-train keys written above.
        for (int i = 0; i < trainnumber.size(); i++) {
            JSONObject train = new JSONObject();
            try {
                String trainDepartureTime = getValueByIndex(getStringByType(TYPE_DEFAULT, "departuretime_arr"), i);
                train.put("train_seat_arr_complex_LIST", trainnumber.get(i).replace(" ", ""));
                train.put("view_depart_date", getValueByIndex(getStringByType(TYPE_DEFAULT, "departuredate_arr"), i));
                train.put("view_depart_time", trainDepartureTime);
                train.put("view_arrive_date", getValueByIndex(getStringByType(TYPE_DEFAULT, "arrivaldate_arr"), i));
                train.put("view_arrive_time", getValueByIndex(getStringByType(TYPE_DEFAULT, "arrivaltime_arr"), i));
                train.put("view_depart_city", getValueByIndex(getStringByType(TYPE_DEFAULT, "departure_arr"), i));
                train.put("view_arrive_city", getValueByIndex(getStringByType(TYPE_DEFAULT, "destination_arr"), i));
                train.put("view_seat_type", mJsonObject.opt("view_seat_type_"+i));
                train.put("view_carriage_and_seat_number", mJsonObject.opt("view_carriage_and_seat_number_"+i));
                train.put("view_name", getNameByIndex(i));
                mJsonObject.put("View_train_content_" + i, train);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return mJsonObject;
    }

    private String getNameByIndex(int index) {
        // Reads contentArr from the result and joins name_arr_index with commas; missing data gives
        // "".
        JSONObject contentArr = (JSONObject) mJsonObject.opt("contentArr");
        if (contentArr == null) {
            return "";
        }
        JSONArray nameArr;
        try {
            nameArr = contentArr.getJSONArray("name_arr_" + index);
        } catch (JSONException e) {
            e.printStackTrace();
            nameArr = null;
        }
        String names = "";
        if (nameArr != null && nameArr.length() != 0) {
            for (int i = 0; i < nameArr.length(); i++) {
                try {
                    names = names + nameArr.get(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (i < nameArr.length() - 1) {
                    names = names + ",";
                }
            }
        }
        return names;
    }

    /**
     * Writes the number as a string under s2 in the first two-column row; a missing or empty array
     * makes it a no-op.
     */
    private void setTwoVertFirstBold(int b) {
        if (mTVertArr == null || mTVertArr.length() <= 0)
            return;
        try {
            JSONObject j = (JSONObject) mTVertArr.get(0);
            j.put("s2", String.valueOf(b));
        } catch (JSONException e) {
            if (openLog) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取json对象中 的指定值（如果当前值为空就返回""）
     *
     * @param jsonObject
     * @param key 字段名称
     * @return
     */
    public String getJsonObjectValue(JSONObject jsonObject, String key) {
        String str = null;
        if (isNull(key)) {
            str = "";
        } else {
            try {
                // The value must be a String: a missing key prints the trace and gives "", while a
                // value of another type throws ClassCastException, which is not caught here.
                str = (String) jsonObject.get(key);
            } catch (JSONException e) {

                e.printStackTrace();
            }
            if (isNull(str)) {
                str = "";
            }
        }
        return str;
    }

    public String getFirstTrueValue(int index) {
        try {
            if (mHorizArr == null || mHorizArr.length() <= 0) {
                return null;
            }
            JSONArray values = new JSONArray();
            for (int i = 0; i < mHorizArr.length(); i++) {
                Object object = mHorizArr.get(i);
                if (object != null && 0 <= index) {
                    values.put(mHorizArr.get(i));
                    return null;
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Single-card train view built from the first train only: cities and times from the first
     * value of each key, seat text split by getSeatData, one action kept. The key arguments are
     * field names looked up with mKeyPrefix.
     */
    private JSONObject leiDianTrainTicketValueMap(String departure_arr, String destination_arr, String departuredate_arr, String departuretime_arr, String arrivaltime_arr) throws JSONException {
        mJsonObject.put("view_depart_city", getContentInfoByIndex(getStringByType(TYPE_DEFAULT, departure_arr), 0));
        mJsonObject.put("view_arrive_city", getContentInfoByIndex(getStringByType(TYPE_DEFAULT, destination_arr), 0));
        List<String> trainnumber = (List<String>) mValueMap.get(mKeyPrefix + "train_seat_arr_complex_LIST");
        if (trainnumber != null) {
            // A present _LIST entry must hold at least one train.
            String trainNumber = trainnumber.get(0);
            mJsonObject.put("view_right_lable", trainNumber);
            mJsonObject.put("view_train_number", trainNumber);
            LinkedHashMap<String, HashMap<String, StringBuffer>> trainSeatArrComplex = (LinkedHashMap<String, HashMap<String, StringBuffer>>) mValueMap.get(mKeyPrefix + "train_seat_arr_complex");
            String[] seat = getContentInfoByIndex(trainnumber.get(0), trainSeatArrComplex, "", "");
            if (seat != null && seat.length > 1) {
                String[] carAndSeatNumAndSeatType = getSeatData(seat[0], seat[1]);
                mJsonObject.put("view_carriage_and_seat_number", carAndSeatNumAndSeatType[0]);
                mJsonObject.put("view_seat_type", carAndSeatNumAndSeatType[1]);
                if (seat[1].indexOf(",") != 0) {
                    mJsonObject.put("view_seat_info", seat[0] + seat[1]);
                } else {
                    mJsonObject.put("view_seat_info", seat[0]);
                }

            }
        }
        String departureDate = getContentInfoByIndex(getStringByType(TYPE_DEFAULT, departuredate_arr), 0);
        String departureTime = getContentInfoByIndex(getStringByType(TYPE_DEFAULT, departuretime_arr), 0);
        String arrivalTime = getContentInfoByIndex(getStringByType(TYPE_DEFAULT, arrivaltime_arr), 0);
        mJsonObject.put("view_depart_date", toSubstringDate(departureDate));
        mJsonObject.put("view_depart_time", toSubstringTime(departureTime));
        mJsonObject.put("view_arrive_time", toSubstringTime(arrivalTime));
        filterActionData(1);
        mJsonObject.put("View_viewid", "001");
        mJsonObject.put("popup_color", "pink");
        mJsonObject.put("custom_colors", "1");
        mJsonObject.put("View_fdes", "H101;B503;F901");
        return mJsonObject;
    }

    /**
     * Same single-card train layout as the builder above, differing only in the view descriptor
     * string.
     */
    private JSONObject suGarTrainTicketValueMap(String departure_arr, String destination_arr, String departuredate_arr, String departuretime_arr,String arrivaltime_arr) throws JSONException {
        mJsonObject.put("view_depart_city", getContentInfoByIndex(getStringByType(TYPE_DEFAULT, departure_arr), 0));
        mJsonObject.put("view_arrive_city", getContentInfoByIndex(getStringByType(TYPE_DEFAULT, destination_arr), 0));
        List<String> trainnumber = (List<String>) mValueMap.get(mKeyPrefix + "train_seat_arr_complex_LIST");
        if (trainnumber != null) {
            String trainNumber = trainnumber.get(0);
            mJsonObject.put("view_right_lable", trainNumber);
            mJsonObject.put("view_train_number", trainNumber);
            LinkedHashMap<String, HashMap<String, StringBuffer>> trainSeatArrComplex = (LinkedHashMap<String, HashMap<String, StringBuffer>>) mValueMap.get(mKeyPrefix + "train_seat_arr_complex");
            String[] seat = getContentInfoByIndex(trainnumber.get(0), trainSeatArrComplex, "", "");
            if (seat != null && seat.length > 1) {
                String[] carAndSeatNumAndSeatType = getSeatData(seat[0], seat[1]);
                mJsonObject.put("view_carriage_and_seat_number", carAndSeatNumAndSeatType[0]);
                mJsonObject.put("view_seat_type", carAndSeatNumAndSeatType[1]);
                if (seat[1].indexOf(",") != 0) {
                    mJsonObject.put("view_seat_info", seat[0] + seat[1]);
                } else {
                    mJsonObject.put("view_seat_info", seat[0]);
                }

            }
        }
        String departureDate = getContentInfoByIndex(getStringByType(TYPE_DEFAULT, departuredate_arr), 0);
        String departureTime = getContentInfoByIndex(getStringByType(TYPE_DEFAULT, departuretime_arr), 0);
        String arrivalTime = getContentInfoByIndex(getStringByType(TYPE_DEFAULT, arrivaltime_arr), 0);
        mJsonObject.put("view_depart_date", toSubstringDate(departureDate));
        mJsonObject.put("view_depart_time", toSubstringTime(departureTime));
        mJsonObject.put("view_arrive_time", toSubstringTime(arrivalTime));
        filterActionData(1);
        mJsonObject.put("View_viewid", "001");
        mJsonObject.put("popup_color", "pink");
        mJsonObject.put("custom_colors", "1");
        mJsonObject.put("View_fdes", "H101;B503;F903901");
        return mJsonObject;
    }

    /**
     * Same single-card layout, but carriages are joined with "__ARR__" before getSeatData splits
     * the seat text.
     */
    private JSONObject trainTicketValueMap(String departure_arr, String destination_arr, String departuredate_arr, String departuretime_arr, String arrivaltime_arr) throws JSONException {
        mJsonObject.put("view_depart_city", getContentInfoByIndex(getStringByType(TYPE_DEFAULT, departure_arr), 0));
        mJsonObject.put("view_arrive_city", getContentInfoByIndex(getStringByType(TYPE_DEFAULT, destination_arr), 0));
        List<String> trainnumber = (List<String>) mValueMap.get(mKeyPrefix + "train_seat_arr_complex_LIST");
        if (trainnumber != null) {
            String trainNumber = trainnumber.get(0);
            mJsonObject.put("view_right_lable", trainNumber);
            mJsonObject.put("view_train_number", trainNumber);
            LinkedHashMap<String, HashMap<String, StringBuffer>> trainSeatArrComplex = (LinkedHashMap<String, HashMap<String, StringBuffer>>) mValueMap.get(mKeyPrefix + "train_seat_arr_complex");
            String[] seat = getContentInfoByIndex(trainNumber, trainSeatArrComplex, "__ARR__", "");
            if (seat != null && seat.length > 1) {
                String[] carAndSeatNumAndSeatType = getSeatData(seat[0], seat[1]);
                mJsonObject.put("view_carriage_and_seat_number", carAndSeatNumAndSeatType[0]);
                mJsonObject.put("view_seat_type", carAndSeatNumAndSeatType[1]);
                if (seat[1].indexOf(",") != 0) {
                    mJsonObject.put("view_seat_info", seat[0] + seat[1]);
                } else {
                    mJsonObject.put("view_seat_info", seat[0]);
                }
            }
        }
        String departureDate = getContentInfoByIndex(getStringByType(TYPE_DEFAULT, departuredate_arr), 0);
        String departureTime = getContentInfoByIndex(getStringByType(TYPE_DEFAULT, departuretime_arr), 0);
        String arrivalTime = getContentInfoByIndex(getStringByType(TYPE_DEFAULT, arrivaltime_arr), 0);
        mJsonObject.put("view_depart_date", toSubstringDate(departureDate));
        mJsonObject.put("view_depart_time", toSubstringTime(departureTime));
        mJsonObject.put("view_arrive_time", toSubstringTime(arrivalTime));
        filterActionData(1);
        mJsonObject.put("View_viewid", "001");
        mJsonObject.put("popup_color", "pink");
        mJsonObject.put("custom_colors", "1");
        mJsonObject.put("View_fdes", "H102;B506;F901");
        return mJsonObject;
    }

    /**
     * Same single-card train layout built from the first train, with one action kept.
     */
    private final JSONObject TrainTicketOrderMap(String departure_arr, String destination_arr, String departuredate_arr, String departuretime_arr, String arrivaltime_arr) throws JSONException {
        mJsonObject.put("view_depart_city", getContentInfoByIndex(getStringByType(TYPE_DEFAULT, departure_arr), 0));
		mJsonObject.put("view_arrive_city", getContentInfoByIndex(getStringByType(TYPE_DEFAULT, destination_arr), 0));
		List<String> trainnumber = (List<String>) mValueMap.get(mKeyPrefix + "train_seat_arr_complex_LIST");
		if (trainnumber != null) {
			String trainNumber = trainnumber.get(0);
			mJsonObject.put("view_right_lable", trainNumber);
			mJsonObject.put("view_train_number", trainNumber);
			LinkedHashMap<String, HashMap<String, StringBuffer>> trainSeatArrComplex = (LinkedHashMap<String, HashMap<String, StringBuffer>>) mValueMap
					.get(mKeyPrefix + "train_seat_arr_complex");
			String[] seat = getContentInfoByIndex(trainnumber.get(0), trainSeatArrComplex, "", "");
			if (seat != null && seat.length > 1) {
				String[] carAndSeatNumAndSeatType = getSeatData(seat[0], seat[1]);
				mJsonObject.put("view_carriage_and_seat_number", carAndSeatNumAndSeatType[0]);
				mJsonObject.put("view_seat_type", carAndSeatNumAndSeatType[1]);
				if (seat[1].indexOf(",") != 0) {
					mJsonObject.put("view_seat_info", seat[0] + seat[1]);
				} else {
					mJsonObject.put("view_seat_info", seat[0]);
				}
			}
		}
		String departureDate = getContentInfoByIndex(getStringByType(TYPE_DEFAULT, departuredate_arr), 0);
		String departureTime = getContentInfoByIndex(getStringByType(TYPE_DEFAULT, departuretime_arr), 0);
		String arrivalTime = getContentInfoByIndex(getStringByType(TYPE_DEFAULT, arrivaltime_arr), 0);
		mJsonObject.put("view_depart_date", toSubstringDate(departureDate));
		mJsonObject.put("view_depart_time", toSubstringTime(departureTime));
		mJsonObject.put("view_arrive_time", toSubstringTime(arrivalTime));
		filterActionData(1);
		mJsonObject.put("View_viewid", "001");
		mJsonObject.put("popup_color", "pink");
		mJsonObject.put("custom_colors", "1");
		mJsonObject.put("View_fdes", "H101;B503;F903901");
		return mJsonObject;
    }

    /**
     * Same single-card train layout built from the first train, with one action kept.
     */
    private final JSONObject TrainTicketPaySuccessMap(String departure_arr, String destination_arr, String departuredate_arr, String departuretime_arr, String arrivaltime_arr) throws JSONException {
               
        mJsonObject.put("view_depart_city", getContentInfoByIndex(getStringByType(TYPE_DEFAULT, departure_arr), 0));
        mJsonObject.put("view_arrive_city", getContentInfoByIndex(getStringByType(TYPE_DEFAULT, destination_arr), 0));

        List<String> trainnumber = (List<String>) mValueMap.get(mKeyPrefix + "train_seat_arr_complex_LIST");

        if (trainnumber != null) {
                String trainNumber = trainnumber.get(0);
                mJsonObject.put("view_right_lable", trainNumber);
                mJsonObject.put("view_train_number", trainNumber);
                LinkedHashMap<String, HashMap<String, StringBuffer>> trainSeatArrComplex = (LinkedHashMap<String, HashMap<String, StringBuffer>>) mValueMap.get(mKeyPrefix
                                + "train_seat_arr_complex");
                String[] seat = getContentInfoByIndex(trainnumber.get(0), trainSeatArrComplex, "", "");
                if (seat != null && seat.length > 1) {
                        String[] carAndSeatNumAndSeatType = getSeatData(seat[0], seat[1]);
                        mJsonObject.put("view_carriage_and_seat_number", carAndSeatNumAndSeatType[0]);
                        mJsonObject.put("view_seat_type", carAndSeatNumAndSeatType[1]);
                        if (seat[1].indexOf(",") != 0) {
                                mJsonObject.put("view_seat_info", seat[0] + seat[1]);
                        } else {
                                mJsonObject.put("view_seat_info", seat[0]);
                        }

                }

        }
        String departureDate = getContentInfoByIndex(getStringByType(TYPE_DEFAULT, departuredate_arr), 0);
        String departureTime = getContentInfoByIndex(getStringByType(TYPE_DEFAULT, departuretime_arr), 0);
        String arrivalTime = getContentInfoByIndex(getStringByType(TYPE_DEFAULT, arrivaltime_arr), 0);
        mJsonObject.put("view_depart_date", toSubstringDate(departureDate));
        mJsonObject.put("view_depart_time", toSubstringTime(departureTime));
        mJsonObject.put("view_arrive_time", toSubstringTime(arrivalTime));
        filterActionData(1);
        mJsonObject.put("View_viewid", "001");
        mJsonObject.put("popup_color", "pink");
        mJsonObject.put("custom_colors", "1");
        mJsonObject.put("View_fdes", "H101;B503;F903901");
        return mJsonObject;
    }

    /**
     * Same single-card train layout built from the first train, with one action kept.
     */
    private final JSONObject TrainTicketToSuccessMap(String departure_arr, String destination_arr, String departuredate_arr, String departuretime_arr, String arrivaltime_arr) throws JSONException {
        mJsonObject.put("view_depart_city", getContentInfoByIndex(getStringByType(TYPE_DEFAULT, departure_arr), 0));
        mJsonObject.put("view_arrive_city", getContentInfoByIndex(getStringByType(TYPE_DEFAULT, destination_arr), 0));
        List<String> trainnumber = (List<String>) mValueMap.get(mKeyPrefix + "train_seat_arr_complex_LIST");
        if (trainnumber != null) {
            String trainNumber = trainnumber.get(0);
            mJsonObject.put("view_right_lable", trainNumber);
            mJsonObject.put("view_train_number", trainNumber);
            LinkedHashMap<String, HashMap<String, StringBuffer>> trainSeatArrComplex = (LinkedHashMap<String, HashMap<String, StringBuffer>>) mValueMap.get(mKeyPrefix + "train_seat_arr_complex");
            String[] seat = getContentInfoByIndex(trainnumber.get(0), trainSeatArrComplex, "", "");
            if (seat != null && seat.length > 1) {
                String[] carAndSeatNumAndSeatType = getSeatData(seat[0], seat[1]);
                mJsonObject.put("view_carriage_and_seat_number", carAndSeatNumAndSeatType[0]);
                mJsonObject.put("view_seat_type", carAndSeatNumAndSeatType[1]);
                if (seat[1].indexOf(",") != 0) {
                    mJsonObject.put("view_seat_info", seat[0] + seat[1]);
                } else {
                    mJsonObject.put("view_seat_info", seat[0]);
                }

            }
        }
        String departureDate = getContentInfoByIndex(getStringByType(TYPE_DEFAULT, departuredate_arr), 0);
        String departureTime = getContentInfoByIndex(getStringByType(TYPE_DEFAULT, departuretime_arr), 0);
        String arrivalTime = getContentInfoByIndex(getStringByType(TYPE_DEFAULT, arrivaltime_arr), 0);
        mJsonObject.put("view_depart_date", toSubstringDate(departureDate));
        mJsonObject.put("view_depart_time", toSubstringTime(departureTime));
        mJsonObject.put("view_arrive_time", toSubstringTime(arrivalTime));
        filterActionData(1);
        mJsonObject.put("View_viewid", "001");
        mJsonObject.put("popup_color", "pink");
        mJsonObject.put("custom_colors", "1");
        mJsonObject.put("View_fdes", "H101;B503;F903901");
        return mJsonObject;
    }

    /**
     * Flight card with one record per leg; a JSON error on a leg is printed and that leg skipped,
     * while the others are still stored.
     */
    private final JSONObject TicketReserveSuccessMap() throws JSONException {

        List<String> flightNumList = getList(getStringByType(TYPE_DEFAULT, "flightnum_arr"));
        if (flightNumList != null && !flightNumList.isEmpty()) {
            mJsonObject.put("view_right_lable", flightNumList.get(0).replace(" ", "") + "航班");
        }
        StringBuilder flightNumBuilder = new StringBuilder();
        if (flightNumList != null) {
            for (int i = 0; i < flightNumList.size(); i++) {
                JSONObject flight = new JSONObject();
                try {
                    String departureTime = getValueByIndex(
                            getStringByType(TYPE_DEFAULT, "departuretime_arr"), i);
                    flightNumBuilder.append(flightNumList.get(i));
                    flightNumBuilder.append(";");
                    flight.put("view_from_place_arr_complex",
                            getAirportButCity("from_place_arr_complex", i, 1));
                    flight.put("view_to_place_arr_complex",
                            getAirportButCity("to_place_arr_complex", i, 1));
                    flight.put("view_fight_number", flightNumList.get(i).replace(" ", "") + "航班");
                    flight.put("view_depart_city",
                            getAirportButCity("from_place_arr_complex", i, 0));
                    flight.put("view_arrive_city",
                            getAirportButCity("to_place_arr_complex", i, 0));
                    flight.put("view_depart_date",
                            getValueByIndex(getStringByType(TYPE_DEFAULT, "departuredate_arr"), i));
                    flight.put("view_depart_time", departureTime);
                    flight.put("view_arrive_date",
                            getValueByIndex(getStringByType(TYPE_DEFAULT, "arrivaldate_arr"), i));
                    flight.put("view_arrive_time",
                            getValueByIndex(getStringByType(TYPE_DEFAULT, "arrivaltime_arr"), i));
                    mJsonObject.put("View_air_content_" + i, flight);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            String flightNums = getValidFlightNums(flightNumBuilder);
            mJsonObject.put("view_fight_number_list", flightNums);
            mJsonObject.put("View_viewid", "001");
            mJsonObject.put("popup_color", "sky");
            mJsonObject.put("custom_colors", "1");
            mJsonObject.put("View_fdes", "H101;B502;F901");
        } else {
            return null;
        }
        return mJsonObject;
    }

    /**
     * Same per-leg flight records as above, without the colour settings.
     */
    private final JSONObject TicketPaymentMap() throws JSONException {
        List<String> flightNumList = getList(getStringByType(TYPE_DEFAULT, "flightnum_arr"));
        if (flightNumList != null && !flightNumList.isEmpty()) {
            mJsonObject.put("view_right_lable", flightNumList.get(0).replace(" ", "") + "航班");
        }
        StringBuilder flightNumBuilder = new StringBuilder();
        if (flightNumList != null) {
            for (int i = 0; i < flightNumList.size(); i++) {
                JSONObject flight = new JSONObject();
                try {
                    String departureTime = getValueByIndex(
                            getStringByType(TYPE_DEFAULT, "departuretime_arr"), i);
                    flightNumBuilder.append(flightNumList.get(i));
                    flightNumBuilder.append(";");
                    flight.put("view_from_place_arr_complex",
                            getAirportButCity("from_place_arr_complex", i, 1));
                    flight.put("view_to_place_arr_complex",
                            getAirportButCity("to_place_arr_complex", i, 1));
                    flight.put("view_fight_number", flightNumList.get(i).replace(" ", "") + "航班");
                    flight.put("view_depart_city",
                            getAirportButCity("from_place_arr_complex", i, 0));
                    flight.put("view_arrive_city",
                            getAirportButCity("to_place_arr_complex", i, 0));
                    flight.put("view_depart_date",
                            getValueByIndex(getStringByType(TYPE_DEFAULT, "departuredate_arr"), i));
                    flight.put("view_depart_time", departureTime);
                    flight.put("view_arrive_date",
                            getValueByIndex(getStringByType(TYPE_DEFAULT, "arrivaldate_arr"), i));
                    flight.put("view_arrive_time",
                            getValueByIndex(getStringByType(TYPE_DEFAULT, "arrivaltime_arr"), i));
                    mJsonObject.put("View_air_content_" + i, flight);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            String flightNums = getValidFlightNums(flightNumBuilder);
            mJsonObject.put("view_fight_number_list", flightNums);
            mJsonObject.put("View_viewid", "001");
            mJsonObject.put("View_fdes", "H101;B502;F903901");
        } else {
            return null;
        }
        return mJsonObject;
    }

    /**
     * Same per-leg flight records, but a JSON error on any leg makes the whole result null.
     */
    private final JSONObject PrintTheTicketMap() throws JSONException {
        List<String> flightNumList = getList(getStringByType(TYPE_DEFAULT, "flightnum_arr"));
        if (flightNumList != null && !flightNumList.isEmpty()) {
            mJsonObject.put("view_right_lable", flightNumList.get(0).replace(" ", "") + "航班");
        }
        StringBuilder flightNumBuilder = new StringBuilder();
        if (flightNumList != null) {
            for (int i = 0; i < flightNumList.size(); i++) {
                JSONObject flight = new JSONObject();
                try {
                    String departureTime = getValueByIndex(
                            getStringByType(TYPE_DEFAULT, "departuretime_arr"), i);
                    flightNumBuilder.append(flightNumList.get(i));
                    flightNumBuilder.append(";");
                    flight.put("view_from_place_arr_complex",
                            getAirportButCity("from_place_arr_complex", i, 1));
                    flight.put("view_to_place_arr_complex",
                            getAirportButCity("to_place_arr_complex", i, 1));
                    flight.put("view_fight_number", flightNumList.get(i).replace(" ", "") + "航班");
                    flight.put("view_depart_city",
                            getAirportButCity("from_place_arr_complex", i, 0));
                    flight.put("view_arrive_city",
                            getAirportButCity("to_place_arr_complex", i, 0));
                    flight.put("view_depart_date",
                            getValueByIndex(getStringByType(TYPE_DEFAULT, "departuredate_arr"), i));
                    flight.put("view_depart_time", departureTime);
                    flight.put("view_arrive_date",
                            getValueByIndex(getStringByType(TYPE_DEFAULT, "arrivaldate_arr"), i));
                    flight.put("view_arrive_time",
                            getValueByIndex(getStringByType(TYPE_DEFAULT, "arrivaltime_arr"), i));
                    mJsonObject.put("View_air_content_" + i, flight);

                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            String flightNums = getValidFlightNums(flightNumBuilder);
            mJsonObject.put("view_fight_number_list", flightNums);
            mJsonObject.put("View_viewid", "001");
            mJsonObject.put("View_fdes", "H101;B502;F903901");
        } else {
            return null;
        }
        return mJsonObject;
    }

    /**
     * Single-card train view whose departure date comes from getStringDateTime, e.g. "08月08日",
     * with the time stored as read; two actions are kept.
     */
    private JSONObject YULONG_COOLPADTrainTicketValueMap(String trainnumberkey, String passenger_name_arr, String departure_arr, String destination_arr, String departuredate_arr, String departuretime_arr) throws JSONException {
        mJsonObject.put("view_depart_city", getContentInfoByIndex(getStringByType(TYPE_DEFAULT, departure_arr), 0));
        mJsonObject.put("view_arrive_city", getContentInfoByIndex(getStringByType(TYPE_DEFAULT, destination_arr), 0));
        List<String> trainnumber = (List<String>) mValueMap.get(mKeyPrefix + "train_seat_arr_complex_LIST");
        if (trainnumber != null) {
            String trainNumber = trainnumber.get(0);
            mJsonObject.put("view_right_lable", trainNumber);
            mJsonObject.put("view_train_number", trainNumber);
            LinkedHashMap<String, HashMap<String, StringBuffer>> trainSeatArrComplex = (LinkedHashMap<String, HashMap<String, StringBuffer>>) mValueMap.get(mKeyPrefix + "train_seat_arr_complex");
            String[] seat = getContentInfoByIndex(trainnumber.get(0), trainSeatArrComplex, "", "");
            if (seat != null && seat.length > 1) {
                String[] carAndSeatNumAndSeatType = getSeatData(seat[0], seat[1]);
                mJsonObject.put("view_carriage_and_seat_number", carAndSeatNumAndSeatType[0]);
                mJsonObject.put("view_seat_type", carAndSeatNumAndSeatType[1]);
                if (seat[1].indexOf(",") != 0) {
                    mJsonObject.put("view_seat_info", seat[0] + seat[1]);
                } else {
                    mJsonObject.put("view_seat_info", seat[0]);
                }
            }
        }
        String departureDate = getContentInfoByIndex(getStringByType(TYPE_DEFAULT, departuredate_arr), 0);
        String departureTime = getContentInfoByIndex(getStringByType(TYPE_DEFAULT, departuretime_arr), 0);
        String departureDateTime = getStringDateTime(parseTimeStr(departureDate));

        mJsonObject.put("view_depart_date", departureDateTime);
        mJsonObject.put("view_depart_time", departureTime);
        filterActionData(2);
        mJsonObject.put("View_viewid", "001");
        mJsonObject.put("popup_color", "pink");
        mJsonObject.put("custom_colors", "1");
        mJsonObject.put("View_fdes", "H101;B506;F901");
        return mJsonObject;
    }

    /**
     * Writes one content_List j object per train and the train numbers as numList; the right label
     * and train-number keys end up holding the last train. Errors inside a train's block are
     * dropped silently, and the _LIST entry must be present.
     */
    private JSONObject TCLTrainTicketValueMap(String departure_arr, String destination_arr, String departuredate_arr, String departuretime_arr, String arrivaltime_arr) throws JSONException {
        List<String> trainnumber = (List<String>) mValueMap.get(mKeyPrefix + "train_seat_arr_complex_LIST");
        JSONArray array = new JSONArray();
        for (int j = 0; j < trainnumber.size(); j++) {
            if (trainnumber != null) {
                JSONObject jsonobject = new JSONObject();
                String trainNumber = trainnumber.get(j);
                array.put(trainnumber.get(j));
                mJsonObject.put("view_right_lable", trainNumber);
                mJsonObject.put("view_train_number", trainNumber);
                try {
                    LinkedHashMap<String, HashMap<String, StringBuffer>> trainSeatArrComplex = (LinkedHashMap<String, HashMap<String, StringBuffer>>) mValueMap.get(mKeyPrefix + "train_seat_arr_complex");
                    jsonobject.put("view_train_num", trainNumber);
                    String[] seat = getContentInfoByIndex(trainNumber, trainSeatArrComplex, "", "");
                    if (seat != null && seat.length > 1) {
                        String[] carAndSeatNumAndSeatType = getSeatData(seat[0], seat[1]);
                        jsonobject.put("view_carriage_and_seat_number", carAndSeatNumAndSeatType[0]);
                        jsonobject.put("view_seat_type", carAndSeatNumAndSeatType[1]);
                        if (seat[1].indexOf(",") != 0) {
                            jsonobject.put("view_seat_info", seat[0] + seat[1]);
                        } else {
                            jsonobject.put("view_seat_info", seat[0]);
                        }
                        jsonobject.put("view_depart_city", getStringByIndex(getStringByType(TYPE_DEFAULT, departure_arr), j));
                        jsonobject.put("view_arrive_city", getStringByIndex(getStringByType(TYPE_DEFAULT, destination_arr), j));
                        jsonobject.put("view_depart_date", toSubstringDate(getStringByIndex(getStringByType(TYPE_DEFAULT, departuredate_arr), j)));
                        jsonobject.put("view_depart_time", toSubstringTime(getStringByIndex(getStringByType(TYPE_DEFAULT, departuretime_arr), j)));
                        jsonobject.put("view_arrive_time", toSubstringTime(getStringByIndex(getStringByType(TYPE_DEFAULT, arrivaltime_arr), j)));
                        mJsonObject.put("content_List" + j, jsonobject);
                    }
                } catch (Exception exception) {
                }

            }
        }
        mJsonObject.put("numList", array);
        filterActionData(1);
        mJsonObject.put("View_viewid", "001");
        mJsonObject.put("popup_color", "pink");
        mJsonObject.put("custom_colors", "1");
        mJsonObject.put("View_fdes", "H101;B503;F903901");
        return mJsonObject;
    }

    /**
     * Single-card train view from the first train, keeping two actions.
     */
    private JSONObject PPTVTrainTicketValueMap(String departure_arr, String destination_arr, String departuredate_arr, String departuretime_arr, String arrivaltime_arr) throws JSONException {
        mJsonObject.put("view_depart_city", getContentInfoByIndex(getStringByType(TYPE_DEFAULT, departure_arr), 0));
        mJsonObject.put("view_arrive_city", getContentInfoByIndex(getStringByType(TYPE_DEFAULT, destination_arr), 0));
        List<String> trainnumber = (List<String>) mValueMap.get(mKeyPrefix + "train_seat_arr_complex_LIST");
        if (trainnumber != null) {
            String trainNumber = trainnumber.get(0);
            mJsonObject.put("view_right_lable", trainNumber);
            mJsonObject.put("view_train_number", trainNumber);
            LinkedHashMap<String, HashMap<String, StringBuffer>> trainSeatArrComplex = (LinkedHashMap<String, HashMap<String, StringBuffer>>) mValueMap.get(mKeyPrefix + "train_seat_arr_complex");
            String[] seat = getContentInfoByIndex(trainnumber.get(0), trainSeatArrComplex, "", "");
            if (seat != null && seat.length > 1) {
                String[] carAndSeatNumAndSeatType = getSeatData(seat[0], seat[1]);
                mJsonObject.put("view_carriage_and_seat_number", carAndSeatNumAndSeatType[0]);
                mJsonObject.put("view_seat_type", carAndSeatNumAndSeatType[1]);
                if (seat[1].indexOf(",") != 0) {
                    mJsonObject.put("view_seat_info", seat[0] + seat[1]);
                } else {
                    mJsonObject.put("view_seat_info", seat[0]);
                }
            }
        }
        String departureDate = getContentInfoByIndex(getStringByType(TYPE_DEFAULT, departuredate_arr), 0);
        String departureTime = getContentInfoByIndex(getStringByType(TYPE_DEFAULT, departuretime_arr), 0);
        String arrivalTime = getContentInfoByIndex(getStringByType(TYPE_DEFAULT, arrivaltime_arr), 0);
        mJsonObject.put("view_depart_date", toSubstringDate(departureDate));
        mJsonObject.put("view_depart_time", toSubstringTime(departureTime));
        mJsonObject.put("view_arrive_time", toSubstringTime(arrivalTime));
        filterActionData(2);
        mJsonObject.put("View_viewid", "001");
        mJsonObject.put("popup_color", "pink");
        mJsonObject.put("custom_colors", "1");
        mJsonObject.put("View_fdes", "H101;B503;F903901");
        return mJsonObject;
    }

    /**
     * Chooses between a table and a card. When trainDataSparseness finds a date, time or first
     * train number missing, rows for the title number are added and committed; otherwise cities,
     * train, seat and a combined departure date-time go into the card. A null titleNum returns
     * null after the title is stored.
     */
    private JSONObject HUAWEITrainTicketValueMap(String keyPrefix, String titleName, String departure_arr,
                                                 String destination_arr, String departuredate_arr,
                                                 String departuretime_arr, String titleNum) throws JSONException {
        this.mKeyPrefix = keyPrefix;
        mJsonObject.put("view_title_name", titleName);
        if (titleNum == null) {
            return null;
        }
        List<String> trainnumber = (List<String>) mValueMap.get(this.mKeyPrefix + "train_seat_arr_complex_LIST");
        if (trainDataSparseness(mValueMap, departure_arr, departuretime_arr, "train_seat_arr_complex_LIST")) {
            // 数据不全时以表格形式展示
            String trainNumber = null;
            if (trainnumber != null && trainnumber.size() > 0) {
                trainNumber = trainnumber.get(0);
            }
            LinkedHashMap<String, HashMap<String, StringBuffer>> trainSeatArrComplex = (LinkedHashMap<String, HashMap<String, StringBuffer>>) mValueMap
                    .get(this.mKeyPrefix + "train_seat_arr_complex");
            String[] seat = getContentInfoByIndex(trainNumber, trainSeatArrComplex, "", "");
            String seatInfo;
            if (seat != null && seat.length > 1) {
                if (seat[1].indexOf(",") != 0) {
                    seatInfo = seat[0] + seat[1];
                } else {
                    seatInfo = seat[0];
                }
            } else {
                seatInfo = null;
            }
            // Row sets differ by title number; rows with blank values are dropped by getJSONItem,
            // so only present fields appear.
            if (titleNum.startsWith("05008")) {
                addToHorizArr(getJSONItem(TYPE_COMBINE_KEYS, "乘客", getStringByType(TYPE_REPLACE_ARR, "name_arr", ",")));
                addToHorizArr(getJSONItem(TYPE_TIME, "出发时间", "departuredate_arr", "departuretime_arr"));
                addToHorizArr(getJSONItem(TYPE_COMBINE_KEYS, "出发", getStringByType(TYPE_REPLACE_ARR, "departure_arr", ",")));
                addToHorizArr(getJSONItem(TYPE_COMBINE_KEYS, "方向", getStringByType(TYPE_REPLACE_ARR, "destination_arr", ",")));
                addToHorizArr(getJSONItem(TYPE_COMBINE_KEYS, "车次", trainNumber));
                addToHorizArr(getJSONItem(TYPE_COMBINE_KEYS, "座位", seatInfo));
                addToHorizArr(getJSONItem(TYPE_DEFAULT, "订单金额", "moneytype", "money", "unit"));
                addToHorizArr(getJSONItem(TYPE_DEFAULT, "会员卡号", "cardnum"));
                addToHorizArr(getJSONItem(TYPE_DEFAULT, "选座提示", "warning"));
            } else if (titleNum.startsWith("05009")) {
                addToHorizArr(getJSONItem(TYPE_MONEY, "订单金额", "moneytype", "money", "unit"));
                addToHorizArr(getJSONItem(TYPE_COMBINE_KEYS, "乘客", getStringByType(TYPE_REPLACE_ARR, "name_arr", ",")));
                addToHorizArr(getJSONItem(TYPE_TIME, "出发时间", "departuredate_arr", "departuretime_arr"));
                addToHorizArr(getJSONItem(TYPE_COMBINE_KEYS, "出发", getStringByType(TYPE_REPLACE_ARR, "departure_arr", ",")));
                addToHorizArr(getJSONItem(TYPE_COMBINE_KEYS, "方向", getStringByType(TYPE_REPLACE_ARR, "destination_arr", ",")));
                addToHorizArr(getJSONItem(TYPE_COMBINE_KEYS, "联系电话", getStringByType(TYPE_REPLACE_ARR, "business_arr", ","),
                        getStringByType(TYPE_REPLACE_ARR, "hotline_arr", ",")));
                addToHorizArr(getJSONItem(TYPE_COMBINE_KEYS, "网址", getStringByType(TYPE_REPLACE_ARR, "website_arr", ",")));
                addToHorizArr(getJSONItem(TYPE_DEFAULT, "流水号", "serialnum"));
                addToHorizArr(getJSONItem(TYPE_DEFAULT, "提示", "warning"));
            } else if (titleNum.startsWith("05014")) {
                addToHorizArr(getJSONItem(TYPE_COMBINE_KEYS, "车次", trainNumber));
                addToHorizArr(getJSONItem(TYPE_COMBINE_KEYS, "座位", seatInfo));
                addToHorizArr(getJSONItem(TYPE_COMBINE_KEYS, "出发", getStringByType(TYPE_REPLACE_ARR, "departure_arr", ",")));
                addToHorizArr(getJSONItem(TYPE_COMBINE_KEYS, "方向", getStringByType(TYPE_REPLACE_ARR, "destination_arr", ",")));
                addToHorizArr(getJSONItem(TYPE_TIME, "出发时间", "departuredate_arr", "departuretime_arr"));
                addToHorizArr(getJSONItem(TYPE_COMBINE_KEYS, "乘客", getStringByType(TYPE_REPLACE_ARR, "name_arr", ",")));
                addToHorizArr(getJSONItem(TYPE_DEFAULT, "流水号", "serialnum"));
                addToHorizArr(getJSONItem(TYPE_COMBINE_KEYS, "订单号", getStringByType(TYPE_REPLACE_ARR, "ordernum_arr", ",")));
                addToHorizArr(getJSONItem(TYPE_DEFAULT, "购票人", "operator"));
                addToHorizArr(getJSONItem(TYPE_DEFAULT, "流水号", "serialnum"));
            }
            // Writes the collected row arrays into the result.
            commitTableData();
            filterActionData(1);
            mJsonObject.put("View_viewid", "001");
            mJsonObject.put("View_fdes", "H101;B510,11000011001111;F902901");
            return mJsonObject;
        } else {
            String departCity = getContentInfoByIndex(getStringByType(TYPE_DEFAULT, departure_arr), 0);
            // Cities are trimmed; a null city stays null.
            departCity = departCity != null ? departCity.trim() : departCity;
            mJsonObject.put("view_depart_city", departCity);
            String arriveCity = getContentInfoByIndex(getStringByType(TYPE_DEFAULT, destination_arr), 0);
            arriveCity = arriveCity != null ? arriveCity.trim() : arriveCity;
            mJsonObject.put("view_arrive_city", arriveCity);
            if (trainnumber != null) {
                String trainNumber = trainnumber.get(0);
                mJsonObject.put("view_train_number", trainNumber);
                LinkedHashMap<String, HashMap<String, StringBuffer>> trainSeatArrComplex = (LinkedHashMap<String, HashMap<String, StringBuffer>>) mValueMap
                        .get(this.mKeyPrefix + "train_seat_arr_complex");
                String[] seat = getContentInfoByIndex(trainNumber, trainSeatArrComplex, "", "");
                if (seat != null && seat.length > 1) {
                    if (seat[1].indexOf(",") != 0) {
                        mJsonObject.put("view_seat_info", seat[0] + seat[1]);
                    } else {
                        mJsonObject.put("view_seat_info", seat[0]);
                    }
                }
            }
            // Combines the first departure date and time into one text like "08月08日14:20".
            String departureDateTime = getStringDateTime(parseTimeStr(
                    getContentInfoByIndex(getStringByType(TYPE_DEFAULT, departuredate_arr), 0),
                    getContentInfoByIndex(getStringByType(TYPE_DEFAULT, departuretime_arr), 0)));
            mJsonObject.put("view_depart_datetime", departureDateTime);
            filterActionData(2);
            mJsonObject.put("View_viewid", "001");
            mJsonObject.put("popup_color", "pink");
            mJsonObject.put("View_fdes", "H101;B506;F902901");
            return mJsonObject;
        }
    }
    
    /**
     * True when the text contains 密码 (password); null throws.
     */
    private boolean isContainsPassword(String str) {
    	return str.contains("密码");
    }

    /**
     * Sparse when the first non-blank departure date is missing, the time field is blank, or the
     * first train number is missing or blank. Keys get mKeyPrefix, and the train entry must be a
     * List.
     */
    public boolean trainDataSparseness(Map<String, Object> map,
                                       String trainDepartureDate, String trainDepartureTime,
                                       String trainNumbers) {
        List<String> trainNumberList = (List<String>) map.get(mKeyPrefix + trainNumbers);
        boolean isDepartureDateEmpty = isNull(getContentInfoByIndex(
                (String) map.get(mKeyPrefix + trainDepartureDate), 0));
        boolean isDepartureTimeEmpty = isNull((String) map.get(mKeyPrefix + trainDepartureTime));
        boolean isTrainNumberEmpty = trainNumberList == null || trainNumberList.size() == 0
                || isNull(trainNumberList.get(0));
        return isDepartureDateEmpty || isDepartureTimeEmpty || isTrainNumberEmpty;
    }

    /**
     * Same test against mValueMap.
     */
    public boolean trainDataSparseness(String trainDepartureDate, String trainDepartureTime,
                                       String trainNumbers) throws JSONException {
        List<String> trainNumberList = (List<String>) mValueMap.get(mKeyPrefix + trainNumbers);
        boolean isDepartureDateEmpty = isNull(getContentInfoByIndex(
                (String) mValueMap.get(mKeyPrefix + trainDepartureDate), 0));
        boolean isDepartureTimeEmpty = isNull((String) mValueMap.get(mKeyPrefix + trainDepartureTime));
        boolean isTrainNumberEmpty = trainNumberList == null || trainNumberList.size() == 0
                || isNull(trainNumberList.get(0));
        return isDepartureDateEmpty || isDepartureTimeEmpty || isTrainNumberEmpty;
    }

    /**
     * Counts values above zero and compares that with count by condition: 等于 with count 2 and
     * values 3, 0, 1 is true. Unknown conditions give false, and a null element throws on
     * unboxing.
     */
    private boolean getSpecialGroupKeyNotNullValue(String condition, int count, Integer... values) {
        int notNullCnt = 0;
        for (int i = 0; i < values.length; i++) {
            if (values[i] > 0) {
                notNullCnt++;
            }
        }
        if (condition.equals(TYPE_COUNT_ET) && notNullCnt == count) {
            return true;
        } else if (condition.equals(TYPE_COUNT_GT) && notNullCnt > count) {
            return true;
        } else if (condition.equals(TYPE_COUNT_LT) && notNullCnt < count) {
            return true;
        }
        return false;
    }

    /**
     * Returns the first listed train number. With no list, a 座位 (seat) row is built from the seat
     * map's text with braces and '=' removed, so {G1={05车=12号}} gives "G105车12号"; the map must
     * then be present.
     */
    private String TrainTicketValueMapBySeat() throws JSONException {
        List<String> trainnumberList = (List<String>) mValueMap.get(mKeyPrefix
                + "train_seat_arr_complex_LIST");
        String trainnumber = null;
        if (trainnumberList != null && trainnumberList.size() > 0) {
            trainnumber = trainnumberList.get(0);
            LinkedHashMap<String, HashMap<String, StringBuffer>> trainSeatArrComplex = (LinkedHashMap<String, HashMap<String, StringBuffer>>) mValueMap
                    .get(mKeyPrefix + "train_seat_arr_complex");
            String[] seat = getContentInfoByIndex(trainnumberList.get(0),
                    trainSeatArrComplex, "", "");
            if (seat != null) {
                String seatStr = seat[0] != null ? seat[0] : "";
                String seatNumStr = seat[1] != null ? seat[1] : "";
            }
        } else {
            addToHorizArr(getJSONItem(TYPE_COMBINE_KEYS, "座位", ((LinkedHashMap<String, HashMap<String, StringBuffer>>) mValueMap
                    .get(mKeyPrefix + "train_seat_arr_complex"))
                    .toString()
                    .replace("{", "")
                    .replace("=", "")
                    .replace("}", "")));
        }
        return trainnumber;
    }

    /**
     * Joins every train number with separator and each train's carriage+seat text (commas removed)
     * the same way, so trains G1 and G2 with "/" give "G1/G2". Then adds the seat row.
     */
    private String TrainTicketValueMapBySeat(String separator) throws JSONException {
        String seatInfo = "";
        List<String> trainnumberList = (List<String>) mValueMap.get(mKeyPrefix
                + "train_seat_arr_complex_LIST");
        String trainnumber = null;
        if (trainnumberList != null && trainnumberList.size() > 0) {
            String seatStr = "", seatNumStr = "";
            for (int trainIndex = 0; trainIndex < trainnumberList.size(); trainIndex++) {
                //车次名称
                if ((trainnumber != null) && (trainnumber.length() > 0)) {
                    trainnumber += separator;
                }
                trainnumber = (trainnumber == null ? "" : trainnumber) + trainnumberList.get(trainIndex);

                //座位信息
                LinkedHashMap<String, HashMap<String, StringBuffer>> trainSeatArrComplex = (LinkedHashMap<String, HashMap<String, StringBuffer>>) mValueMap
                        .get(mKeyPrefix + "train_seat_arr_complex");
                String[] seat = getContentInfoByIndex(trainnumberList.get(trainIndex),
                        trainSeatArrComplex, "", "");
                if (seat != null) {
                    seatStr = seat[0] != null ? seat[0] : "";
                    seatNumStr = seat[1] != null ? seat[1] : "";
                }
                // Each train's seat numbers lose their commas before joining, and a train whose
                // lookup fails adds an empty part.
                seatInfo = ((seatInfo != null && seatInfo.length() > 0) ? seatInfo + separator : seatInfo)
                        + seatStr + seatNumStr.replace(",", "");
            }
            addToHorizArr(getJSONItem(TYPE_COMBINE_KEYS, "座位", seatInfo));
        } else {
            // No train list: the same brace-stripped map text as the single-train version.
            addToHorizArr(getJSONItem(TYPE_COMBINE_KEYS, "座位", ((LinkedHashMap<String, HashMap<String, StringBuffer>>) mValueMap
                    .get(mKeyPrefix + "train_seat_arr_complex"))
                    .toString()
                    .replace("{", "")
                    .replace("=", "")
                    .replace("}", "")));
        }
        return trainnumber;
    }

    /**
     * Splits without filtering, so slots keep their positions and a "NULL" slot comes back as the
     * text "NULL". Trailing empty slots are dropped by split, and an index past the end or blank
     * input gives null.
     */
    private String getStringByIndex(String value, int i) {
        String string = null;
        if (!isNull(value)) {
            String[] strings = value.split(SPILT);
            if (strings == null || strings.length <= 0) {
                string = null;
            } else if (i < strings.length) {
                string = strings[i];
            }
        }
        return string;
    }

    /**
     * Stores title and content joined with no space, only when content is not blank.
     */
    private void addBottomContent(String titleName, String content) throws JSONException {
        if (!isNull(content)) {
            mJsonObject.put("view_bottom_content", getStringByType(TYPE_COMBINE_KEYS_NO_BLANK,
                    titleName, content));
        }
    }

    /**
     * Stores arr under key with spaces removed and returns json; a blank key or null arr gives
     * null and writes nothing.
     */
    public static JSONObject getJosn(JSONObject json, String key, String str, JSONArray arr) {
        if (isNull(key) || arr == null) {
            return null;
        }
        try {
            json.put(key.replace(" ", ""), arr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 按类型取值
     *
     * @param type
     * @param arrKey
     * @return
     * @throws JSONException
     */
    private String getStringByType(int type, String... arrKey) throws JSONException {
        String value = null;
        // Null or no arguments give null.
        if (arrKey == null || arrKey.length < 1)
            return value;
        switch (type) {
        case TYPE_COMBINE_KEYS:
            value = combineString(TYPE_ADD_BLANK, arrKey);
            break;
        case TYPE_MONEY:
            // Money takes three values, not keys: currency, amount and unit, already looked up by
            // the caller.
            if (arrKey.length == 3) {
                value = getMoney(arrKey[0], arrKey[1], arrKey[2]);
            }
            break;
        case TYPE_TIME:
            if (arrKey.length == 2) {
                value = getTime(arrKey[0], arrKey[1]);
            }
            break;
        case TYPE_DURATION_TIME:
            if (arrKey.length == 2) {
                value = getDurationTime(arrKey[0], arrKey[1]);
            }
            break;
        case TYPE_COMBINE_KEYS_NO_BLANK:
            value = combineString(TYPE_NO_BLANK, arrKey);
            break;
        case TYPE_COMBINE_KEYS_ONE_NEW_LINE:
            value = combineString(TYPE_COMBINE_KEYS_ONE_NEW_LINE, arrKey);
            break;
        case TYPE_COMBINE_KEYS_NEWLINE:
            value = combineString(TYPE_ADD_NEWLINE, arrKey);
            break;
        case TYPE_DEFAULT:
            // Looks up the prefixed key and cleans it: trimmed, every space removed and NULL
            // placeholders dropped, so "AB 1__ARR__NULL" becomes "AB1"; a missing key gives "".
            value = replaceNullString(getStringValue(arrKey[0]));
            break;
        case TYPE_REPLACE_ARR:
            if (arrKey.length == 2) {
                // Separators become the given text, e.g. "A__ARR__B" with "," gives "A,B".
                value = replaceArrString(getStringByType(TYPE_DEFAULT, arrKey[0]), arrKey[1]);
            }
            break;
        case TYPE_DEFAULT_BLACK:
            // Raw value, null when missing, with spaces and placeholders kept.
            value = getStringValue(arrKey[0]);
            break;
        case TYPE_ADDRESS:
            if (arrKey.length == 2) {
                value = getAddress(arrKey[0], arrKey[1]);
            }
            break;
        case TYPE_REPLACE_KEY:
            if (arrKey.length == 2) {
                // Value of the key, or the second argument when that value is blank.
                String otherKey = getStringByType(TYPE_DEFAULT, arrKey[0]);
                value = getValueReplaceKey(otherKey, arrKey[1]);
            }
            break;
        case TYPE_REPLACE_NAME:
            if (arrKey.length < 2) {
                return value;
            }
            // Returns the second argument as is.
            value = arrKey[1];
            break;
        case TYPE_GET_VALUE_ONE:
            if (arrKey.length > 0) {
                // First non-blank value of the key.
                value = getContentInfoByIndex(getStringByType(TYPE_DEFAULT, arrKey[0]), 0);
            }
            break;
        case TYPE_TRAIN_SEAT:
            if (arrKey.length > 0) {
                value = TrainTicketValueMapBySeat();
            }
            break;
        case TYPE_TRAIN_SEAT_EXTEND:
            if (arrKey.length > 0) {
                // Needs a second argument, used as the separator between trains.
                value = TrainTicketValueMapBySeat(arrKey[1]);
            }
            break;
        case TYPE_FLIGHT_SEAT_EXTEND:
            if (arrKey.length > 0) {
                // The key must hold a String[]; the result is the first part of each element
                // joined by the separator.
                String[] flightSeats = (String[]) getObjectByType(arrKey[0]);
                value = getContentInfoByIndex(flightSeats, arrKey[1]);
            }
            break;
        case TYPE_FLIGHT_SEAT:
            if (arrKey.length > 0) {
                String[] flightSeat = (String[]) getObjectByType(arrKey[0]);
                value = getContentInfoByIndex(flightSeat);
            }
            break;
        case TYPE_ADD_STAR:
            // Prefixes a star to short values; the second argument is the length limit.
            if (arrKey.length < 2)
                return value;
            String s = getStringByType(TYPE_DEFAULT, arrKey[0]);
            value = getContentWithStar(s, arrKey[1]);
            break;
        case TYPE_TITLE:
            if (arrKey.length == 2) {
                String viewTitle = getStringByType(TYPE_DEFAULT, arrKey[0]);
                // Prepends the key's value to the title unless that value is blank or equal to it.
                value = getTitle(viewTitle, arrKey[1]);
            }
            break;
        case TYPE_GET_ONE_MONEY:
            if (arrKey.length >= 1) {
                // First non-blank of the given values.
                value = getOneMoney(arrKey);
            }
            break;

        case TYPE_FLIGHT_PLACE_ARR_COMPLEX:
            if (arrKey.length >= 1) {
                // First non-blank city part from the String[] under the key.
                value = getPlace(arrKey);
            }
            break;

        }
        // Unknown types give null.
        return value;
    }

    /**
     * 多个分行key融合输出
     *
     * @param arrKey
     * @return
     */
    private String combineString(int type, String... arrKey) {
        if (arrKey == null || arrKey.length <= 0) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        String s;
        String lastValue = "";
        int len = arrKey.length;
        // In one-new-line mode the last argument is left out of the join.
        if (type == TYPE_COMBINE_KEYS_ONE_NEW_LINE) {
            len = arrKey.length - 1;
        }
        for (int i = 0; i < len; i++) {
            s = arrKey[i];
            if (s != null) {
                // Separators and NULL marks are removed, not replaced, so several values inside
                // one piece run together.
                s = s.replaceAll(SPILT, "");
                s = s.replaceAll(NULL, "");
            }

            // A blank piece adds nothing and keeps the previous piece as lastValue, so separators
            // only go between non-blank pieces: ("A", "", "B") in blank mode gives "A B", and ("",
            // "B") gives "B".
            if (isNull(s)) {
                s = lastValue;
            } else {
                if (i == 0 || isNull(lastValue)) {
                    sb.append(s);
                } else {
                    // A space is used in blank mode or when the last argument is a tab.
                    if (type == TYPE_ADD_BLANK || arrKey[len - 1].equals("\t")) {
                        sb.append(" ").append(s);
                    } else if (type == TYPE_ADD_NEWLINE
                            || (type == TYPE_COMBINE_KEYS_ONE_NEW_LINE && i == 0)) {
                        sb.append("\r\n").append(s);
                    } else {//type == TYPE_NO_BLANK
                        sb.append(s);
                    }
                }
            }
            lastValue = s;
        }

        // All-blank input gives "", which getJSONItem treats as empty.
        return sb.toString();
    }

    /**
     * 按类型获取对象
     *
     * @param arrKey
     * @return
     * @throws JSONException
     */
    private Object getObjectByType(int type, String... arrKey) throws JSONException {
        Object value = null;
        if (arrKey == null || arrKey.length < 1)
            return value;
        switch (type) {
        case TYPE_ARRAY:
            if (arrKey.length < 1)
                return value;
            // Raw object under the key, such as a String[].
            value = getObjectByType(arrKey[0]);
            break;
        case TYPE_REPLACE_ARR_ARRAY:
            if (arrKey.length < 1)
                return value;
            // The key must hold a String; the result is getList's filtered values.
            String fullString = (String) getObjectByType(arrKey[0]);
            value = getList(fullString);
            break;
        case TYPE_CHECK:
            if (arrKey.length < 1)
                return value;
            // Counts the non-blank argument strings themselves; they are not looked up.
            value = getNotNullValueCount(arrKey);
            break;
        case TYPE_FLIGHT_NUM:
            if (arrKey.length < 5)
                return value;
            // Needs five arguments: flight-number key, then departure date, departure time,
            // arrival date and arrival time. Writes flight records and returns null.
            List<String> flightNumList = (List<String>) getObjectByType(TYPE_REPLACE_ARR_ARRAY,
                    arrKey[0]);
            toFlightTicket(flightNumList, arrKey[1], getStringValue(arrKey[2]),
                    getStringValue(arrKey[3]), getStringValue(arrKey[4]));
            break;
        }

        return value;
    }

    /**
     * 获取字段
     */
    private String getStringValue(String key) {
        if (isNull(key)) {
            return null;
        }
        // Prefixed lookup; the stored value must be a String, and a blank key has already given
        // null.
        String result = (String) mValueMap.get(mKeyPrefix + key);
        return result;
    }

    /**
     * 获取字段
     */
    private Object getObjectByType(String key) throws JSONException {
        if (isNull(key)) {
            return null;
        }
        // Prefixed lookup returning whatever object is stored, such as a String[], a List or a
        // map.
        Object result = mValueMap.get(mKeyPrefix + key);
        return result;
    }

    /**
     * 获取非空的数量
     *
     * @param arrKey
     * @return
     */
    private int getNotNullValueCount(Object... arrKey) {
        if (arrKey == null || arrKey.length == 0)
            return 0;

        int count = 0;
        // A non-blank string, or a non-empty array, List or LinkedHashMap, counts once; null and
        // empty ones do not, and any other object counts: ("a", "", null, an empty list, 5) gives
        // 2.
        for (Object object : arrKey) {
            if (object instanceof String) {
                if (!isNull((String) object)) {
                    count++;
                }
            } else if (object == null) {
                continue;
            } else if (object instanceof Object[]) {
                Object[] objects = (Object[]) object;
                if (objects.length > 0) {
                    count++;
                }
            } else if (object instanceof List) {
                List list = (List) object;
                if (list.size() > 0) {
                    count++;
                }
            } else if (object instanceof LinkedHashMap) {
                LinkedHashMap map = (LinkedHashMap) object;
                if (map.size() > 0) {
                    count++;
                }
            } else {
                count++;
            }

        }
        return count;
    }

    private String getValuesItem(int type, String... arrKey) throws JSONException {
        String value;
        if (arrKey == null || arrKey.length < 1) {
            return "";
        }
        // With TYPE_DEFAULT the first argument is the value itself; other types go through
        // getStringByType. Blank results become "".
        if (type == TYPE_DEFAULT) {
            value = arrKey[0];
        } else {
            value = getStringByType(type, arrKey);
        }
        if (isNull(value)) {
            value = "";
        }
        return value;
    }

    /**
     * Pairs date and time lists into one line. Both are cleaned by getDataArr, which removes all
     * spaces, and full-width colons become ':'. Equal lengths give "d1 t1 d2 t2"; more times
     * interleave the dates that exist; more dates add times where present; dates alone are joined
     * by spaces; times alone by '-' up to two and ',' beyond.
     */
    private static String getTime(String d, String t) {
        try {
            String departureDate[] = getDataArr(d);
            String departureTime[] = getDataArr(t);
            // Both blank gives "".
            if (departureDate == null && departureTime == null) {
                return "";
            }
            StringBuilder strArr = new StringBuilder();
            if (departureDate != null && departureTime != null
                    && departureDate.length == departureTime.length) {
                for (int i = 0; i < departureDate.length; i++) {
                    strArr.append(departureDate[i]);
                    strArr.append(" ");
                    strArr.append(departureTime[i].replace("：", ":"));
                    strArr.append(" ");
                }
                strArr.setLength(strArr.length() - 1);
                return strArr.toString();
            } else if (departureDate != null && departureTime != null
                    && departureTime.length > departureDate.length) {
                // One date with two times reads as a span: "d" with "08:00" and "10：30" gives "d
                // 08:00-10:30".
                if (departureDate.length == 1 && departureTime.length == 2) {
                    strArr.append(departureDate[0]);
                    strArr.append(" ");
                    strArr.append(departureTime[0].replace("：", ":"));
                    strArr.append("-");
                    strArr.append(departureTime[1].replace("：", ":"));
                } else {
                    for (int i = 0; i < departureTime.length; i++) {
                        if (departureDate.length > i) {
                            strArr.append(departureDate[i]);
                            strArr.append(" ");
                        }
                        strArr.append(departureTime[i].replace("：", ":"));
                        strArr.append(" ");
                    }
                    strArr.setLength(strArr.length() - 1);
                }
                return strArr.toString();
            } else if (departureDate != null && departureTime != null
                    && departureDate.length > departureTime.length) {
                for (int i = 0; i < departureDate.length; i++) {
                    strArr.append(" ");
                    strArr.append(departureDate[i]);
                    if (departureTime.length > i) {
                        strArr.append(" ");
                        strArr.append(departureTime[i].replace("：", ":"));
                    }
                }
                return strArr.substring(1);
            } else if (departureDate != null && departureTime == null) {
                for (int i = 0; i < departureDate.length; i++) {
                    strArr.append(departureDate[i]);
                    strArr.append(" ");
                }
                strArr.setLength(strArr.length() - 1);
                return strArr.toString();
            } else if (departureTime != null && departureDate == null) {
                String separator = "-";
                // Three or more times are listed: "08:00,09:00,10:00".
                if (departureTime.length > 2) {
                    separator = ",";
                }
                for (int i = 0; i < departureTime.length; i++) {
                    strArr.append(departureTime[i].replace("：", ":"));
                    strArr.append(separator);
                }
                strArr.setLength(strArr.length() - 1);
                return strArr.toString();
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Prefixes "*" when the text has no star and is shorter than len, so "1234" with "5" gives
     * "*1234"; blank text gives "", and len must parse as an integer.
     */
    private String getContentWithStar(String s, String len) {
        if (isNull(s)) {
            return "";
        }
        if (s.indexOf("*") == -1 && s.length() < Integer.parseInt(len)) {
            s = "*" + s;
        }
        return s;
    }

    /**
     * Blank gives ""; otherwise placeholders are cleaned, each separator becomes replaceStr, and a
     * leading or trailing replaceStr left by an empty slot is trimmed. replaceStr is used as a
     * regex replacement.
     */
    private String replaceArrString(String value, String replaceStr) {
        if (isNull(value))
            return "";
        if (replaceStr == null) {
            return replaceNullString(value);
        }
        value = replaceNullString(value);
        value = value.replaceAll(SPILT, replaceStr);
        value = replaceFirstOrLastArrString(value, replaceStr);
        return value;
    }

    /**
     * 若第一个和最后一个有__ARR__，表示替换值为空
     *
     * @param value
     * @param replaceStr
     * @return
     */
    private String replaceFirstOrLastArrString(String value, String replaceStr) {
        // Only one end is trimmed per call: ",A,B" gives "A,B" and "A,B," gives "A,B".
        if (value.startsWith(replaceStr)) {
            value = value.replaceFirst(replaceStr, "");
        } else if (value.endsWith(replaceStr)) {
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }

    /**
     * Trims, removes every space, then drops placeholders together with their separator on either
     * side before any NULL left over: "NULL__ARR__A__ARR__NULL" gives "A". Blank gives "".
     */
    private static String replaceNullString(String replaceStr) {
        if (isNull(replaceStr))
            return "";
        replaceStr = replaceStr.trim();
        replaceStr = replaceStr.replace(" ", "");
        replaceStr = replaceStr.replace(NULL + SPILT, "");
        replaceStr = replaceStr.replace(SPILT + NULL, "");
        replaceStr = replaceStr.replace(NULL, "");
        return replaceStr;
    }

    /**
     * 获取标题
     *
     * @return
     */
    private static String getTitle(String lastWords, String replaceTitle) {
        // Returns replaceTitle alone when lastWords is blank or the same, else both joined: "X"
        // and "Y" give "XY".
        if (isNull(lastWords) || replaceTitle.equals(lastWords)) {
            return replaceTitle;
        } else {
            return lastWords + replaceTitle;
        }
    }

    /**
     * 获取地址
     *
     * @param address
     * @param mark
     * @return
     */
    private static String getAddress(String address, String mark) {
        // Splits mark on '|' and replaces every match of each part, used as a regex, with CRLF:
        // "X,Y" with mark "," gives "X\r\nY". Null when either is blank.
        if (isNull(address) || isNull(mark)) {
            return null;
        }
        String[] marks = mark.split("\\|");
        for (int i = 0; i < marks.length; i++) {
            address = address.replaceAll(marks[i], "\r\n");
        }
        return address;
    }

    /**
     * Like flightCityAndAirportIsNull, but only the city part of the first element is checked.
     */
    public static boolean flightCityIsNull(String[] fromPlaceArrComplex) {
        return (fromPlaceArrComplex == null || fromPlaceArrComplex.length == 0)
                || isNull(fromPlaceArrComplex[0])
                || isNull(fromPlaceArrComplex[0].split(";")[0]);
    }

    /**
     * True when any of the flight numbers, departure city, time or date is blank.
     */
    public static boolean flightDataSparseness(String flightnumList,
                                               String[] fromPlaceArrComplex,
                                               String flightDate, String flightTime) {
        return isNull(flightnumList) || flightCityIsNull(fromPlaceArrComplex) || isNull(flightTime)
                || isNull(flightDate);
    }

    /**
     * City part of the first non-blank element; ["", "X;a"] gives "X", and ";a" gives "" because
     * the part before ';' is empty.
     */
    public static String getStr(String[] s) {
        if (s != null) {
            for (int i = 0; i < s.length; i++) {
                if (isNull(s[i])) {
                    continue;
                }
                String v = s[i];
                int in = v.indexOf(";");
                if (in >= 0) {
                    v = v.split(";")[0];
                }
                return v;
            }
        }
        return "";
    }

    /**
     * Formats an amount with its currency. RMB names give 元, US-dollar names and 外币 give 美元, an
     * unknown currency goes before the amount with no unit, and no currency uses the unit or 元.
     * Several amounts become a comma list.
     */
    private String getMoney(String str, String money, String unit) {
        try {
            if (isNull(money)) {
                return "";
            }
            money = replaceArrString(money, ",");
            String u = "";
            StringBuffer sb = new StringBuffer();
            if (!isNull(str)) {
                str = str.replaceAll(SPILT, "");
                str = str.replaceAll(NULL, "");
                // 人民币 with 100 gives "100元"; 港币 with 50 gives "港币50".
                if (str.trim().equals("人民币") || str.trim().equalsIgnoreCase("rmb")
                        || str.trim().equalsIgnoreCase("￥") || str.trim().equalsIgnoreCase("CNY")) {
                    unit = "元";
                } else if (str.trim().equals("美元") || str.trim().equalsIgnoreCase("USD")
                        || str.trim().equalsIgnoreCase("美金") || str.trim().equalsIgnoreCase("$")
                        || str.trim().equalsIgnoreCase("外币")) {
                    unit = "美元";
                } else {
                    // 未识别的币种保留在金额前
                    u = str;
                    unit = "";
                }
            } else {
                if (isNull(unit)) {
                    unit = "元";
                }
            }

            // Descriptive amounts: ones with '/', 已用完, 尚未还清, 不足, 套餐 or 元 are kept as written; ones
            // with only 低于, 小于 or 约 get the unit, so "约20" gives "约20元". The unknown-currency
            // prefix is not added on this path.
            if (money.indexOf("/") != -1 || money.equals("已用完") || money.indexOf("不足") != -1
                    || money.indexOf("低于") != -1 || money.indexOf("小于") != -1
                    || money.indexOf("约") != -1 || money.indexOf("元") != -1
                    || money.indexOf("尚未还清") != -1 || money.indexOf("套餐") != -1) {
                if (money.indexOf("/") != -1 || money.equals("已用完") || money.indexOf("尚未还清") != -1
                        || money.indexOf("不足") != -1 || money.indexOf("套餐") != -1) {
                    sb.append(money);
                } else if (money.indexOf("元") != -1) {
                    sb.append(money);
                } else {
                    sb.append(money).append(unit);
                }
            } else {
                sb.append(u).append(money).append(unit);
            }
            return sb.toString();
        } catch (Exception e) {
            // Any exception gives "".
            e.printStackTrace();
            return "";
        }

    }

    /**
     * 合并showFormat输出一行
     *
     * @param showFormat
     * @param arr
     * @return
     */
    private MyJSONObject getJSONItem(int showFormat, String title, String... arr)
            throws JSONException {
        MyJSONObject item = null;
        // Blank title or no values give the shared empty-row sentinel.
        if (isNull(title) || arr == null || arr.length < 1) {
            return mNoReturn;
        }
        String newLineValue = null;
        // TYPE_DEFAULT takes the first value as the row value itself; any other type formats the
        // values through getStringByType.
        if (showFormat == TYPE_DEFAULT) {
            newLineValue = arr[0];
        } else {
            newLineValue = getStringByType(showFormat, arr);
        }
        if (isNull(newLineValue)) {//当arr有数但是所有内容都为空字符的时候，行数不足
            item = mNoReturn;
        } else {
            item = new MyJSONObject();
            try {
                item.json.put("t1", title);
                item.json.put("t2", newLineValue);
            } catch (JSONException e) {
                if (openLog) {
                    e.printStackTrace();
                }
            }
        }
        return item;
    }

    /**
     * Returns the same fixed string for any map.
     */
    public String getBubbleViewVersion(Map<String, Object> map) {
        return "20150619";
    }

    public String getPlace(String[] arr) {
        if (arr == null || arr.length < 1) {
            return null;
        }

        // Looks up the String[] under the first key and returns its first non-blank city part; a
        // missing key gives "".
        return getStr((String[]) mValueMap.get(mKeyPrefix + arr[0]));

    }

    /**
     * First non-blank argument, or null when all are blank.
     */
    private static String getOneMoney(String... moneys) {
        if (moneys == null || moneys.length == 0) {
            return null;
        }

        for (int i = 0; i < moneys.length; i++) {
            if (!isNull(moneys[i])) {
                return moneys[i];
            }
        }
        return null;

    }

    public static String toReplaceAll(String date) {
        // Turns 年 and 月 into '-' and drops 日: "2014年8月8日" gives "2014-8-8" without padding; null
        // throws.
        return date.replace("年", "-").replace("月", "-").replace("日", "");
    }

    public static String toSubstring(String value) {
        // First five characters, so "14:20:00" gives "14:20"; shorter text and null pass through.
        return value != null && value.length() >= 5 ? value.substring(0, 5) : value;
    }

    /**
     * 统一日期格式为yyyy-MM-dd或MM-dd
     *
     * @param date
     * @return
     */
    public static String toSubstringDate(String date) {
        // Keeps the first 11 characters, maps 年, 月 and / to '-', drops 日, then zero-pads month and
        // day: "2014/8/8" gives "2014-08-08" and "8月8日" gives "08-08". Text that does not split
        // into two or three parts gives ""; blank input is returned unchanged.
        if (!isNull(date)) {
            String result = date;
            if (result != null && result.length() > 11) {
                result = result.substring(0, 11);
            }
            result = result.trim();
            result = result.replace("年", "-").
                    replace("月", "-").
                    replace("日", "").
                    replace("-", "-").
                    replace("/", "-");
            String[] times = result.split("-");
            String time1 = "";
            String time2 = "";
            String time3 = "";
            if (times.length == 3) {
                time1 = times[0] + "-";
                time2 = times[1] + "-";
                time3 = times[2];
            } else if (times.length == 2) {
                time2 = times[0] + "-";
                time3 = times[1];
            }

            // time2 still carries its '-', so length 2 means a one-digit month.
            if (!time2.equals("") && time2.length() == 2) {
                time2 = "0" + time2;
            }
            if (!time3.equals("") && time3.length() == 1) {
                time3 = "0" + time3;
            }

            result = time1 + time2 + time3;
            return result;
        } else {
            return date;
        }
    }

    /**
     * 统一时间格式为HH:mm
     *
     * @param time
     * @return
     */
    public static String toSubstringTime(String time) {
        // Keeps the first five characters, turns 时 and the full-width colon into ':', drops 分 and
        // pads both parts: "9时5分" gives "09:05". Text without exactly two parts is returned
        // trimmed but otherwise as cut; blank input is returned unchanged.
        if (!isNull(time)) {
            String result = time;
            if (result != null && result.length() > 5) {
                result = result.substring(0, 5);
            }
            result = result.trim();
            result = result.replace("时", ":").
                    replace("：", ":").
                    replace("分", "");

            String[] times = result.split(":");
            if (times.length == 2) {
                String time1 = times[0];
                String time2 = times[1];
                if (time1.length() == 1) {
                    time1 = "0" + time1;
                }
                if (time2.length() == 1) {
                    time2 = "0" + time2;
                }
                result = time1 + ":" + time2;
            }
            return result;
        } else {
            return time;
        }
    }

    /**
     * Position picks a part only when the place splits into more than two parts; two parts give
     * the city, and a missing place gives "".
     */
    private String getAirportButCity(String complexString, int i, int position) {
        String[] cityAndAirport = getDepartCityByIndex(complexString, i);
        String value = "";
        if (cityAndAirport != null && cityAndAirport.length > 2) {
            value = cityAndAirport[position];
        }  else if (cityAndAirport != null) {
            value = cityAndAirport[0];
        }
        return value;
    }
    
    /**
     * Flight card: one flight's fields are merged into mValueMap rather than the result, while
     * several flights go into card_arr. Each record comes from getFlightTicketJsonObjByIndex with
     * the given date and time keys; no flight number gives null.
     */
    private JSONObject GIONEECARDFlightTicketValueMap(String departure_date_key, String departure_time_key, String destination_date_key, String destination_time_key) throws JSONException {
        List<String> flightNumList = getList(getStringByType(TYPE_DEFAULT, "flightnum_arr"));
        if (flightNumList != null && !flightNumList.isEmpty()) {
        	mJsonObject.put("view_right_lable", flightNumList.get(0).replace(" ", "") + "航班");
		}
        StringBuilder flightNumBuilder = new StringBuilder();
        if (flightNumList != null && flightNumList.size() >= 1) {
            int flightNumSize = flightNumList.size();
            if (flightNumSize == 1) {
            	JSONObject flight = getFlightTicketJsonObjByIndex(
            			flightNumBuilder, flightNumList,
            			departure_date_key, departure_time_key,
            			destination_date_key, destination_time_key, 0);
            	addjsonObjToValueMap(mValueMap,flight);
            }else if(flightNumSize > 1) {
                JSONArray cardArr = new JSONArray();
            	for (int i = 0; i < flightNumList.size(); i++){
                	JSONObject flight = getFlightTicketJsonObjByIndex(
                			flightNumBuilder, flightNumList,
                			departure_date_key, departure_time_key,
                			destination_date_key, destination_time_key, i);
                	
                	cardArr.put(flight);
                }
            	mJsonObject.put("card_arr", cardArr);
            }
            // Boarding gate and passenger names are cleaned; names become a comma list.
            mJsonObject.put("view_boarding_gate", replaceNullString(getStringByType(TYPE_DEFAULT, "boardinggate")));
            mJsonObject.put("view_passenger_name", replaceArrString(getStringByType(TYPE_DEFAULT, "name_arr"), ","));
            String flightNums = getValidFlightNums(flightNumBuilder);
            mJsonObject.put("view_fight_number_list", flightNums);
            mJsonObject.put("View_viewid", "001");
    		mJsonObject.put("View_fdes","B508;F901");
            mJsonObject.put("card_type", "2");
            return mJsonObject;
        }
        return null;
    }

    /**
     * Train card for the first train: passenger names, ticket gate, cities, seat text, normalized
     * date and times, and a head title and subtitle built from them.
     */
    private JSONObject GIONEECARDTrainTicketValueMap(String flight_number_key, String departure_date_key,String departure_time_key, String destination_date_key, String destination_time_key,String train_number_key) throws JSONException {
        mJsonObject.put("view_passenger_name", replaceArrString(getStringByType(TYPE_DEFAULT, "name_arr"), ","));
        String ticketWicket = replaceNullString(getStringByType(TYPE_DEFAULT, "ticketwicket"));
        mJsonObject.put("view_ticket_wicket", ticketWicket);
        String departureCity = getContentInfoByIndex(getStringByType(TYPE_DEFAULT, "departure_arr"), 0);
        mJsonObject.put("view_depart_city", departureCity);
        String destinationCity = getContentInfoByIndex(getStringByType(TYPE_DEFAULT, "destination_arr"), 0);
        mJsonObject.put("view_arrive_city", destinationCity);

        List<String> trainnumber = (List<String>) mValueMap.get(mKeyPrefix + "train_seat_arr_complex_LIST");
        String trainNum;
        if (trainnumber != null) {
            trainNum = trainnumber.get(0);
            mJsonObject.put("view_train_number", trainNum);
            LinkedHashMap<String, HashMap<String, StringBuffer>> trainSeatArrComplex = (LinkedHashMap<String, HashMap<String, StringBuffer>>) mValueMap
                    .get(mKeyPrefix + "train_seat_arr_complex");
            String[] seat = getContentInfoByIndex(trainNum, trainSeatArrComplex, "", "");
            if (seat != null && seat.length > 1) {
                getSeatData(seat[0], seat[1]);
                if (seat[1].indexOf(",") != 0) {
                    mJsonObject.put("view_seat_info", seat[0] + seat[1]);
                } else {
                    mJsonObject.put("view_seat_info", seat[0]);
                }
            }
        } else {
            trainNum = null;
        }

        String departureDate = getContentInfoByIndex(getStringByType(TYPE_DEFAULT, "departuredate_arr"), 0);
        String departureTime = getContentInfoByIndex(getStringByType(TYPE_DEFAULT, "departuretime_arr"), 0);
        String arrivalTime = getContentInfoByIndex(getStringByType(TYPE_DEFAULT, "arrivaltime_arr"), 0);
        mJsonObject.put("view_depart_date", toSubstringDate(departureDate));
        mJsonObject.put("view_depart_time", toSubstringTime(departureTime));
        mJsonObject.put("view_arrive_time", toSubstringTime(arrivalTime));

        // Head title like "G1 X—Y"; the subtitle adds date, time, 发车 (departs) and the gate.
        mJsonObject.put("view_head_title", getTrainTitle(trainNum, departureCity, destinationCity));
        mJsonObject.put("view_head_subtitle", getTrainSubTitle(toSubstringDate(departureDate), toSubstringTime(departureTime), ticketWicket));
        filterActionData(1);
        mJsonObject.put("View_viewid", "001");
        mJsonObject.put("View_fdes", "B506;F901");
        mJsonObject.put("card_type", "1");
        return mJsonObject;
    }
    
    /**
     * Single-card train view from the first train, keeping two actions.
     */
    private JSONObject KOOBEETrainTicketValueMap(String departure_arr, String destination_arr,String departuredate_arr, String departuretime_arr, String arrivaltime_arr) throws JSONException {
        
        mJsonObject.put("view_depart_city", getContentInfoByIndex(getStringByType(TYPE_DEFAULT, departure_arr), 0));
                mJsonObject.put("view_arrive_city", getContentInfoByIndex(getStringByType(TYPE_DEFAULT, destination_arr), 0));
                List<String> trainnumber = (List<String>) mValueMap.get(mKeyPrefix + "train_seat_arr_complex_LIST");
                if (trainnumber != null) {
                        String trainNumber = trainnumber.get(0);
                        mJsonObject.put("view_right_lable", trainNumber);
                        mJsonObject.put("view_train_number", trainNumber);
                        LinkedHashMap<String, HashMap<String, StringBuffer>> trainSeatArrComplex = (LinkedHashMap<String, HashMap<String, StringBuffer>>) mValueMap
                                        .get(mKeyPrefix + "train_seat_arr_complex");
                        String[] seat = getContentInfoByIndex(trainnumber.get(0), trainSeatArrComplex, "", "");
                        if (seat != null && seat.length > 1) {
                                String[] carAndSeatNumAndSeatType = getSeatData(seat[0], seat[1]);
                                mJsonObject.put("view_carriage_and_seat_number", carAndSeatNumAndSeatType[0]);
                                mJsonObject.put("view_seat_type", carAndSeatNumAndSeatType[1]);
                                if (seat[1].indexOf(",") != 0) {
                                        mJsonObject.put("view_seat_info", seat[0] + seat[1]);
                                } else {
                                        mJsonObject.put("view_seat_info", seat[0]);
                                }
                        }
                }
                String departureDate = getContentInfoByIndex(getStringByType(TYPE_DEFAULT, departuredate_arr), 0);
                String departureTime = getContentInfoByIndex(getStringByType(TYPE_DEFAULT, departuretime_arr), 0);
                String arrivalTime = getContentInfoByIndex(getStringByType(TYPE_DEFAULT, arrivaltime_arr), 0);
                mJsonObject.put("view_depart_date", toSubstringDate(departureDate));
                mJsonObject.put("view_depart_time", toSubstringTime(departureTime));
                mJsonObject.put("view_arrive_time", toSubstringTime(arrivalTime));
                filterActionData(2);
                mJsonObject.put("View_viewid", "001");
                mJsonObject.put("popup_color", "pink");
                mJsonObject.put("custom_colors", "1");
                mJsonObject.put("View_fdes", "H101;B503;F903901");
                return mJsonObject;
        }

    /**
     * 拆分车厢座位号与座位类型，返回{车厢座位号, 座位类型}
     */
    private String[] getSeatData(String carriage, String seatInfo) {
        String carAndSeatNum = "";
        String seatType;
        try {
            // Seat text lists passengers separated by 、, each optionally followed by ",count". An
            // entry with a count but a blank seat, like ",2张", is skipped.
            String[] seats = seatInfo.split("、");
            StringBuilder carBuilder = new StringBuilder();
            StringBuilder typeBuilder = new StringBuilder();
            String lastCarSeat = null;
            for (int i = 0; i < seats.length; i++) {
                String[] seatParts = seats[i].split(",");
                if (seatParts.length != 2 || !isNull(seatParts[0])) {
                    String seat = seatParts[0];
                    String count = null;
                    if (seatParts.length == 2) {
                        count = seatParts[1];
                    }
                    // A seat with 号 splits into number and type: carriage "05车" with "12号下铺、13号上铺"
                    // gives ["05车12号\n05车13号", "下铺\n上铺"]. split drops the trailing empty part, so
                    // "12号" alone gives one part.
                    String[] numParts = seat.split("号");
                    if (numParts.length == 2) {
                        lastCarSeat = carriage + numParts[0].trim() + "号";
                        appendCarNumAndSeatNumInfo(carBuilder, lastCarSeat);
                        if (!isNull(numParts[1])) {
                            appendSeatTypeAndCountInfo(typeBuilder, numParts[1], count);
                        }
                    } else if (numParts.length == 1) {
                        if (seat.contains("号")) {
                            lastCarSeat = carriage + numParts[0].trim() + "号";
                            appendCarNumAndSeatNumInfo(carBuilder, lastCarSeat);
                        } else {
                            // Without 号, the text up to 座 is the seat, such as "二等座", and anything
                            // after it is the type.
                            int index = seat.indexOf("座");
                            if (index > 0) {
                                lastCarSeat = carriage + seat.substring(0, index + 1);
                                appendCarNumAndSeatNumInfo(carBuilder, lastCarSeat);
                                String type = seat.substring(index + 1);
                                if (seat.length() - 1 > index && !isNull(type)) {
                                    appendSeatTypeAndCountInfo(typeBuilder, type, count);
                                }
                            } else {
                                // Text with neither is a type for the previous seat, which is
                                // listed again when there was one.
                                if (!isNull(lastCarSeat)) {
                                    appendCarNumAndSeatNumInfo(carBuilder, lastCarSeat);
                                }
                                appendSeatTypeAndCountInfo(typeBuilder, numParts[0], count);
                            }
                        }
                    }
                }
            }
            // Lines are joined with newlines and trimmed; an exception gives an empty type.
            carAndSeatNum = carBuilder.toString().trim();
            seatType = typeBuilder.toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
            seatType = "";
        }
        return new String[]{carAndSeatNum, seatType};
    }

    /**
     * 按乘客拆分座位信息，每个元素为一位乘客的车厢座位及类型
     */
    private String[] getSeatDataPerPassenger(String carriage, String seatInfo) {
        // Blank seat text gives null; an exception keeps the entries already added.
        if (isNull(seatInfo)) {
            return null;
        }
        String[] seats = seatInfo.split("、");
        StringBuilder carBuilder = new StringBuilder();
        StringBuilder typeBuilder = new StringBuilder();
        List<String> seatList = new ArrayList<String>();
        try {
            for (int i = 0; i < seats.length; i++) {
                String[] seatParts = seats[i].split(",");
                int seatCount;
                // A ",count" suffix sets how many passengers share the first entry; the count is
                // read by getSeatCount.
                if (seatParts.length == 2) {
                    if (isNull(seatParts[0])) {
                        seatParts[0] = "";
                    }
                    seatCount = getSeatCount(seatParts[1]);
                } else {
                    seatCount = 0;
                }
                String seat = seatParts[0];
                String[] numParts = seat.split("号");
                // Each entry becomes carriage-and-seat text plus a type only when it is a berth
                // (铺) or 无座 (no seat): "12号下铺" in carriage "05车" gives "05车12号\n下铺".
                if (numParts.length == 2) {
                    appendCarNumAndSeatNumInfo(carBuilder, carriage + numParts[0].trim() + "号");
                    if (!isNull(numParts[1])) {
                        appendSeatTypeAndCountInfo(typeBuilder, numParts[1]);
                    }
                } else if (numParts.length == 1) {
                    if (seat.contains("号")) {
                        appendCarNumAndSeatNumInfo(carBuilder, carriage + numParts[0].trim() + "号");
                    } else {
                        // Without 号 the carriage alone stands for the seat.
                        if (!isNull(carriage)) {
                            appendCarNumAndSeatNumInfo(carBuilder, carriage);
                        }
                        appendSeatTypeAndCountInfo(typeBuilder, numParts[0]);
                    }
                }
                String seatText = carBuilder.append(typeBuilder.toString()).toString();
                seatList.add(seatText);
                // Only the first entry is repeated for its count: "二等座,两张" gives the same text
                // twice.
                if (seatCount > 0 && i == 0) {
                    for (int j = 1; j < seatCount; j++) {
                        seatList.add(seatText);
                    }
                }
                // Builders are cleared so each entry is independent.
                carBuilder.setLength(0);
                typeBuilder.setLength(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return seatList.toArray(new String[seatList.size()]);
    }

    /**
     * 解析"两张""3张"之类的张数
     */
    private int getSeatCount(String countStr) {
        int count = 0;
        String[] tens = {"十|拾", "二十|贰拾", "三十|叁拾", "四十|肆拾", "五十|伍拾", "六十|陆拾",
                "七十|柒拾", "八十|捌拾", "九十|玖拾"};
        // Tens are replaced from ninety down, so 二十 is handled before 十. A tens word followed by a
        // digit word becomes its single digit, so 十二 becomes "1二"; a bare one becomes a number
        // ending in 0, so 二十 becomes "20".
        for (int i = tens.length - 1; i >= 0; i--) {
            countStr = Pattern.compile("(" + tens[i] + ")(?=[一二两三四五六七八九壹贰叁肆伍陆柒捌玖])")
                    .matcher(countStr).replaceAll("" + (i + 1));
            countStr = Pattern.compile(tens[i]).matcher(countStr).replaceAll((i + 1) + "0");
        }
        // Digit words, including 两, then become digits, so 十二张 ends as "12张" and 两张 as "2张".
        String[] digits = {"零", "一|壹", "二|贰|两", "三|叁", "四|肆", "五|伍", "六|陆", "七|柒", "八|捌", "九|玖"};
        for (int i = 0; i < digits.length; i++) {
            countStr = Pattern.compile(digits[i]).matcher(countStr).replaceAll("" + i);
        }
        // The first one- or two-digit number found is the count; none gives 0.
        Matcher m = Pattern.compile("(\\d{1,2})张?").matcher(countStr);
        if (m.find()) {
            String num = m.group(1);
            if (!isNull(num)) {
                count = Integer.parseInt(num);
            }
        }
        return count;
    }

    /**
     * Every seat line ends with a newline; callers trim the last one.
     */
    private void appendCarNumAndSeatNumInfo(StringBuilder sb, String carAndSeatNum) {
        sb.append(carAndSeatNum);
        sb.append("\n");
    }

    /**
     * Keeps only berth (铺) or 无座 types, trimmed and with no newline.
     */
    private void appendSeatTypeAndCountInfo(StringBuilder sb, String seatType) {
        if (!isNull(seatType) && (seatType.contains("铺") || seatType.contains("无座"))) {
            sb.append(seatType.trim());
        }
    }

    /**
     * Appends the type, then ",count" when given, then a newline: "下铺" with "2张" gives "下铺,2张\n".
     */
    private void appendSeatTypeAndCountInfo(StringBuilder sb, String seatType, String count) {
        sb.append(seatType.trim());
        if (!isNull(count)) {
            sb.append(",");
            sb.append(count.trim());
        }
        sb.append("\n");
    }
}
