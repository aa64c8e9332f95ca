// Stand-in for the Bugtags SDK's activity base (an obfuscated name in the SDK): a plain Activity.
package com.bugtags.library.obfuscated;

import android.app.Activity;

public class dg extends Activity {
}
