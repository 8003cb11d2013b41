/*
 * Supplies a SourceValue to callers through one suspending await call.
 */
package o

interface AwaitableValueSource {
	suspend fun await(): SourceValue
}
