// Stand-in for Universal Image Loader's ImageScaleType constants under the app's shrunk names; they are the UIL 1.9.5 values.
package com.a.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public final class e {
    public static final ImageScaleType c = ImageScaleType.IN_SAMPLE_POWER_OF_2;
    public static final ImageScaleType e = ImageScaleType.EXACTLY;
}
