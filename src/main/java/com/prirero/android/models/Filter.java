package com.prirero.android.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * One filter of a filterable list as the user sees it: its rendered title, whether its group starts
 * collapsed, the choices it offers and the choices picked so far.
 */
public class Filter implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private boolean collapsed;
    private ArrayList<String> choicesName = new ArrayList<>();
    private LinkedHashSet<String> selectedChoices = new LinkedHashSet<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    public List<String> getChoicesName() {
        return choicesName;
    }

    public void setChoicesName(List<String> choicesName) {
        this.choicesName = choicesName == null ? new ArrayList<String>() : new ArrayList<>(choicesName);
    }

    public Set<String> getSelectedChoices() {
        return selectedChoices;
    }

    public void setSelectedChoices(Iterable<String> choices) {
        selectedChoices.clear();
        if (choices != null) {
            for (String choice : choices) {
                selectedChoices.add(choice);
            }
        }
    }
}
