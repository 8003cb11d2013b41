/* Stand-in for a renamed sibling of the library piece o/FlagSetter.java (L-MISC): the consumer it implements. */
package o;

public interface ObjectConsumer {
    void accept(Object obj);
}
