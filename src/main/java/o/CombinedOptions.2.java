package o;

@Deprecated
public interface CombinedOptions extends ComponentRegistrar, OptionsApplier {
}
