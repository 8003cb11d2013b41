/*
 * Extends the session row inflater so each precalculated row also carries tag, colour, start and
 * registration strings read from the render values. All three precalculation entry points go
 * through one builder, and both factory methods create SessionRowInfo, so every row this inflater
 * returns is of that type.
 */
package common;

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.BaseSessionRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;
import com.prirero.android.ui.inflaters.rowinfo.SessionRowInfo;
import com.prirero.android.utils.RenderValues;

public final class TaggedSessionRowInflater extends SessionRowInflater {

    @Override
    public final BaseRowInfo preCalculateBaseRow(RenderValues values) {
        return buildSessionRowInfo(values);
    }

    @Override
    public final RowInfo preCalculateRow(RenderValues values) {
        return buildSessionRowInfo(values);
    }

    @Override
    public final BaseSessionRowInfo preCalculateSessionRow(RenderValues values) {
        return buildSessionRowInfo(values);
    }

    private SessionRowInfo buildSessionRowInfo(RenderValues values) {
        // The cast needs the parent's row to be a SessionRowInfo; any other type throws
        // ClassCastException here.
        SessionRowInfo row = (SessionRowInfo) super.preCalculateSessionRow(values);
        // Each field is filled by looking up its own key in the render values through
        // renderString.
        row.tag = renderString(values, "tag");
        row.tagColor = renderString(values, "tag_color");
        row.tagTitleColor = renderString(values, "tag_title_color");
        row.tagBorderColor = renderString(values, "tag_border_color");
        row.trackIndicatorColor = renderString(values, "track_indicator_color");
        row.start = renderString(values, "start");
        row.registered = renderString(values, "registered");

        return row;
    }

    @Override
    public final BaseRowInfo createBaseInfoObject() {
        return new SessionRowInfo();
    }

    @Override
    public final RowInfo createInfoObject() {
        return new SessionRowInfo();
    }
}
