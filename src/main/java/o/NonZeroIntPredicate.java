package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeg;

final class NonZeroIntPredicate implements zzeg {

  /**
   * Stateless shared instance; the private constructor keeps this the only one created.
   */
  static final zzeg INSTANCE = new NonZeroIntPredicate();

  private NonZeroIntPredicate() {
  }

  // A number is accepted when the lookup maps it to a non-zero value.
  @Override
  public final boolean zza(int i) {
    return NumberedValues.forNumber(i) != 0;
  }
}
