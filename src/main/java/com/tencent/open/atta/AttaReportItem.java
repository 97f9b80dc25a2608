/*
 * Holds one report as an insertion-ordered copy of the given map and turns it into name/value
 * pairs for a form post.
 */
package com.tencent.open.atta;

import com.lanritra.basicprj.utils.http.NameValuePair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One atta report record; its fields are sent as form fields.
 */
public class AttaReportItem {
    /**
     * LinkedHashMap keeps the caller's iteration order, so the form fields are posted in that same
     * order.
     */
    private final Map<String, String> fields = new LinkedHashMap<>();

    public AttaReportItem(Map<String, String> fields) {
        // The entries are copied into the item's own map, so later changes to the caller's map
        // don't change the record.
        this.fields.putAll(fields);
    }

    List<NameValuePair> toNameValuePairs() {
        List<NameValuePair> pairs = new ArrayList<>();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            pairs.add(new NameValuePair(field.getKey(), field.getValue()));
        }
        return pairs;
    }

    @Override
    public String toString() {
        return "AttaReportItem" + fields;
    }
}
