/* Stand-in for androidx.appcompat (not served by any registry here): a plain framework Activity. */
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
