/*
 * Builds a CrashEvent from the input's data and an EventContext. TEXT is required, DETAILS may be
 * null, and FLAG defaults to false when absent.
 */
package common;

public final class CrashEventFactory implements EventFactory {
    @Override
    public final Object create(EventInput input, Attributes attributes) {
        EventData data = input.data;
        AttributeKey key = AttributeKeys.TEXT;
        Object value = attributes.get(key);
        if (value != null) {
            String str = (String) value;
            EventContext context = new EventContext(str, input.contextInfo, input.session, attributes.get(AttributeKeys.DETAILS));
            return new CrashEvent(data, context, (Boolean) attributes.getOrDefault(AttributeKeys.FLAG, Boolean.FALSE));
        }
        // A missing TEXT attribute fails with a NullPointerException carrying the key's name.
        throw new NullPointerException(key.name);
    }
}
