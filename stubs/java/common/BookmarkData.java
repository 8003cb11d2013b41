/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package common;

/** What a bookmark manager tells about one bookmark. */
public final class BookmarkData {
}
