/*
 * Callbacks a signature UI sends when a signature is picked, created or has UI data collected, or
 * when it is dismissed.
 */
package o;

import com.pspdfkit.signatures.Signature;

public interface SignatureListener {
  void onSignaturePicked(Signature signature);

  void onSignatureCreated(Signature signature, boolean closeDialog);

  void onSignatureUiDataCollected(Signature signature,
      SignatureUiData uiData);

  void onDismiss();
}
