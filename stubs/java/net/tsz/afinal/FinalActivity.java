// Stand-in for the afinal library's activity base: a plain Activity, as its subclasses use it.
package net.tsz.afinal;

import android.app.Activity;

/**
 * Fields marked for view injection stay unset, unlike afinal's FinalActivity, which fills them in
 * setContentView.
 */
public class FinalActivity extends Activity {
}
