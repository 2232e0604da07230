// Stand-in for the ad SDK's response parser: reads the {"tags":[{"name":...}]} list of a response.
package com.anythink.core.common.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ResponseParser {

    public final List<TagItem> tags = new ArrayList<>();

    public static ResponseParser parse(JSONObject json) {
        ResponseParser parser = new ResponseParser();
        JSONArray array = json.optJSONArray("tags");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject tag = array.optJSONObject(i);
                if (tag != null) {
                    parser.tags.add(new TagItem(tag.optString("name")));
                }
            }
        }
        return parser;
    }

    public List<TagItem> getTags() {
        return tags;
    }

    public static class TagItem {

        public final String name;

        public TagItem(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
