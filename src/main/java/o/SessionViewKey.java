/*
 * Pairs a session id with a view id and round-trips them as text. toString writes
 * "sessionId;viewId", and the String constructor splits that text back into the two fields.
 */
package o;

import java.util.UUID;

public final class SessionViewKey {
  private static String SEPARATOR;

  public String sessionId;

  public String viewId;

  static
  {
    SEPARATOR = ";";
  }

  public SessionViewKey()
  {
    // Each key gets a new random UUID, while the view id comes from the current AppSession.
    sessionId = UUID.randomUUID().toString();
    viewId = AppSession.instance.getViewId();
  }

  public SessionViewKey(String value)
  {
    if (value == null) {
      throw new RuntimeException("String is NULL!");
    }
    // Input with no ";" gives one part, so reading parts[1] throws ArrayIndexOutOfBoundsException.
    // For "a;b;c", only "a" and "b" are kept.
    String[] parts = value.split(SEPARATOR);
    sessionId = parts[0];
    viewId = parts[1];
  }

  public String toString()
  {
    StringBuilder builder = new StringBuilder();
    builder.append(sessionId);
    builder.append(SEPARATOR);
    builder.append(viewId);
    return builder.toString();
  }
}
