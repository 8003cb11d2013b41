package o

/**
 * The presenter BrandingContract.attach hands back for a host view.
 */
interface BrandingPresenter : BaseContract.Presenter
