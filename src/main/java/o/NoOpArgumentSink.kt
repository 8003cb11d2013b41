/*
 * An ArgumentSink that accepts every key and value and discards them.
 */
package o

object NoOpArgumentSink : ArgumentSink {

	override fun onArgument(key: String, value: String) {
	}

}
