// Stand-in for R8's marker annotation on classes it synthesizes (not a library API; no artifact is served).
// It only carries the two elements the tree's files set; nothing reads it.
package com.android.tools.r8.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface SynthesizedClassV2 {
    int kind();

    String versionHash();
}
