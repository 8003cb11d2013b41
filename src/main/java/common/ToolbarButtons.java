package common;

import android.view.View;

import o.ActionButtons;

/**
 * The PDF viewer's toolbar buttons (layout toolbar_buttons) and the viewer they command; o.GridClickListener and
 * o.QnAClickListener read {@link #listener}, the search, annotate and share listeners {@link #commands}.
 */
public class ToolbarButtons extends ActionButtons {
    public final PdfToolbarContract.ViewerCommands commands;
    public View searchButton;
    public View gridButton;
    public View annotateButton;
    public View qaButton;
    public View shareButton;

    public ToolbarButtons(PdfToolbarContract.ViewerCommands commands) {
        this.commands = commands;
        this.listener = commands;
    }
}
