/*
 * Hooks that NJavaBase calls on activity pause, resume and destroy.
 */
package MD.NJavaBase;

public interface IActivityOverride
{
    void onPause();
    void onResume();
    void onDestroy();
}
