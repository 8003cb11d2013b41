/*
 * Holds the raw payload of a tag-5 descriptor as an opaque byte array. parsePayload fills the
 * array from a buffer, and toString, equals and hashCode then treat it by content.
 */
package o;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

@DescriptorTags(tags = 5)
public class DecoderSpecificInfo extends BaseDescriptor {
   /**
    * Stays null until parsePayload sees a positive payloadSize. After that it holds exactly
    * payloadSize bytes copied from the buffer.
    */
   private byte[] bytes;

   @Override
   public final void parsePayload(ByteBuffer buffer) throws IOException {
      // A zero or negative size leaves bytes unchanged, so an empty payload stays null instead of
      // becoming an empty array.
      if (this.payloadSize > 0) {
         byte[] data = new byte[this.payloadSize];
         // The array is stored before the read. If fewer than payloadSize bytes remain, get throws
         // BufferUnderflowException and bytes is left holding a zero-filled array.
         this.bytes = data;
         buffer.get(data);
      }

   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("DecoderSpecificInfo");
      builder.append("{bytes=");
      byte[] data = this.bytes;
      Object text;
      // Example: with no payload the result is DecoderSpecificInfo{bytes=null}.
      if (data == null) {
         text = "null";
      } else {
         text = HexEncoder.encode(data);
      }

      builder.append(text);
      builder.append('}');
      return builder.toString();
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && this.getClass() == other.getClass()) {
         DecoderSpecificInfo that = (DecoderSpecificInfo)other;
         // Compares contents, so two instances with equal but distinct arrays are equal, and so
         // are two with null payloads.
         return Arrays.equals(this.bytes, that.bytes);
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      byte[] data = this.bytes;
      int hash;
      // Null maps to 0, which keeps hashCode consistent with equals treating two null payloads as
      // equal.
      if (data != null) {
         hash = Arrays.hashCode(data);
      } else {
         hash = 0;
      }

      return hash;
   }
}
