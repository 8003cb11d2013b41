package o;

import common.DefaultProperty;

/** The details of an event that spans time: its duration in whole seconds, set when the span ends. */
public class DurationProperty extends DefaultProperty {
    public long duration;
}
