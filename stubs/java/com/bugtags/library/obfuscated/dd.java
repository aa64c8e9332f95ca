// Stand-in for the Bugtags SDK's callback holder (an obfuscated name in the SDK).
package com.bugtags.library.obfuscated;

public class dd {

    public interface a {
    }
}
