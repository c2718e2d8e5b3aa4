package com.google.appinventor.components.runtime.util;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Turns JSON text into the values that blocks use.
 */
public final class JsonUtil {
  private JsonUtil() {
  }

  /**
   * Parses JSON text: strings, numbers, booleans and null stay themselves, arrays become lists
   * and objects lists of [key, value] pairs. With useLists the lists are YAIL lists.
   */
  public static Object getObjectFromJson(String json, boolean useLists) throws JSONException {
    Object value = new JSONTokener(json).nextValue();
    return convert(value, useLists);
  }

  /**
   * The JSON text of a value of the blocks: lists become arrays, anything else but numbers and
   * booleans a string.
   */
  public static String getJsonRepresentation(Object value) {
    if (value == null) {
      return "null";
    }
    if (value instanceof Number || value instanceof Boolean) {
      return value.toString();
    }
    if (value instanceof Iterable) {
      StringBuilder json = new StringBuilder("[");
      for (Object item : value instanceof YailList ? (Iterable<?>) ((YailList) value).getCdr() : (Iterable<?>) value) {
        json.append(json.length() > 1 ? "," : "").append(getJsonRepresentation(item));
      }
      return json.append(']').toString();
    }
    return JSONObject.quote(value.toString());
  }

  private static Object convert(Object value, boolean useLists) throws JSONException {
    if (value == JSONObject.NULL) {
      return null;
    }
    List<Object> items = new ArrayList<>();
    if (value instanceof JSONArray) {
      JSONArray array = (JSONArray) value;
      for (int i = 0; i < array.length(); i++) {
        items.add(convert(array.get(i), useLists));
      }
    } else if (value instanceof JSONObject) {
      JSONObject object = (JSONObject) value;
      JSONArray names = object.names();
      for (int i = 0; names != null && i < names.length(); i++) {
        String name = names.getString(i);
        List<Object> pair = new ArrayList<>();
        pair.add(name);
        pair.add(convert(object.get(name), useLists));
        items.add(useLists ? YailList.makeList(pair) : pair);
      }
    } else {
      return value;
    }
    return useLists ? YailList.makeList(items) : items;
  }
}
