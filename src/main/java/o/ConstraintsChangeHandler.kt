/*
 * Abstract base that optionally holds a constraint-change callback; the no-argument constructor
 * leaves it null.
 */
package o

abstract class ConstraintsChangeHandler {

    private var callback: ((info: ConstraintsChangeEvent.Info) -> Unit)? = null

    constructor() {}

    constructor(callback: (info: ConstraintsChangeEvent.Info) -> Unit) {
        this.callback = callback
    }
}
