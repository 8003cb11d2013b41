/* Stand-in for a PDF SDK internal (com.pspdfkit, not served) that o/register.java names: only a type, no member is called. */
package o;

/** What an inspector controller ({@link register}) is handed through setMigrator; named only as a type. */
public interface getDataMigrator$dd_sdk_android_release {
}
