/*
 * Debug logging helper that pretty-prints JSON text and writes it to the log as a framed block,
 * with one log entry per line.
 */
package com.soldedex.library.weight;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllUtils {

    /**
     * Logs msg under tag, indented when it is a JSON object or array, one line at a time in a box
     * headed by headString.
     */
    public static void printJson(String tag, String msg, String headString) {
        // A null message is logged as empty instead of failing on trim.
        String message = msg == null ? "" : msg.trim();
        try {
            if (message.startsWith("{")) {
                // Indents 4 spaces per level. Text that starts with a brace but is not valid JSON
                // lands in the catch and is logged raw.
                message = new JSONObject(message).toString(4);
            } else if (message.startsWith("[")) {
                message = new JSONArray(message).toString(4);
            }
        } catch (JSONException e) {
            // not JSON: logged as it is
        }
        Log.d(tag, "╔═══════════════════════════════════════════════════════════════════════════════════════");
        // A null headString prints as the word null on the first line.
        for (String line : (headString + "\n" + message).split("\n")) {
            Log.d(tag, "║ " + line);
        }
        Log.d(tag, "╚═══════════════════════════════════════════════════════════════════════════════════════");
    }
}
