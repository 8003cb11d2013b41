/*
 * Interface for asking whether a form field can be cleared and for clearing it.
 */
package o;

public interface FormFieldClearer {
    boolean canClearFormField();

    boolean clearFormField();
}
