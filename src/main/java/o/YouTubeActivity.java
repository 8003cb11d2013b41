/*
 * Empty subclass of YouTubeBaseActivity that inherits all of its behaviour unchanged.
 */
package o;

import com.google.android.youtube.player.YouTubeBaseActivity;

public class YouTubeActivity extends YouTubeBaseActivity {
    
}
