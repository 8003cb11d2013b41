package o;

/**
 * Exposes the default creation extras and provider factory this owner offers.
 */
public interface ViewModelFactoryOwner {
   ViewModelCreationExtras getDefaultViewModelCreationExtras();

   LayoutDirection.Factory getDefaultViewModelProviderFactory();
}
