/*
 * Turns Base64 text from a subclass into an Android Bitmap; load creates the subclass by
 * reflection, so it needs an accessible no-argument constructor.
 */
package com.evvavo.sdk.android.resources;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public abstract class Resource {
    public abstract String getDataString();


    public Bitmap createBitmap(){
        String data = getDataString();
        // Spaces and line breaks are stripped so text wrapped across lines decodes as one run.
        data = data.replace(" ", "");
        data = data.replace("\n", "");
        byte[] buf = Base64.decode(data);
        return BitmapFactory.decodeByteArray(buf, 0, buf.length);
    }

    public static Bitmap load(Class<? extends Resource> r){
        Bitmap bm = null;
        try {
            // If instantiation fails, the exception is printed and null is returned.
            bm = r.newInstance().createBitmap();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }

        return bm;
    }
}
