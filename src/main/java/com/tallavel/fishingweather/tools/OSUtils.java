/*
 * Reads a raw resource into one String, returning null if reading fails.
 */
package com.tallavel.fishingweather.tools;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class OSUtils {
    public static String readFileFromID(Context context, int ID) {
        InputStream inputStream = context.getResources().openRawResource(ID);
        // No charset is given, so the platform default decodes the bytes.
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuilder stringBuilder = new StringBuilder();
        try {
            // readLine removes line terminators, so lines are joined with no separator, e.g.
            // "a\nb" becomes "ab".
            for (String line; (line = reader.readLine()) != null; ) {
                stringBuilder.append(line);
            }
            return stringBuilder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an IOException, so callers get null instead of partial text.
        return null;

    }
}
