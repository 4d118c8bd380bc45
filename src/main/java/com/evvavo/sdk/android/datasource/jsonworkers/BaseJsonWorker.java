/*
 * Base for JSON workers: converts a JSONArray into a list by handing each element to loadFromJson,
 * and offers a helper that turns the text "null" into Java null.
 */
package com.evvavo.sdk.android.datasource.jsonworkers;

import com.evvavo.sdk.android.datasource.dataobjects.BaseDataObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseJsonWorker implements IJsonWorker {

    @Override
    public final List<BaseDataObject> loadListFromJson(JSONArray array) {

        List<BaseDataObject> list = new ArrayList<BaseDataObject>();
        for (int i = 0, length = array.length(); i < length; i++) {
            // Non-object elements reach loadFromJson as null from optJSONObject, so the list size
            // always equals the array length.
            list.add(loadFromJson(array.optJSONObject(i)));
        }
        return list;
    }

    protected static String optStringWithNull(JSONObject obj, String key) {
        String result = obj.optString(key);
        if (result.equals("null")) {
            result = null;
        }
        return result;
    }
}
