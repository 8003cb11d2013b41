/*
 * Contract for running document actions, with or without ActionParams, and for adding or removing
 * listeners for them.
 */
package o;

public interface DocumentActionHandler {
    void addDocumentActionListener(DocumentActionListener documentActionListener);

    void executeAction(DocumentAction documentAction);

    void removeDocumentActionListener(DocumentActionListener documentActionListener);

    void executeAction(DocumentAction documentAction, ActionParams actionParams);
}
