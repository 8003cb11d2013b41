package app;

/**
 * Encodes a range of bytes.
 * Format produced:
 *   5 bits: the value 31
 *   If length > 62:
 *     16 bits: length - 31
 *   Otherwise:
 *     5 bits: min(length, 31)
 *   Followed by one 8-bit value per byte. When length is between 32 and 62, a second
 *   5-bit 31 and a 5-bit (length - 31) come before byte 31.
 */
final class RangeEncoder extends BitEncoder {
  /**
   * Both fields are shorts, so a start or length above 32767 wraps when cast.
   */
  private final short start;
  private final short length;

  RangeEncoder(BitEncoder coordinates, int start, int length) {
    super(coordinates);
    this.start = (short) start;
    this.length = (short) length;
  }

  @Override
  public final void encode(BitWriter bitWriter, byte[] text) {
    for (int i = 0; i < length; i++) {
      if (i == 0 || (i == 31 && length <= 62)) { // Header before the first byte, and before byte 31 for lengths up to 62.
        bitWriter.writeBits(31, 5);
        if (length > 62) { // Longer ranges store their length in 16 bits
          bitWriter.writeBits(length - 31, 16);
        } else {
          if (i == 0) {
            // The first header holds min(length, 31)
            bitWriter.writeBits(Math.min(length, 31), 5);
          } else {
            // The second header holds length - 31
            bitWriter.writeBits(length - 31, 5);
          }
        }
      }
      // Requires start + length <= text.length. Length 40 writes 31, 31, then bytes 0-30, then 31,
      // 9, then bytes 31-39.
      bitWriter.writeBits(text[start + i], 8);
    }
  }

  @Override
  public final String toString() {
    // The end is inclusive: start 10 with length 5 prints <10::14>.
    return '<' + String.valueOf(start) + "::" + String.valueOf(start + length - 1) + '>';
  }

}
