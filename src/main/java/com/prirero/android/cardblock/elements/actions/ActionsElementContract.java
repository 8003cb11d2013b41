package com.prirero.android.cardblock.elements.actions;

import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.text.TextElementStyleType;

import java.util.List;

/** The actions element of a card block: a row of tappable actions on its left and its right. */
public interface ActionsElementContract {

    /** How an action shows: a label, an icon, or both. */
    enum ActionType {
        LABEL, ICON, ICON_WITH_LABEL, UNKNOWN;

        public static ActionType fromString(String value) {
            for (ActionType type : values()) {
                if (type.name().equalsIgnoreCase(value)) {
                    return type;
                }
            }
            return UNKNOWN;
        }
    }

    /** One action of the row: how it shows and the app script it runs. */
    interface ActionElement {
        ActionType getActionType();

        String getActionLabelText();

        int getActionLabelColor();

        int getActionLabelFontSize();

        TextElementStyleType getActionLabelFontStyle();

        String getActionIconUrl();

        String getActionPath();

        String getActionParams();
    }

    interface ActionsElementPresenter {
        void setup(ActionsElementConfig config);
    }

    interface ActionsElementView {
        void setBackgroundColor(int backgroundColor);

        void setMargin(CardElementMargin margin);

        void setLeftActions(List<ActionElementImpl> leftActions);

        void setRightActions(List<ActionElementImpl> rightActions);

        void enableLeftActions();

        void disableLeftActions();

        void enableRightActions();

        void disableRightActions();
    }
}
