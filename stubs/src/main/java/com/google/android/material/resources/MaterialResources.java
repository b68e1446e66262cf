// Stand-in for Material's MaterialResources: the large-font check.
package com.google.android.material.resources;

import android.content.Context;

public class MaterialResources {
    public static boolean isFontScaleAtLeast1_3(Context c) {
        return c.getResources().getConfiguration().fontScale >= 1.3f;
    }
}
