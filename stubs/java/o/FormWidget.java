/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

/** The widget annotation of a form element, by id. */
public class FormWidget {
    private final int widgetId;

    public FormWidget(int widgetId) {
        this.widgetId = widgetId;
    }

    public int getWidgetId() {
        return widgetId;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof FormWidget && ((FormWidget) obj).widgetId == widgetId;
    }

    @Override
    public int hashCode() {
        return widgetId;
    }
}
