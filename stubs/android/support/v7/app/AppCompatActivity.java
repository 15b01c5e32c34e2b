// Stand-in for the v7 appcompat library's AppCompatActivity, which no registry here serves:
// support-v4's FragmentActivity, nothing more.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * Performs no AppCompat theme check, unlike the library.
 */
public class AppCompatActivity extends FragmentActivity {
}
