package app.helper;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Loads each typeface from assets once and keeps it for the life of the process.
 */
public class FontsSingleton {
    private static FontsSingleton mFontsSingleton = null;
    private final Typeface faceRobotoRegular;

    public static FontsSingleton getInstance(Context mContext) {
        if (mFontsSingleton == null) {
            mFontsSingleton = new FontsSingleton(mContext);
        }
        return mFontsSingleton;
    }

    private FontsSingleton(Context mContext) {
        faceRobotoRegular = Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto-Regular.ttf");
    }

    public Typeface getFaceRobotoRegular() {
        return faceRobotoRegular;
    }
}
