/*
 * Shows content as a short-duration Toast in the given context.
 */
package com.tallavel.fishingweather.tools;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    
    public static void show(Context context,String content) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }
}
