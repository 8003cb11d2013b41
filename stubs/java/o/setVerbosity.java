/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

/** The widget of a radio button. */
public class setVerbosity extends FormWidget {
    public setVerbosity(int widgetId) {
        super(widgetId);
    }
}
