/*
 * Supplies the default ViewModelProvider factory together with the CreationExtras meant to
 * accompany it.
 */
package o;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

public interface ViewModelFactoryOwner {
   CreationExtras getDefaultCreationExtras();

   ViewModelProvider.Factory getDefaultViewModelProviderFactory();
}
