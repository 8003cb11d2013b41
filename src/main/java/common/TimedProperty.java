package common;

import o.DurationProperty;

/** The details of a timed event: only its duration. */
public class TimedProperty extends DurationProperty {
}
