/*
 * Holds login analytics values (an activation type, a boxed integer and an ok/ko/unknown result)
 * on a BaseAnalyticsProperty subclass, each set through its own setter.
 */
package com.prirero.android.utils.analytics.properties;

import com.prirero.android.models.ActivationInfo;

import o.BaseAnalyticsProperty;

public final class LoginProperty extends BaseAnalyticsProperty {
    public ActivationInfo.Type activationType;
    public Integer integerValue;
    public State state;

    //region setters
    public final void setState(State state) {
        this.state = state;
    }

    public final void setActivationType(ActivationInfo.Type activationType) {
        this.activationType = activationType;
    }

    public final void setIntegerValue(Integer integerValue) {
        this.integerValue = integerValue;
    }
    //endregion

    public static enum State {
        Ok("ok"),
        Ko("ko"),
        Unknown("unknown");

        /**
         * Lowercase text for each state; toString is not overridden, so printing a State gives the
         * constant name, such as "Ko", not this value.
         */
        public String value;

        private State(String value) {
            this.value = value;
        }
    }
}
