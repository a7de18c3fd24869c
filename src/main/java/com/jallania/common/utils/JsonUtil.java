/*
 * Builds a JSON object string by hand from a map. toString walks the entries, escapes keys and
 * values with unicode, writes JsonUtil and Map values as nested objects, and writes every other
 * value as a quoted string. getToUnicode is a separate escape that is not used by toString.
 */
package com.jallania.common.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class JsonUtil {
    /**
     * The map passed to the second constructor is stored as is, so later changes to it show up in
     * toString.
     */
    private Map<String, Object> map;

    public JsonUtil() {
        map = new HashMap<>();
    }

    public JsonUtil(Map map) {
        this.map = map;
    }

    public void put(String key, Object val) {
        map.put(key, val);
    }


    @Override
    public String toString() {
        if (map.isEmpty()) {
            return "{}";
        }

        String s = "{";
        Set<?> keys = map.keySet();
        for (Object key : keys) {
            Object obj = map.get(key);
            // A null value is written as "".
            if (obj == null) {
                obj = "";
            }
            String val = obj.toString();

            String suf = s + "\"" + unicode(key == null ? null : key.toString()) + "\":";
            // Numbers and booleans are quoted too, so a latitude of 30.5 becomes "30.5", and byte
            // arrays become "". Entry order follows the map's iteration order, which is sorted by
            // key for a TreeMap.
            if (obj instanceof JsonUtil) s = suf + val;
            else if (obj instanceof Map) s = suf + new JsonUtil((Map) obj).toString();
            else if (obj instanceof byte[]) s = suf + "\"\"";
            else s = suf + "\"" + unicode(val) + "\"";
            s += ",";
        }
        // The map is non-empty here, so there is always a trailing comma to drop.
        s = s.substring(0, s.length() - 1);
        s += "}";
        return s;
    }

    public String unicode(String string) {
        // A null key or value gives "", so a null key is written as "".
        if (null == string || string.length() == 0) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        char chars[] = string.toCharArray();
        for (char c : chars) {
            switch (c) {
                case '\b':
                    buffer.append("\\b");
                    break;
                case '\f':
                    buffer.append("\\f");
                    break;
                case '\n':
                    buffer.append("\\n");
                    break;
                case '\r':
                    buffer.append("\\r");
                    break;
                case '\t':
                    buffer.append("\\t");
                    break;
                case '"':
                    buffer.append("\\\"");
                    break;
                case '/':
                    buffer.append("\\/");
                    break;
                case '\\':
                    buffer.append("\\\\");
                    break;
                default:
                    if ((c >= 0x0000) && (c <= 0x001F)) {
                        String hex = Integer.toHexString(c);
                        buffer.append("\\u");
                        for (int i = 0; i < 4 - hex.length(); i++) buffer.append('0');
                        buffer.append(hex.toUpperCase());
                    } else
                        buffer.append(c);
            }
        }
        return buffer.toString();

    }


    /**
     * 将字符串转成unicode，其余字符前加反斜杠
     */
    public String getToUnicode(String str) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // 自动将中文转成unicode
            if (c >= 128) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append("\\" + c);
            }
        }
        return sb.toString();
    }
}
