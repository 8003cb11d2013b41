package common;

import com.prirero.android.ui.inflaters.rowinfo.PersonRowInfo;
import com.prirero.android.utils.RenderValues;

import o.RowRenderer;

/**
 * Row info of the person rows (person_row, personrow_nav): the base row fields plus the person's position and colour.
 */
public class PersonRowInfoCalculator extends RowRenderer<PersonRowInfo> {

    @Override
    protected PersonRowInfo createRowInfo() {
        return new PersonRowInfo();
    }

    @Override
    public PersonRowInfo fillRowInfo(RenderValues renderValues) {
        PersonRowInfo info = super.fillRowInfo(renderValues);
        info.position = renderString(renderValues, "position");
        info.color = renderString(renderValues, "color");
        return info;
    }
}
