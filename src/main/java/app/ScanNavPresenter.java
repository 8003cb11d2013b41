/*
 * Drives a scan screen that combines a camera preview, crosshairs, an optional embedded web view
 * and an optional QR code, all configured from the nav doc's data source. initViews reads that
 * data source to hide the crosshairs, obtain, size and place the web view, and start QrCodeTask.
 * Later lifecycle calls and the camera methods act on the views held in ViewHolder.
 * CameraSetupTask rebuilds the camera preview: it tears down the old one, opens the camera in the
 * background, then sizes and reveals the new preview. Most web view and camera methods return
 * quietly while those views are null.
 */
package app;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prirero.android.fragments.ActivateScanFragment;
import com.prirero.android.fragments.AlertDialogFragment;
import com.prirero.android.fragments.ScanNavFragment;
import com.prirero.android.helpers.CouchTyper;
import com.prirero.android.models.DataSource;
import com.prirero.android.models.navdoc.WebViewNavDoc;
import com.prirero.android.utils.RenderValues;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import common.CameraCrosshairsView;
import o.AppLogger;
import o.BackgroundTask;
import o.CameraPreview;
import o.DisplayUtils;
import o.RequestInterceptingWebView;
import o.MustacheHelper;
import o.Translator;
import o.ViewPool;

public final class ScanNavPresenter extends WebViewNavPresenter<WebViewNavDoc, ScanNavFragment> {
    /**
     * Held statically, so every presenter obtains its web view from the same pool instance.
     */
    private static ViewPool viewPool = ViewPool.getInstance();
    protected Context context;
    protected ViewHolder views;
    /**
     * Set in initViews from the camera map's "hide_crosshair" value; a missing or unreadable value
     * gives false.
     */
    public boolean crosshairHidden;

    public ScanNavPresenter(ScanNavFragment fragment, WebViewNavDoc navDoc, View view) {
        super(fragment, navDoc, view);
        // context is the fragment's activity at construction time, which CameraSetupTask later
        // uses to build the preview and show its toast.
        this.views = new ViewHolder(view);
        this.context = getFragment().getActivity();
    }

