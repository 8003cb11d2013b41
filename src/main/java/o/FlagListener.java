/*
 * Callback that receives a flag's key and its new boolean value.
 */
package o;

public interface FlagListener {
    void onFlagChanged(String key, boolean value);
}
