/*
 * Builds the span for a Markdown list item from its render props. Bullet items get a
 * BulletItemSpan carrying their nesting level, and every other item type gets an OrderedItemSpan
 * whose text is its number followed by a period.
 */
package o;

import io.noties.markwon.core.CoreProps;

public final class ListItemRenderer implements SpanProvider {
    @Override  // SpanProvider
    public final Object createSpan(SpanConfiguration configuration, PropertyBag props) {
        CoreProps.ListItemType bullet = CoreProps.ListItemType.BULLET;
        RenderProp typeProp = CoreProps.LIST_ITEM_TYPE;
        Object type = props.get(typeProp);
        // A required prop that is absent throws a NullPointerException whose message is the prop's
        // name; the same rule applies to the level and number props below.
        if(type == null) {
            throw new NullPointerException(typeProp.name);
        }

        // An identity comparison is enough here because ListItemType values are enum constants.
        if(bullet == type) {
            SpanTheme theme = configuration.theme;
            RenderProp levelProp = CoreProps.BULLET_LIST_ITEM_LEVEL;
            Object level = props.get(levelProp);
            if(level == null) {
                throw new NullPointerException(levelProp.name);
            }

            int levelValue = ((Integer)level).intValue();
            return new BulletItemSpan(theme, levelValue);
        }

        StringBuilder builder = new StringBuilder();
        RenderProp numberProp = CoreProps.ORDERED_LIST_ITEM_NUMBER;
        Object number = props.get(numberProp);
        if(number == null) {
            throw new NullPointerException(numberProp.name);
        }

        // For a number prop of 3, the marker text is "3." followed by a non-breaking space.
        String text = builder.append(String.valueOf(number)).append(".").append('\u00A0').toString();
        SpanTheme theme = configuration.theme;
        return new OrderedItemSpan(theme, text);
    }
}
