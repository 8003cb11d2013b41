/*
 * Pops the calling fragment's navigation back stack by one entry and reports the outcome through
 * NavEventDispatcher, using the events bound from the on parameter. A pop that returns without
 * throwing dispatches Success, even if nothing was popped. Any exception is logged with its cause
 * and dispatches Fail instead.
 */
package com.prirero.android.functions;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.NavEvent;
import com.prirero.android.utils.RenderValues;

import java.util.List;

import o.AppLogger;
import common.NavEventDispatcher;

public class CloseLastNavFunction extends PrireRoFunction {

    @Override
    public void execute(Fragment frg) {
        CloseParams parms = getParameters(CloseParams.class);
        List actions = null;
        if ( parms != null ) {
            // With no parameters, null actions reach the dispatcher.
            actions = parms.getNavEventSpecs();
        }

        RenderValues renderValues = new RenderValues();

        try {
            NavHostFragment.findNavController(frg).popBackStack();
            NavEventDispatcher.dispatch(actions, NavEvent.NavEventType.Success, renderValues, frg.getContext());
        } catch (Exception e) {
            AppLogger.errorWithCause(e, "Unable to pop backstack!");
            NavEventDispatcher.dispatch(actions, NavEvent.NavEventType.Fail, renderValues, frg.getContext());
        }
    }


    /**
     * Jackson binding target: the JSON on array becomes the nav event list.
     */
    public static class CloseParams {

        @JsonProperty("on")
        List<NavEvent> mNavEventSpecs;

        public List<NavEvent> getNavEventSpecs() {
            return mNavEventSpecs;
        }
    }
}
