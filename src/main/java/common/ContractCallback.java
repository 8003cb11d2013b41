/*
 * Declares a callback interface that adds nothing to Contract.Callback.
 */
package common;

public interface ContractCallback extends Contract.Callback {
}