    public final void initViews() {
        // The activate-scan fragment only gets its translated scan text; every other fragment is
        // configured from the data source.
        if ( getFragment() instanceof ActivateScanFragment ) {
            views.scanText.setText( Translator.instance.translate("instantiation.scan.text"));
        } else {
            DataSource dataSource = navDoc.getDataSource();
            if ( dataSource != null && dataSource.getCamera() != null ) {
                Boolean hideCrosshair = CouchTyper.Companion.asBoolean( dataSource.getCamera().get( "hide_crosshair" ) );
                crosshairHidden = hideCrosshair != null ? hideCrosshair : false;
                // Only hides; a false value leaves the crosshairs at the visibility the layout
                // gives them.
                if ( crosshairHidden) {
                    views.crosshairs.setVisibility(View.GONE);
                }
            }

            if ( !( getFragment() instanceof ActivateScanFragment ) ) {
                DataSource dataSource1 = navDoc.getDataSource();
                // Labelled block, so a failure to obtain the web view skips all sizing,
                // positioning and attaching below while the QR code setup after the block still
                // runs.
                setSizeForAspectRatio:
                {
                    if ( dataSource1 != null && dataSource1.hasWebview() ) {
                        String url = dataSource1.getWebviewSource();
                        // One RenderValues instance is shared by the URL and every header key and
                        // value.
                        RenderValues renderValues = new RenderValues();
                        url = MustacheHelper.render( url, renderValues );

                        // Headers stay null when the data source has none; keys and values are
                        // both template-rendered, and a rendered key that repeats an earlier one
                        // replaces it.
                        Map<String, String> headers = null;
                        if ( dataSource1.getWebviewHeaders() != null ) {
                            headers = new HashMap<>( dataSource1.getWebviewHeaders().size() );
                            for ( Map.Entry<String, Object> entry : dataSource1.getWebviewHeaders().entrySet() ) {
                                headers.put(
                                        MustacheHelper.render( entry.getKey(), renderValues ),
                                        MustacheHelper.render( String.valueOf( entry.getValue() ), renderValues )
                                );
                            }
                        }

                        // The cache flag is the inverse of the nav doc's no-cache setting.
                        try {
                            views.webView = viewPool.obtainView(
                                    getFragment().getActivity(),
                                    url,
                                    headers,
                                    !navDoc.isNoCache(),
                                    com.acura.travelhq.R.id.scan_webview_container);
                        } catch ( RuntimeException e ) {
                            // views.webView keeps its earlier value, and the container keeps its
                            // layout visibility, since neither visibility branch runs.
                            break setSizeForAspectRatio;
                        }

                        // Adjust height of webview container
                        String height = dataSource1.getWebviewHeightPhone();
                        // The phone-specific height wins; the general height is only used when it
                        // is absent.
                        if ( height == null ) {
                            height = dataSource1.getWebviewHeight();
                        }

                        // Values with neither a "pt" nor a "%" suffix, such as "300", leave the
                        // container height unchanged.
                        if ( height != null ) {
                            String heightString = height.trim();
                            // For "120pt" the suffix is stripped, "120" is parsed to 120f and
                            // converted to pixels; an unparsable number changes nothing.
                            if ( heightString.endsWith( "pt" ) ) {
                                Number heightFloat = CouchTyper.Companion.asFloatOrNull( heightString.substring( 0, heightString.length() - 2 ) );
                                    if ( heightFloat != null ) {
                                        int heightPx = (int) DisplayUtils.pointsToPixels( heightFloat.floatValue() );
                                        ViewGroup.LayoutParams layoutParams = views.webviewContainer.getLayoutParams();
                                        layoutParams.height = heightPx;
                                        views.webviewContainer.setLayoutParams( layoutParams );
                                    }
                            } else if ( heightString.endsWith( "%" ) ) {
                                // Percentages are of the outer container's height, which may not
                                // be known yet, so the resize is deferred through doOnHeight.
                                Float heightPercentage = CouchTyper.Companion.asFloatOrNull( heightString.substring( 0, heightString.length() - 1 ) );
                                if ( heightPercentage != null ) {
                                    LayoutUtils.doOnHeight( views.container, viewHeight -> {
                                        // The cast truncates: "25%" of a 1601 px container gives
                                        // 400.25, so 400 px.
                                        int heightPx = (int) (viewHeight * ( heightPercentage.floatValue() / 100f ));
                                        ViewGroup.LayoutParams layoutParams = views.webviewContainer.getLayoutParams();
                                        layoutParams.height = heightPx;
                                        views.webviewContainer.setLayoutParams( layoutParams );
                                    });
                                }
                            }
                        }

                        // Change position of webview container if needed
                        String position = dataSource1.getWebviewPosition();
                        // Only a case-insensitive "bottom" moves the container; any other value,
                        // or none, keeps the layout's placement.
                        if ( position != null && position.equalsIgnoreCase( "bottom" ) ) {
                            // Move it to the end of the RelativeLayout so it is drawn on top
                            views.container.removeView( views.webviewContainer );
                            views.container.addView( views.webviewContainer );

                            // The top alignment is removed before the bottom one is added, so the
                            // container is pinned only to the bottom edge.
                            RelativeLayout.LayoutParams rParams = (RelativeLayout.LayoutParams)
                                    views.webviewContainer.getLayoutParams();
                            rParams.removeRule( RelativeLayout.ALIGN_PARENT_TOP );
                            rParams.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM );
                            views.webviewContainer.setLayoutParams( rParams );
                        }

                        Object scrollEnabled = navDoc.getDataSource().getWebview().get( "scroll_enabled" );
                        // Scrolling stays on only when "scroll_enabled" reads as boolean true; a
                        // missing, false or unreadable value hides both scroll bars and installs
                        // ScrollBlockingTouchListener.
                        if ( scrollEnabled == null || !Boolean.TRUE.equals( CouchTyper.Companion.asBoolean( scrollEnabled ) ) ) {
                            views.webView.setVerticalScrollBarEnabled( false );
                            views.webView.setHorizontalScrollBarEnabled( false );
                            views.webView.setOnTouchListener( new ScrollBlockingTouchListener() );
                        }

                        // The web view is attached only after its container has been sized and
                        // positioned.
                        views.webviewContainer.addView( views.webView );
                        views.webviewContainer.setVisibility( View.VISIBLE );
                    } else {
                        // With no web view in the data source, the container takes no layout
                        // space.
                        views.webviewContainer.setVisibility( View.GONE );
                    }
                }

                DataSource dataSource2 = navDoc.getDataSource();
                // The QR code is set up whether or not a web view was configured or obtained.
                if ( dataSource2 != null && dataSource2.hasQRCode() ) {
                    // Tapping to enlarge and to dismiss is wired only on phones; the QR task still
                    // runs on other devices.
                    if ( DisplayUtils.isPhone( getFragment().getActivity() ) ) {
                        views.qrCodeImage.setOnClickListener( new ShowQrScreenClickListener( this ) );
                        views.qrCodeScreenImage.setOnClickListener( new HideQrScreenClickListener( this ) );
                    }

                    // Encoding runs in the task's background step; the bitmap reaches the image
                    // views in its onSuccess.
                    new QrCodeTask( this, dataSource2 ).execute();
                } else {
                    // Without a QR code the whole QR area is removed from layout.
                    views.qrContainer.setVisibility( View.GONE );
                }
            }
        }
    }

    @Override
    protected final void applyTheming() {
        // Base theming still runs; the warning only records that this screen expects none.
        super.applyTheming();
        AppLogger.warn(TAG,
                "Trying to use theming, but expected no theming for : " + this.getClass().getSimpleName());
    }

    @Override
    public final void update() {
        super.update();
    }

    /**
     * Does nothing until initViews has attached a web view.
     */
    public final void onAppear() {
        if ( views.webView == null ) {
            return;
        }

        // JavaScript is switched on before the lifecycle scripts are handed over; if the page has
        // already loaded, the pending scripts are evaluated now.
        views.webView.getSettings().setJavaScriptEnabled( true );
        final String onLoadStr = navDoc.getOnLoadJs();
        final String willAppearStr = navDoc.getWillAppearJs();
        final String didAppearStr = navDoc.getDidAppearJs();

        views.webView.setOnLoadJs( onLoadStr );
        views.webView.setWillAppearJs( willAppearStr );
        views.webView.setDidAppearJs( didAppearStr );
        if ( views.webView.isPageLoaded() ) {
            views.webView.evaluatePendingJs();
        }
    }

    /**
     * Mirrors onAppear: returns when there is no web view, otherwise switches JavaScript off.
     */
    public final void onDisappear() {
        if ( views.webView == null ) {
            return;
        }

        views.webView.getSettings().setJavaScriptEnabled( false );
        final String willDisappearStr = navDoc.getWillDisappearJs();
        final String didDisappearStr = navDoc.getDidDisappearJs();

        // Each disappear script runs only when the nav doc defines it, will-disappear before
        // did-disappear.
        if ( willDisappearStr != null ) {
            views.webView.evaluateJs( willDisappearStr );
        }

        if ( didDisappearStr != null ) {
            views.webView.evaluateJs( didDisappearStr );
        }
    }

    public final void hideCrosshair() {
        views.crosshairs.setVisibility(View.GONE);
    }

    public final void showCrosshair() {
        views.crosshairs.setVisibility(View.VISIBLE);
    }

    /**
     * The colour comes from the theme key, falling back to green. The duration is in seconds,
     * defaulting to 5 (5000 ms). Each call replaces any pending reset message.
     */
    public final void highlightCrosshair( final String str, final Object duration ) {
        final int color = getTheme().getColor( str, Color.GREEN );
        final long durationSeconds = CouchTyper.Companion.asLong( duration, 5 );

        views.crosshairs.paint.setColor( color );
        views.crosshairs.invalidate();
        // Message 0 is the reset message; removing it first means a second highlight restarts the
        // timer rather than being cut short by the first one's reset.
        views.crosshairs.resetHandler.removeMessages( 0 );
        // TimeUnit turns the seconds into the millisecond delay, so a duration of 3 sends the
        // reset after 3000 ms.
        views.crosshairs.resetHandler.sendEmptyMessageDelayed( 0, TimeUnit.SECONDS.toMillis( durationSeconds ) );
    }

    public final void showNoCameraDialog() {
        Translator localizer = Translator.instance;

        // Title and message go through the presenter's translate, the button through the shared
        // Translator; the dialog is shown under the tag "nocamera".
        String title = translate("camera.required");
        String message = translate("camera.scan_requires_camera");
        String buttonText = localizer.translate("general.ok");

        AlertDialogFragment dialogFragment = new AlertDialogFragment();
        dialogFragment.setTitle(title);
        dialogFragment.setMessage(message);
        dialogFragment.setSingleButton(buttonText);
        dialogFragment.show(fragmentManager(), "nocamera");
    }

    public final void releaseCamera() {
        // The preview exists only after CameraSetupTask has created one.
        if ( views.cameraPreview == null ) {
            return;
        }
        views.cameraPreview.releaseCamera();
    }

    public final RequestInterceptingWebView getWebView() {
        return views.webView;
    }

    public final void setOneShotPreviewCallback( Camera.PreviewCallback callback ) {
        // Does nothing before CameraSetupTask has created a preview.
        if ( views.cameraPreview != null ) {
            views.cameraPreview.setOneShotPreviewCallback( callback );
        }
    }

    public final void setCameraVisible( boolean visible ) {
        // GONE rather than INVISIBLE, so the hidden camera area takes no layout space.
        views.cameraContainer.setVisibility( visible ? View.VISIBLE : View.GONE );
    }

    public final void setOnUrlRequestedListener(
            RequestInterceptingWebView.UrlListener listener ) {
        if ( views.webView != null ) {
            views.webView.setOnUrlRequestedListener( listener );
        }
    }

    public final void activateWebView() {
        if ( views.webView != null ) {
            views.webView.setActive( true );
        }
    }

    public final void deactivateWebView() {
        if ( views.webView != null ) {
            views.webView.setActive( false );
        }
    }

    final void showQrScreen() {
        // Toggles the camera container, shown if it was gone and gone otherwise, while the
        // enlarged QR screen is shown either way.
        boolean visible = views.cameraContainer.getVisibility() == View.GONE;
        views.cameraContainer.setVisibility( visible ? View.VISIBLE : View.GONE );
        views.qrContainerScreen.setVisibility( View.VISIBLE );
    }

    static boolean isMoveEvent( MotionEvent event ) {
        // Only ACTION_MOVE counts; down, up and cancel all return false.
        return event.getAction() == MotionEvent.ACTION_MOVE;
    }

    // Shrinks the view with a circular animation, the listener hides it at the end
    static void hideWithCircularReveal( ScanNavPresenter presenter, View view ) {
        if ( view != null ) {
            ViewHideListener listener = new ViewHideListener( view );
            try {
                // The centre is the midpoint of the view's bounds, and the radius starts at the
                // larger side, so a 1080x1440 view shrinks from 1440 to 0 over 600 ms.
                Animator animator = ViewAnimationUtils.createCircularReveal( view,
                        ( view.getLeft() + view.getRight() ) / 2, ( view.getTop() + view.getBottom() ) / 2,
                        Math.max( view.getWidth(), view.getHeight() ), 0f );
                animator.setDuration( 600 );
                animator.setInterpolator( new AccelerateDecelerateInterpolator() );
                animator.addListener( listener );
                animator.start();
            } catch ( IllegalStateException e ) {
                AppLogger.error( TAG, "Unable to start animation", e );
            }
        }
    }

    // Reveals the view with a circular animation, or shows it at once when it isn't attached
    static void showWithCircularReveal( ScanNavPresenter presenter, View view ) {
        if ( view != null ) {
            try {
                int centerX = ( view.getLeft() + view.getRight() ) / 2;
                int centerY = ( view.getTop() + view.getBottom() ) / 2;
                int radius = Math.max( view.getWidth(), view.getHeight() );
                ViewRevealListener listener = new ViewRevealListener( view );
                // Reveal animations need an attached view, so a detached one is just made visible
                // at once; otherwise the circle grows from 0 to the larger side over 400 ms.
                if ( view.isAttachedToWindow() ) {
                    Animator animator = ViewAnimationUtils.createCircularReveal( view, centerX, centerY, 0f, radius );
                    animator.setDuration( 400 );
                    animator.setInterpolator( new AccelerateDecelerateInterpolator() );
                    animator.addListener( listener );
                    animator.start();
                    return;
                }
                view.setVisibility( View.VISIBLE );
            } catch ( IllegalStateException e ) {
                AppLogger.error( TAG, "Unable to start animation", e );
            }
        }
    }

    final void hideQrScreen() {
        // Undoes showQrScreen without checking state: camera shown, enlarged QR hidden.
        views.cameraContainer.setVisibility( View.VISIBLE );
        views.qrContainerScreen.setVisibility( View.GONE );
    }

    @Override
    public final WebViewNavPresenter.BaseViewHolder getViews() {
        // Returned as the base holder type so shared code can reach fields such as loadingView.
        return views;
    }

    /**
     * Runs in three phases on BackgroundTask's hooks: onPreExecute tears down the old preview and
     * creates a new one, doInBackground opens the camera and picks a size, and onSuccess attaches
     * and reveals the preview.
     */
    public final class CameraSetupTask extends BackgroundTask {
        private Camera.Size previewSize;
        private ScanNavPresenter presenter;

        private CameraSetupTask( ) {
            presenter = ScanNavPresenter.this;
        }

        /**
         * The byte argument is ignored; both constructors bind the task to the enclosing
         * presenter.
         */
        public CameraSetupTask( byte ignored ) {
            this();
        }

        @Override
        public final void onPreExecute() {
            // The old preview is animated out and its camera released before a new preview
            // replaces it.
            if ( presenter.views.cameraPreview != null ) {
                ScanNavPresenter.hideWithCircularReveal(
                        presenter,
                        presenter.views.cameraPreview );
                presenter.releaseCamera();
            }

            // onSuccess hides this loading view again once a preview size has been found.
            presenter.showLoading();

            // Prepare a new camera preview view
            if ( presenter.views.cameraContainer != null ) {
                presenter.views.cameraContainer.removeView(
                        presenter.views.cameraPreview );
                        // The new preview gets MATCH_PARENT params but is not attached here;
                        // onSuccess adds it once its size is known.
                        presenter.views.cameraPreview = new CameraPreview(
                                presenter.context, null );
                presenter.views.cameraPreview.setLayoutParams(
                        new ViewGroup.MarginLayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT ) );
            }
        }

        @Override
        public final void doInBackground( ) throws Exception {
            // Setup camera
            presenter.views.cameraPreview.openCamera(
                    presenter.views.cameraPreview.cameraIndex );
            // Needs the preview created in onPreExecute; the container's measured size bounds the
            // preview size, and an unmeasured container reports 0 for both.
            previewSize = presenter.views.cameraPreview.findPreviewSize(
                    presenter.views.cameraContainer.getMeasuredWidth(),
                    presenter.views.cameraContainer.getMeasuredHeight() );
            // Message 1 tells the nav fragment's reschedule handler that the camera has been
            // opened.
            presenter.getNavFragment().getReschedulePreviewHandler().sendEmptyMessage( 1 );
        }

        @Override
        public final void onSuccess( ) {
            // The activity may be gone by the time the background work ends, in which case no view
            // is touched.
            if ( presenter.getFragment().getActivity() == null ) {
                return;
            }

            // Size the preview while it is invisible, then reveal it after 0.1 seconds
            if ( previewSize == null ) {
                // A null size leaves the loading view showing and the new preview detached.
                Toast.makeText( presenter.context, "Impossible to open the camera, please try again!", Toast.LENGTH_SHORT ).show();
            } else {
                // The exact size found, for example 1280x720, replaces the MATCH_PARENT params.
                RelativeLayout.LayoutParams cameraLayoutParams = new RelativeLayout.LayoutParams( previewSize.width, previewSize.height );
                presenter.views.cameraPreview.setLayoutParams( cameraLayoutParams );
                presenter.views.cameraPreview.setVisibility( View.INVISIBLE );

                // addView throws for a view that already has a parent, so any earlier parent is
                // detached first.
                if ( presenter.views.cameraPreview.getParent() != null ) {
                    ((ViewGroup) presenter.views.cameraPreview.getParent())
                            .removeView( presenter.views.cameraPreview );
                }

                // Index 0 draws the preview beneath the container's other children.
                presenter.views.cameraContainer.addView( presenter.views.cameraPreview, 0 );

                // The 100 ms delay gives the invisible preview a layout pass before the reveal
                // reads its bounds.
                presenter.views.cameraPreview.postDelayed( () -> {
                    if ( ScanNavPresenter.this.getViews().loadingView != null ) {
                        ScanNavPresenter.this.getViews().loadingView.setVisibility(View.GONE);
                    }
                    ScanNavPresenter.showWithCircularReveal(
                            presenter,
                            presenter.views.cameraPreview );
                }, 100 );
            }
        }
    }

    /**
     * webView and cameraPreview stay mutable because initViews and CameraSetupTask replace them
     * after construction.
     */
    public static final class ViewHolder extends WebViewNavPresenter.BaseViewHolder {
        public final CameraCrosshairsView crosshairs;
        public final TextView scanText;
        public final ImageView qrCodeImage;
        public final ImageView qrCodeScreenImage;
        public final ViewGroup container;
        public final ViewGroup qrContainer;
        public final ViewGroup qrContainerScreen;
        public final View rootView;
        public final ViewGroup cameraContainer;
        public final ViewGroup webviewContainer;
        public RequestInterceptingWebView webView;
        public CameraPreview cameraPreview;

        public ViewHolder(View view) {
            super(view);

            container = view.findViewById( com.acura.travelhq.R.id.container );
            cameraContainer = view.findViewById( com.acura.travelhq.R.id.camera_container );
            crosshairs = view.findViewById( com.acura.travelhq.R.id.camera_crosshairs );
            rootView = view;
            qrCodeImage = view.findViewById( com.acura.travelhq.R.id.image_qr_code );
            qrCodeScreenImage = view.findViewById( com.acura.travelhq.R.id.image_qr_code_screen );
            qrContainer = view.findViewById( com.acura.travelhq.R.id.qr_container );
            qrContainerScreen = view.findViewById( com.acura.travelhq.R.id.qr_container_screen );
            webviewContainer = view.findViewById( com.acura.travelhq.R.id.scan_webview_container );
            scanText = view.findViewById( com.acura.travelhq.R.id.scan_text );
        }
    }
}
