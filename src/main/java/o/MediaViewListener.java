package o;

/** Hears that an o.MediaWebView has loaded its page (written from o.MediaWebView). */
public interface MediaViewListener {
    void onPageLoaded();
}
