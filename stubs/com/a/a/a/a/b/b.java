// Stand-in for Universal Image Loader's HashCodeFileNameGenerator under the app's shrunk name; is the UIL 1.9.5 one.
package com.a.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

public class b extends HashCodeFileNameGenerator {
}
