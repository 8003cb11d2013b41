package o;

import com.prirero.android.models.navdoc.RenderableNavDoc;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

import java.util.List;
import java.util.Map;

/**
 * Passes the renderable and the row data list straight to RowInfoMapper.
 */
public final class NavDocRow extends RowInfoMapper<BaseRowInfo> {
    public NavDocRow(RenderableNavDoc NavDocRenderable, List<Map<String, Object>> list) {
        super(NavDocRenderable, list);
    }
}
