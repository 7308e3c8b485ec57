package com.welvaren.sdk;

import android.content.Context;

import com.welvaren.sdk.base.ui.ScreenUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Texts in the language saved in preferences "language"/"language": "5" is Thai, anything else
 * English. The tables are the resources lang/en.json and lang/th.json beside this class; a text
 * that is not in them comes back as given. Safe to call from any thread.
 */
public class StringLocalizer {
    private static final Map<String, JSONObject> tables = new HashMap<>();

    public static String localize(String text) {
        // Until ScreenUtil.appContext is set, texts come out in English.
        Context context = ScreenUtil.appContext;
        boolean thai = context != null && "5".equals(context.getSharedPreferences("language",
                Context.MODE_PRIVATE).getString("language", ""));
        // optString falls back to the text itself, so a text missing from the table is shown as
        // written.
        return table(thai ? "th" : "en").optString(text, text);
    }

    /**
     * Same result as localize.
     */
    public static String translate(String text) {
        return localize(text);
    }

    /**
     * synchronized guards the shared HashMap, so each table is loaded at most once.
     */
    private static synchronized JSONObject table(String lang) {
        JSONObject table = tables.get(lang);
        if (table == null) {
            try (InputStream in = StringLocalizer.class.getResourceAsStream("lang/" + lang + ".json")) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                for (int n; (n = in.read(chunk)) > 0; ) {
                    buf.write(chunk, 0, n);
                }
                table = new JSONObject(buf.toString("UTF-8"));
            } catch (Exception e) {
                ErrorReporter.report(e);
                // A missing or unreadable table is cached as empty. It is not retried, and every
                // text comes back unchanged.
                table = new JSONObject();
            }
            tables.put(lang, table);
        }
        return table;
    }
}
