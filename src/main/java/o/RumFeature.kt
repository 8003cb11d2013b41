/*
 * Holds an id string and a config object, passing id, null and config to RumErrorSourceType.
 * IconCompatParcelizer and RemoteActionCompatParcelizer return those two fields, and equals,
 * hashCode and toString are all built on these two accessors.
 */
package o

class RumFeature(
    override val id: String,
    private val config: `getAnrDetectorRunnable$dd_sdk_android_release`
) : RumErrorSourceType(id, null, config) {

    override fun IconCompatParcelizer(): String {
        return id
    }

    fun RemoteActionCompatParcelizer(): `getAnrDetectorRunnable$dd_sdk_android_release` {
        return config
    }

    /**
     * Two instances are equal only when their ids match and their configs are equal by the
     * config's own equals; null or any other type gives false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return if (other is RumFeature) {
            if (IconCompatParcelizer() != other.IconCompatParcelizer()) {
                return false
            }
            if (RemoteActionCompatParcelizer() != other.RemoteActionCompatParcelizer()) {
                return false
            }
            true
        } else {
            false
        }
    }

    /**
     * Example: an id hash of 1 and a config hash of 2 give 1*31+2 = 33.
     */
    override fun hashCode(): Int {
        return IconCompatParcelizer().hashCode() * 31 + RemoteActionCompatParcelizer().hashCode()
    }

    override fun toString(): String {
        return "DividerElement(id=${IconCompatParcelizer()}, config=${RemoteActionCompatParcelizer()})"
    }
}
