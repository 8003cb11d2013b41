package o

/**
 * All values are fixed at construction, so a later change to shouldPlay or videoUrl reaches this
 * observer only if it is recreated.
 */
internal class FeedVideoObserver(
    private val shouldPlay: Boolean,
    private val playerView: FeedPlayerView,
    private val videoUrl: String,
    private val listener: FeedVideoEventListener,
    private val feedId: String?,
) : `SpanStyleKt$resolveSpanStyleDefaults$1` {

    /**
     * The listener is removed before the controller is cleared, because afterwards
     * playerView.controller is null and the listener could no longer be reached.
     */
    override fun AudioAttributesImplApi21Parcelizer(owner: `AsyncFontListLoader$loadWithTimeoutOrNull$1`) {
        playerView.controller?.listeners?.remove(listener)
        playerView.controller?.player?.setPlayWhenReady(false)
        playerView.setController(null)
        playerView.setListener(null)
    }

    override fun RemoteActionCompatParcelizer(owner: `AsyncFontListLoader$loadWithTimeoutOrNull$1`) {
        // Nothing for now
    }

    override fun read(owner: `AsyncFontListLoader$loadWithTimeoutOrNull$1`) {
        // Nothing for now
    }

    override fun write(owner: `AsyncFontListLoader$loadWithTimeoutOrNull$1`) {
        // Nothing for now
    }

    override fun IconCompatParcelizer(owner: `AsyncFontListLoader$loadWithTimeoutOrNull$1`) {
        // Nothing for now
    }

    override fun AudioAttributesCompatParcelizer(owner: `AsyncFontListLoader$loadWithTimeoutOrNull$1`) {
        // Only take over the shared controller when it is not already busy
        if (shouldPlay && !FeedPlayerControllerProvider.get().busy) {
            // This view claims the shared controller and swaps in the play click handler.
            FeedPlayerControllerProvider.get().run {
                this.setActive(true)
                this.load(videoUrl)
                this.listeners.add(listener)
                playerView.setController(this)
                playerView.setListener(FeedVideoPlayClickHandler(playerView, feedId, videoUrl))
            }
        }
    }
}
