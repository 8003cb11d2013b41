/*
 * Turns the inflated fragment_newmeeting_nav layout into one object holding 30 typed child views
 * plus the ScrollView root, which is exposed twice. The inflate overloads build the tree and pass
 * it to bind. bind checks each required id in a chain of nested null checks, and a child is
 * searched for only when every earlier lookup succeeded. When a lookup returns null, its else
 * branch stores that id in a shared local. Control then falls out of the chain to one throw that
 * turns the id into its resource name. Only a fully bound result is returned, so no child field of
 * an instance is null.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.acura.travelhq.R;
import com.google.android.material.textfield.TextInputLayout;

import common.AutoCompleteEditText;
import o.ContentLayout;
import common.TextInputEdit;
import androidx.viewbinding.ViewBindings;

public final class FragmentNewmeetingNavBinding {
    /**
     * The same object is also exposed as scroller, because bind casts the inflated root once and
     * passes it twice.
     */
    private final ScrollView rootView;
    /**
     * Every field from here to titleTextInputLayout is required. The layout has no optional views,
     * so bind rejects a tree that is missing any one of them.
     */
    public final TextView alternativeTimeslotsLabelTv;
    public final Button createButton;
    public final ProgressBar createProgressBar;
    public final TextView customLocationLabelTv;
    /**
     * Each TextInputEdit field has a TextInputLayout partner bound from its own id. bind checks
     * the edit before its layout, so when both are absent the message names the edit.
     */
    public final TextInputEdit dateTextInputEdit;
    public final TextInputLayout dateTextInputLayout;
    public final Button deleteButton;
    public final TextInputEdit durationTextInputEdit;
    public final TextInputLayout durationTextInputLayout;
    public final TextView externalInvitesAllowedLabelTv;
    public final TextInputEdit locationTextInputEdit;
    public final TextInputLayout locationTextInputLayout;
    /**
     * Declared as plain View, so bind accepts any view type under locationsBg without a cast.
     */
    public final View locationsBg;
    public final LinearLayout locationsContainerList;
    public final TextView locationsHeaderTv;
    public final ProgressBar locationsProgressBar;
    /**
     * Bound from the id meeting_container, whose resource name differs from the field name. Error
     * messages use the resource name.
     */
    public final ContentLayout meetingContainer;
    public final TextView noLocationsErrorTv;
    public final TextInputEdit notesTextInputEdit;
    public final TextInputLayout notesTextInputLayout;
    public final AutoCompleteEditText participantsAutoCompleteContainerEdit;
    public final TextInputLayout participantsAutoCompleteContainerLayout;
    public final LinearLayout participantsContainerList;
    public final ProgressBar participantsSearchProgress;
    /**
     * This is not a separate child but the root ScrollView itself.
     */
    public final ScrollView scroller;
    public final Button selectDateButton;
    public final Button selectDurationButton;
    public final ImageView showMoreChevron;
    public final TextView showMoreLocationsTv;
    public final TextInputEdit titleTextInputEdit;
    public final TextInputLayout titleTextInputLayout;

    /**
     * Returns the root typed as View; getRootScrollView gives the same object with its ScrollView
     * type.
     */
    public final View getRoot() {
        return getRootScrollView();
    }

    /**
     * No lookup or cast happens here. The field set by the constructor is returned as it is, and
     * it is the same object as scroller.
     */
    public final ScrollView getRootScrollView() {
        return this.rootView;
    }

    /**
     * Private, so instances come only through bind, which has already null-checked every child it
     * passes. Arguments follow the field order, with the root appearing both first and again as
     * scroller.
     */
    private FragmentNewmeetingNavBinding(ScrollView rootView, TextView alternativeTimeslotsLabelTv, Button createButton, ProgressBar createProgressBar, TextView customLocationLabelTv, TextInputEdit dateTextInputEdit, TextInputLayout dateTextInputLayout, Button deleteButton, TextInputEdit durationTextInputEdit, TextInputLayout durationTextInputLayout, TextView externalInvitesAllowedLabelTv, TextInputEdit locationTextInputEdit, TextInputLayout locationTextInputLayout, View locationsBg, LinearLayout locationsContainerList, TextView locationsHeaderTv, ProgressBar locationsProgressBar, ContentLayout meetingContainer, TextView noLocationsErrorTv, TextInputEdit notesTextInputEdit, TextInputLayout notesTextInputLayout, AutoCompleteEditText participantsAutoCompleteContainerEdit, TextInputLayout participantsAutoCompleteContainerLayout, LinearLayout participantsContainerList, ProgressBar participantsSearchProgress, ScrollView scroller, Button selectDateButton, Button selectDurationButton, ImageView showMoreChevron, TextView showMoreLocationsTv, TextInputEdit titleTextInputEdit, TextInputLayout titleTextInputLayout) {
        this.rootView = rootView;
        this.alternativeTimeslotsLabelTv = alternativeTimeslotsLabelTv;
        this.createButton = createButton;
        this.createProgressBar = createProgressBar;
        this.customLocationLabelTv = customLocationLabelTv;
        this.dateTextInputEdit = dateTextInputEdit;
        this.dateTextInputLayout = dateTextInputLayout;
        this.deleteButton = deleteButton;
        this.durationTextInputEdit = durationTextInputEdit;
        this.durationTextInputLayout = durationTextInputLayout;
        this.externalInvitesAllowedLabelTv = externalInvitesAllowedLabelTv;
        this.locationTextInputEdit = locationTextInputEdit;
        this.locationTextInputLayout = locationTextInputLayout;
        this.locationsBg = locationsBg;
        this.locationsContainerList = locationsContainerList;
        this.locationsHeaderTv = locationsHeaderTv;
        this.locationsProgressBar = locationsProgressBar;
        this.meetingContainer = meetingContainer;
        this.noLocationsErrorTv = noLocationsErrorTv;
        this.notesTextInputEdit = notesTextInputEdit;
        this.notesTextInputLayout = notesTextInputLayout;
        this.participantsAutoCompleteContainerEdit = participantsAutoCompleteContainerEdit;
        this.participantsAutoCompleteContainerLayout = participantsAutoCompleteContainerLayout;
        this.participantsContainerList = participantsContainerList;
        this.participantsSearchProgress = participantsSearchProgress;
        this.scroller = scroller;
        this.selectDateButton = selectDateButton;
        this.selectDurationButton = selectDurationButton;
        this.showMoreChevron = showMoreChevron;
        this.showMoreLocationsTv = showMoreLocationsTv;
        this.titleTextInputEdit = titleTextInputEdit;
        this.titleTextInputLayout = titleTextInputLayout;
    }

    /**
     * Inflates with no parent, so the root takes no layout parameters from a container and is not
     * attached anywhere.
     */
    public static FragmentNewmeetingNavBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * z decides whether the inflated root is added to viewGroup. A null viewGroup works only when
     * z is false.
     */
    public static FragmentNewmeetingNavBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The inflater never attaches here (third argument false), so attaching stays under the z
        // check below. The parent, if given, only supplies layout parameters.
        View inflate = layoutInflater.inflate(R.layout.fragment_newmeeting_nav, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        // A missing child makes bind throw here, even after the view has already been added to
        // viewGroup when z was true.
        return bind(inflate);
    }

    /**
     * Requires a view tree that contains all 30 child ids and whose root is a ScrollView. It
     * builds a new binding on every call and keeps no cache. Lookups use
     * ViewBindings.findChildViewById, which searches the children below view rather than view
     * itself.
     */
    public static FragmentNewmeetingNavBinding bind(View view) {
        // First of 30 lookups; if it fails, all the others are skipped and
        // alternativeTimeslotsLabelTv is reported.
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.alternativeTimeslotsLabelTv);
        // Stays on durationTextInputLayout when that lookup is the one that fails
        int i = R.id.durationTextInputLayout;
        // Each if opens the next level only on success, so the order of lookups is also the order
        // in which a missing id is reported. For example, with both createButton and deleteButton
        // absent, only createButton is named.
        if (textView != null) {
            // A view with the right id but another class fails the cast with ClassCastException
            // instead of the missing-view NullPointerException. The same holds for every typed
            // lookup below.
            Button button = (Button) ViewBindings.findChildViewById(view, R.id.createButton);
            if (button != null) {
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.createProgressBar);
                if (progressBar != null) {
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.customLocationLabelTv);
                    if (textView2 != null) {
                        TextInputEdit textInputEdit = (TextInputEdit) ViewBindings.findChildViewById(view, R.id.dateTextInputEdit);
                        if (textInputEdit != null) {
                            // The date edit was found just above, so a failure here names
                            // dateTextInputLayout. Had both been absent, the message would name
                            // dateTextInputEdit instead.
                            TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.dateTextInputLayout);
                            if (textInputLayout != null) {
                                Button button2 = (Button) ViewBindings.findChildViewById(view, R.id.deleteButton);
                                if (button2 != null) {
                                    TextInputEdit textInputEdit2 = (TextInputEdit) ViewBindings.findChildViewById(view, R.id.durationTextInputEdit);
                                    if (textInputEdit2 != null) {
                                        TextInputLayout textInputLayout2 = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.durationTextInputLayout);
                                        if (textInputLayout2 != null) {
                                            // Reached only after both duration lookups succeeded.
                                            // From here on, every failure again sets i explicitly.
                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.externalInvitesAllowedLabelTv);
                                            if (textView3 != null) {
                                                TextInputEdit textInputEdit3 = (TextInputEdit) ViewBindings.findChildViewById(view, R.id.locationTextInputEdit);
                                                if (textInputEdit3 != null) {
                                                    TextInputLayout textInputLayout3 = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.locationTextInputLayout);
                                                    if (textInputLayout3 != null) {
                                                        // Kept as View with no cast, so this lookup can fail
                                                        // only because the view is absent, never because of
                                                        // its type.
                                                        View findChildViewById = ViewBindings.findChildViewById(view, R.id.locationsBg);
                                                        if (findChildViewById != null) {
                                                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.locationsContainerList);
                                                            if (linearLayout != null) {
                                                                TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.locationsHeaderTv);
                                                                if (textView4 != null) {
                                                                    ProgressBar progressBar2 = (ProgressBar) ViewBindings.findChildViewById(view, R.id.locationsProgressBar);
                                                                    if (progressBar2 != null) {
                                                                        ContentLayout contentLayout = (ContentLayout) ViewBindings.findChildViewById(view, R.id.meeting_container);
                                                                        if (contentLayout != null) {
                                                                            TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.noLocationsErrorTv);
                                                                            if (textView5 != null) {
                                                                                TextInputEdit textInputEdit4 = (TextInputEdit) ViewBindings.findChildViewById(view, R.id.notesTextInputEdit);
                                                                                if (textInputEdit4 != null) {
                                                                                    // Reached after 19 successful lookups. i still holds
                                                                                    // durationTextInputLayout here and changes only if
                                                                                    // something below fails.
                                                                                    TextInputLayout textInputLayout4 = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.notesTextInputLayout);
                                                                                    if (textInputLayout4 != null) {
                                                                                        AutoCompleteEditText autoCompleteEditText = (AutoCompleteEditText) ViewBindings.findChildViewById(view, R.id.participantsAutoCompleteContainerEdit);
                                                                                        if (autoCompleteEditText != null) {
                                                                                            TextInputLayout textInputLayout5 = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.participantsAutoCompleteContainerLayout);
                                                                                            if (textInputLayout5 != null) {
                                                                                                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.participantsContainerList);
                                                                                                if (linearLayout2 != null) {
                                                                                                    ProgressBar progressBar3 = (ProgressBar) ViewBindings.findChildViewById(view, R.id.participantsSearchProgress);
                                                                                                    if (progressBar3 != null) {
                                                                                                        // The root cast sits between two child lookups. A
                                                                                                        // root that is not a ScrollView therefore throws
                                                                                                        // ClassCastException only after the first 24
                                                                                                        // children are found, and never when one of them is
                                                                                                        // missing.
                                                                                                        ScrollView scrollView = (ScrollView) view;
                                                                                                        // From here on the root is known to be a ScrollView,
                                                                                                        // so any failure below reports a missing id rather
                                                                                                        // than a wrong root type.
                                                                                                        Button button3 = (Button) ViewBindings.findChildViewById(view, R.id.selectDateButton);
                                                                                                        if (button3 != null) {
                                                                                                            Button button4 = (Button) ViewBindings.findChildViewById(view, R.id.selectDurationButton);
                                                                                                            if (button4 != null) {
                                                                                                                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.showMoreChevron);
                                                                                                                if (imageView != null) {
                                                                                                                    // By here 27 lookups plus the root cast have
                                                                                                                    // succeeded; three lookups remain.
                                                                                                                    TextView textView6 = (TextView) ViewBindings.findChildViewById(view, R.id.showMoreLocationsTv);
                                                                                                                    if (textView6 != null) {
                                                                                                                        TextInputEdit textInputEdit5 = (TextInputEdit) ViewBindings.findChildViewById(view, R.id.titleTextInputEdit);
                                                                                                                        if (textInputEdit5 != null) {
                                                                                                                            // Last lookup: success returns at once, and failure
                                                                                                                            // sets i to titleTextInputLayout below.
                                                                                                                            TextInputLayout textInputLayout6 = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.titleTextInputLayout);
                                                                                                                            if (textInputLayout6 != null) {
                                                                                                                                // scrollView fills both the root slot and the
                                                                                                                                // scroller slot, and findChildViewById is the
                                                                                                                                // locationsBg view, giving 32 arguments in
                                                                                                                                // constructor order.
                                                                                                                                return new FragmentNewmeetingNavBinding(scrollView, textView, button, progressBar, textView2, textInputEdit, textInputLayout, button2, textInputEdit2, textInputLayout2, textView3, textInputEdit3, textInputLayout3, findChildViewById, linearLayout, textView4, progressBar2, contentLayout, textView5, textInputEdit4, textInputLayout4, autoCompleteEditText, textInputLayout5, linearLayout2, progressBar3, scrollView, button3, button4, imageView, textView6, textInputEdit5, textInputLayout6);
                                                                                                                            }
                                                                                                                            // Each else branch, read from the innermost outward,
                                                                                                                            // records the id of the lookup whose if it closes.
                                                                                                                            // So the value of i at the throw is the first id
                                                                                                                            // that came back null.
                                                                                                                            i = R.id.titleTextInputLayout;
                                                                                                                        } else {
                                                                                                                            i = R.id.titleTextInputEdit;
                                                                                                                        }
                                                                                                                    } else {
                                                                                                                        i = R.id.showMoreLocationsTv;
                                                                                                                    }
                                                                                                                } else {
                                                                                                                    i = R.id.showMoreChevron;
                                                                                                                }
                                                                                                            } else {
                                                                                                                i = R.id.selectDurationButton;
                                                                                                            }
                                                                                                        } else {
                                                                                                            i = R.id.selectDateButton;
                                                                                                        }
                                                                                                    } else {
                                                                                                        // From this branch outward the root cast was never
                                                                                                        // reached. A wrong root type goes unnoticed whenever
                                                                                                        // one of the first 24 children is missing.
                                                                                                        i = R.id.participantsSearchProgress;
                                                                                                    }
                                                                                                } else {
                                                                                                    i = R.id.participantsContainerList;
                                                                                                }
                                                                                            } else {
                                                                                                i = R.id.participantsAutoCompleteContainerLayout;
                                                                                            }
                                                                                        } else {
                                                                                            i = R.id.participantsAutoCompleteContainerEdit;
                                                                                        }
                                                                                    } else {
                                                                                        i = R.id.notesTextInputLayout;
                                                                                    }
                                                                                } else {
                                                                                    i = R.id.notesTextInputEdit;
                                                                                }
                                                                            } else {
                                                                                i = R.id.noLocationsErrorTv;
                                                                            }
                                                                        } else {
                                                                            // Reports meeting_container, the resource id name,
                                                                            // rather than the field name meetingContainer.
                                                                            i = R.id.meeting_container;
                                                                        }
                                                                    } else {
                                                                        i = R.id.locationsProgressBar;
                                                                    }
                                                                } else {
                                                                    i = R.id.locationsHeaderTv;
                                                                }
                                                            } else {
                                                                i = R.id.locationsContainerList;
                                                            }
                                                        } else {
                                                            // Only absence can lead here, since locationsBg is
                                                            // not cast.
                                                            i = R.id.locationsBg;
                                                        }
                                                    } else {
                                                        i = R.id.locationTextInputLayout;
                                                    }
                                                } else {
                                                    i = R.id.locationTextInputEdit;
                                                }
                                            } else {
                                                // Set when externalInvitesAllowedLabelTv is missing.
                                                // The enclosing if for durationTextInputLayout has
                                                // no else, so that failure skips past this branch
                                                // straight to the throw.
                                                i = R.id.externalInvitesAllowedLabelTv;
                                            }
                                        }
                                    } else {
                                        i = R.id.durationTextInputEdit;
                                    }
                                } else {
                                    i = R.id.deleteButton;
                                }
                            } else {
                                i = R.id.dateTextInputLayout;
                            }
                        } else {
                            i = R.id.dateTextInputEdit;
                        }
                    } else {
                        i = R.id.customLocationLabelTv;
                    }
                } else {
                    i = R.id.createProgressBar;
                }
            } else {
                i = R.id.createButton;
            }
        } else {
            // Outermost branch: the first lookup failed and nothing else was attempted.
            i = R.id.alternativeTimeslotsLabelTv;
        }
        // Single exit for every failure. getResourceName turns i into the full resource name, so a
        // missing title layout gives a message ending in titleTextInputLayout.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
