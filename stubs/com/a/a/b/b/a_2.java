// Stand-in for Universal Image Loader's BaseImageDecoder under the app's shrunk name; is the UIL 1.9.5 one.
package com.a.a.b.b;

import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;

public class a_2 extends BaseImageDecoder {
    public a_2(boolean loggingEnabled) {
        super(loggingEnabled);
    }
}
