/*
 * Decides whether a given item, possibly null, passes a test.
 */
package o

interface BringIntoViewFilter {
    fun test(item: Any?): Boolean
}
