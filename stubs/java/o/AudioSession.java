/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

/** A sound annotation's audio being played or recorded. */
public class AudioSession {
}
