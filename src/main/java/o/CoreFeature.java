/*
 * Declares reading, appending to and replacing a list of Signature objects, each able to throw
 * Exception.
 */
package o;

import com.pspdfkit.signatures.Signature;

import java.util.List;

public interface CoreFeature {

    List<Signature> getSignatures() throws Exception;

    void addSignature(Signature signature) throws Exception;

    void setSignatures(List<Signature> list) throws Exception;

}
