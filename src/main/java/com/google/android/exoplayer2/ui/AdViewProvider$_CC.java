/*
 * Supplies a static fallback for ad overlay lookups that reports no overlay views, whatever
 * provider is passed.
 */
package com.google.android.exoplayer2.ui;

import com.android.tools.r8.annotations.SynthesizedClassV2;
import com.google.common.collect.ImmutableList;

import java.util.List;

@SynthesizedClassV2(kind = 7, versionHash = "15f1483824cf4085ddca5a8529d873fc59a8ced2cbce67fb2b3dd9033ea03442")
public final class AdViewProvider$_CC {
    // Default body of AdViewProvider.getAdOverlayInfos().
    public static List $default$getAdOverlayInfos(AdViewProvider adViewProvider) {
        // The provider is ignored; the returned list is empty and immutable, so callers cannot add
        // overlays to it.
        return ImmutableList.of();
    }
}
