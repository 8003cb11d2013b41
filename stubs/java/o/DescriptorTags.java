/* Stand-in for mp4parser's descriptor-tags annotation (not served), as o/DecoderSpecificInfo names it. */
package o;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface DescriptorTags {
    int[] tags();
}
