/*
 * Consumer that ignores its argument and sets the holder's flag to true on each accept call.
 */
package o;

public final class FlagSetter implements ObjectConsumer {
    private final FlagHolder value;

    @Override
    public final void accept(Object obj) {
        this.value.flag.set(true);
    }

    public FlagSetter(FlagHolder holder) {

        this.value = holder;
    }
}
