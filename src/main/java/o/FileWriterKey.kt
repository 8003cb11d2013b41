/*
 * Pairs a random id with a string key, so two instances built from the same key normally compare
 * unequal; equality and hashing both use the two fields.
 */
package o

import java.util.UUID

class FileWriterKey private constructor(val id: Long, val key: String) {
  constructor(key: String) : this(UUID.randomUUID().mostSignificantBits, key) {}

  override fun toString(): String {
    return "SnackbarEvent(id=$id, key=$key)"
  }

  override fun hashCode(): Int {
    // Folds the 64-bit id into an Int the way Long.hashCode does, by xoring its high and low
    // halves.
    var result = (id xor (id ushr 32)).toInt()
    result = 31 * result + key.hashCode()
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FileWriterKey) return false
    if (id != other.id) {
      return false
    }
    if (key != other.key) {
      return false
    }
    return true
  }
}
