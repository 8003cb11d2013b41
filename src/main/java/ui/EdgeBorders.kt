package ui

import androidx.preference.PreferenceGroup

class EdgeBorders : PreferenceGroup.IconCompatParcelizer {

    /**
     * Both states start at Integer.MAX_VALUE; each modifier holds the state object it was built
     * with, so reassigning these later won't reach it.
     */
    var topState = StateFactory.create(Integer.MAX_VALUE, null);
    var bottomState = StateFactory.create(Integer.MAX_VALUE, null)

    // Border sized by the given fraction, bound to the top state only
    override fun IconCompatParcelizer(modifier: ComposeModifier, value: Float) = modifier.then(Flange(value, if (ComposeFlags.isComposeRunning()) { { _: Inspection.Info -> } } else ComposeFlags.emptyInfo(), topState, null, 8))

    // Border sized by the given fraction, bound to the bottom state only
    override fun RemoteActionCompatParcelizer(modifier: ComposeModifier, value: Float) = modifier.then(Flange(value, if (ComposeFlags.isComposeRunning()) { { _: Inspection.Info -> } } else ComposeFlags.emptyInfo(), null, bottomState, 4))

}
