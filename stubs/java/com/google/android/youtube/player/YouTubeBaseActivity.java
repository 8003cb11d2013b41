/*
 * Stand-in (LIVE): the YouTube Android Player API's base activity, which no Maven Central package serves. The YouTube
 * player itself (a Google app's player service) is not rebuilt: this is a plain Activity, so that o.YouTubeActivity,
 * which extends it and adds nothing, is an activity as its code says.
 */
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
