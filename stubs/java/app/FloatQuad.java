/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package app;

/** Four floats read in order. */
public interface FloatQuad {
    float first();

    float second();

    float third();

    float fourth();
}
