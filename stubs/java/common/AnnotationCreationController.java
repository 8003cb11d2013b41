/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package common;

/** The annotation creation inspector: follows the mode's controller while it is bound. */
public interface AnnotationCreationController {
    void bind(AnnotationCreationSource source);

    void unbind();
}
