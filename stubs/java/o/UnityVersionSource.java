/* Stand-in for a missing sibling of the bundled Firebase Crashlytics piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package o;

/** Tells the Unity version the app was built with, or null. */
public interface UnityVersionSource {
    String getUnityVersion();
}
