package common;

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.BaseSessionRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;
import com.prirero.android.ui.inflaters.rowinfo.SessionRowInfo;
import com.prirero.android.utils.RenderValues;

import o.RowRenderer;

/**
 * Row info of the session rows (the deprecated regular/master/track session rows, and the base of
 * TaggedSessionRowInflater and Session2RowInflater, which once called it BaseSessionRowInflater):
 * the base row fields, in the session row info object createBaseInfoObject makes.
 */
public class SessionRowInflater extends RowRenderer<BaseRowInfo> {

    @Override
    protected BaseRowInfo createRowInfo() {
        return createBaseInfoObject();
    }

    public BaseRowInfo createBaseInfoObject() {
        return new SessionRowInfo();
    }

    @Override
    public RowInfo preCalculateRow(RenderValues values) {
        return preCalculateSessionRow(values);
    }

    public BaseRowInfo preCalculateBaseRow(RenderValues values) {
        return preCalculateSessionRow(values);
    }

    /**
     * Subclasses override the three entry points and call this one through super, so it fills
     * the row through fillRowInfo and not through the overridable entry points.
     */
    public BaseSessionRowInfo preCalculateSessionRow(RenderValues values) {
        return (BaseSessionRowInfo) fillRowInfo(values);
    }
}
