/*
 * Converts JSON text into model objects: essays from a string passed in, and category items from a
 * file in the app's assets. Both parsers build their lists item by item and print, then swallow,
 * JSON and I/O errors. A fault partway through therefore returns the items read before it, and a
 * fault at the start returns an empty list.
 */
package app.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.model2.Essay;
import app.ui.CategoryItem;
import zalvabex.zuowen.ApplicationController;

/**
 * Turns JSON into essays and category items.
 */
public class ArticleParser {

    /** A JSON array of objects keyed by Essay's field names; a key that is missing stays null. */
    public static ArrayList<Essay> parseEssays(String json) {
        ArrayList<Essay> essays = new ArrayList<>();
        try {
            // Text that is not a JSON array throws here, before any essay is added.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                Essay essay = new Essay();
                essay.setBiaoti(o.optString("biaoti", null));
                essay.setFenlei(o.optString("fenlei", null));
                essay.setZuowen(o.optString("zuowen", null));
                essay.setNianji(o.optString("nianji", null));
                essay.setZishu(o.optString("zishu", null));
                essay.setContent(o.optString("content", null));
                essays.add(essay);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return essays;
    }

    /** The items in the app's asset file name; a name that is no asset gives an empty list. */
    public List<CategoryItem> parseCategoryItems(String name, int mode) {
        List<CategoryItem> items = new ArrayList<>();
        // try-with-resources closes the asset stream on every path, including the parse errors
        // caught below.
        try (InputStream in = ApplicationController.getInstance().getAssets().open(name)) {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            while ((length = in.read(buffer)) > 0) {
                text.write(buffer, 0, length);
            }
            // The bytes are decoded only after all are read, so a multi-byte UTF-8 character split
            // between two 1024-byte reads still decodes correctly.
            JSONArray array = new JSONArray(text.toString("UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                // Without a fallback, a missing string becomes "" and a missing or unparsable id
                // becomes 0, so {"name":"x"} yields ("x", "", "", 0, 0).
                items.add(new CategoryItem(o.optString("name"), o.optString("images"),
                        o.optString("downurl"), o.optInt("cateid"), o.optInt("indexid")));
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return items;
    }
}
