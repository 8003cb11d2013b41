/*
 * Lazily splits a style string such as "color: red; margin: 0" into name and value declarations.
 * The scanning happens in hasNext, which resumes at position, fills the one CssDeclaration the
 * iterator owns, and advances position past what it consumed. next only hands back that same
 * object. Because the object is reused, callers must copy its fields before the next hasNext
 * overwrites them.
 */
package o;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class StyleSplitter {
  public abstract Iterable<CssDeclaration> split(String based);

  public static final class CssSplitter extends StyleSplitter {
    @Override
    public final Iterable<CssDeclaration> split(String css) {
      return new DeclarationIterable(css);
    }

    static final class DeclarationIterable implements Iterable<CssDeclaration> {
      final String source;

      DeclarationIterable(String fname) {
        this.source = fname;
      }

      @Override
      public final Iterator<CssDeclaration> iterator() {
        return new DeclarationIterator((byte) 0);
      }

      final class DeclarationIterator implements Iterator {
        private final CssDeclaration declaration;

        private int position;

        private final StringBuilder buffer;

        private final int end;
        private DeclarationIterable outer = DeclarationIterable.this;

        private DeclarationIterator() {
          declaration = new CssDeclaration();
          buffer = new StringBuilder();
          end = DeclarationIterable.this.source.length();
        }

        DeclarationIterator(byte b) {
          this();
        }

        // Scans "name: value;" pairs starting at the current position.
        @Override
        public final boolean hasNext() {
          // Clearing first makes isValid false unless this scan finds a declaration, so next
          // throws once the input runs out.
          declaration.name = "";
          declaration.value = "";

          buffer.setLength(0);

          // set once whitespace follows part of a name, so the next character starts the name anew
          boolean escapeWhitespace = false;
          String name = null;
          String value = null;

          int i = position;

          while (i < end) {
            char c = outer.source.charAt(i);

            if (name == null) {
              // A colon ends the name. A semicolon before any colon drops the text, so "junk;
              // color: red" yields only color.
              if (':' == c) {
                if (buffer.length() > 0) {
                  name = buffer.toString().trim();
                }
                buffer.setLength(0);
              } else if (';' == c) {
                buffer.setLength(0);
              } else if (Character.isWhitespace(c)) {
                if (buffer.length() > 0) {
                  escapeWhitespace = true;
                }
              } else {
                // Whitespace inside a name restarts it at the next character, so "a b: c" gives
                // the name "b".
                if (escapeWhitespace) {
                  buffer.setLength(0);
                  buffer.append(c);
                  escapeWhitespace = false;
                } else {
                  buffer.append(c);
                }
              }
            } else if (value == null) {
              // Leading whitespace of a value is skipped and inner whitespace is kept. A colon
              // here is ordinary text.
              if (Character.isWhitespace(c)) {
                if (buffer.length() > 0) {
                  buffer.append(c);
                }
              } else if (';' == c) {
                value = buffer.toString().trim();
                buffer.setLength(0);

                // An empty value such as "color: ;" discards the pair, and scanning continues with
                // the next name.
                boolean valid = !(TextUtils.isEmpty(name) || TextUtils.isEmpty(value));
                if (valid) {
                  // Each successful call moves position past the semicolon, so calling hasNext
                  // twice moves on to the following declaration.
                  position = i + 1;
                  declaration.name = name;
                  declaration.value = value;
                  return isValid();
                }
                name = null;
                value = null;
              } else {
                buffer.append(c);
              }
            }

            i += 1;
          }

          // Input may end without a semicolon. For example, "a: 1; b: 2" yields b = 2 on the
          // second call, and position jumps to end.
          if (name != null && buffer.length() > 0) {
            String tail = buffer.toString().trim();
            declaration.name = name;
            declaration.value = tail;
            position = end;
          }

          return isValid();
        }

        private boolean isValid() {
          String name = declaration.name;
          String value = declaration.value;
          if (!TextUtils.isEmpty(name)) {
            return !TextUtils.isEmpty(value);
          } else {
            return false;
          }
        }

        @Override
        public final Object next() {
          if (isValid()) {
            return declaration;
          } else {
            throw new NoSuchElementException();
          }
        }
      }
    }
  }
}
