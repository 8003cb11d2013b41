/*
 * A singleton WaitForResourceTiming raw event that declares no members of its own.
 */
package o

object LoadingType : RumRawEvent.WaitForResourceTiming()
