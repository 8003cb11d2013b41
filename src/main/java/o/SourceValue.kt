package o

/** The value an o.AwaitableValueSource answers once it is ready. */
class SourceValue
