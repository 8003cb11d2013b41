/* Stand-in (LIVE): see OpentokException. The audio driver the engine would run (the wrapper's V3AudioDriver). */
package com.opentok.android.v3;

public interface AudioDriverInterface {
}
