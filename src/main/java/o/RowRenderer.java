package o;

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;
import com.prirero.android.utils.ObjectMapperFactory;
import com.prirero.android.utils.RenderValues;
import com.prirero.android.utils.image.ScaleMode;

public class RowRenderer<I extends BaseRowInfo> extends AbstractRowRenderer {
    @Override
    protected RowInfo createInfoObject() {
        return createRowInfo();
    }

    @Override
    public RowInfo preCalculateRow(RenderValues renderValues) {
        return fillRowInfo(renderValues);
    }

    public I fillRowInfo(RenderValues renderValues) {
        // The cast holds only if the object returned by super.preCalculateRow is actually an I.
        I infoObject = (I)super.preCalculateRow(renderValues);
        infoObject.title = renderString(renderValues, "title");
        infoObject.subtitle = renderString(renderValues, "subtitle");
        infoObject.badge = renderString(renderValues, "badge");
        infoObject.image = renderString(renderValues, "img");
        infoObject.placeholderImage = renderString(renderValues, "placeholder_img");
        infoObject.scaleMode = ScaleMode.fromString(renderString(renderValues, "img_scale_mode"));
        infoObject.backgroundImage = renderString(renderValues, "background_img");

        // Read raw rather than rendered, because the value is structured data, not a string. If it
        // is absent, swipeActions keeps whatever value the new info object had.
        Object swipeActionsData = renderValues.get("swipe_actions");
        if (swipeActionsData != null) {
            // The TypeReference keeps the element type, so Jackson builds SwipeAction objects
            // rather than plain maps.
            infoObject.swipeActions = ObjectMapperFactory.getMapper().convertValue(swipeActionsData, new SwipeActionListReference());
        }

        return infoObject;
    }

    protected I createRowInfo() {
        return (I)(new BaseRowInfo());
    }

}
