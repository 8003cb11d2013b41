/*
 * Binds an activation form under a ScrollView root: a title, a description, a notices text, a
 * button and two LinearLayout containers. inflate builds the tree, and bind checks each of the six
 * children by id. It creates the binding only after the last check succeeds, so every field is
 * non-null for callers. A missing child stops binding with a NullPointerException that names it.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.acura.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentSsoActivationBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final TextView description;

    @NonNull
    public final LinearLayout formContainer;

    /**
     * bind sets no text on this view; it only stores the reference.
     */
    @NonNull
    public final TextView noticesHtml;

    @NonNull
    public final LinearLayout prireRoPolicyContainer;

    @NonNull
    public final TextView title;

    private FragmentSsoActivationBinding(@NonNull ScrollView rootView, @NonNull Button button,
            @NonNull TextView description, @NonNull LinearLayout formContainer,
            @NonNull TextView noticesHtml, @NonNull LinearLayout prireRoPolicyContainer,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.button = button;
        this.description = description;
        this.formContainer = formContainer;
        this.noticesHtml = noticesHtml;
        this.prireRoPolicyContainer = prireRoPolicyContainer;
        this.title = title;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSsoActivationBinding inflate(@NonNull LayoutInflater inflater) {
        // Overload with a null parent, so nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSsoActivationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params; attaching is a separate addView, which needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(2131624144, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSsoActivationBinding bind(@NonNull View rootView) {
        // Leaving the block means id holds the first required view that is missing.
        int id;
        missingId: {
            id = R.id.button;
            // Views are checked in the order button, description, formContainer, noticesHtml,
            // prireRoPolicyContainer, title. Only the first absent one is named, even when later
            // ones are absent too.
            Button button = (Button) ViewBindings.findChildViewById(rootView, R.id.button);
            if (button != null) {
                id = R.id.description;
                // Casts are unchecked, so a view of a different class under R.id.description
                // throws ClassCastException rather than the missing-view error.
                TextView description = (TextView) ViewBindings.findChildViewById(rootView, R.id.description);
                if (description != null) {
                    id = R.id.formContainer;
                    LinearLayout formContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.formContainer);
                    if (formContainer != null) {
                        id = R.id.noticesHtml;
                        TextView noticesHtml = (TextView) ViewBindings.findChildViewById(rootView, R.id.noticesHtml);
                        if (noticesHtml != null) {
                            id = R.id.prireRoPolicyContainer;
                            LinearLayout prireRoPolicyContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.prireRoPolicyContainer);
                            if (prireRoPolicyContainer != null) {
                                id = R.id.title;
                                TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
                                if (title != null) {
                                    // The root cast to ScrollView comes last, so a layout with
                                    // another root type fails here even when all six children are
                                    // present.
                                    return new FragmentSsoActivationBinding((ScrollView) rootView, button,
                                            description, formContainer, noticesHtml, prireRoPolicyContainer, title);
                                }
                                break missingId;
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
        }
        // Example: with button and description present but formContainer absent, id is left at
        // R.id.formContainer, and the message ends with that name, of the form
        // package:id/formContainer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
