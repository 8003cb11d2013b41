/*
 * Contract for an object that has a name and can be encoded to bytes.
 */
package o;

public interface NamedPayload {
  String name();
  byte[] toBytes();
}
