/*
 * Stand-in for androidx.appcompat's AppCompatActivity, which the registries here do not serve.
 * The app calls only what android.app.Activity has, so this adds nothing to it.
 */
package androidx.appcompat.app;

public class AppCompatActivity extends android.app.Activity {
}
