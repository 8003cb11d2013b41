/* Stand-in for mp4parser's descriptor-tag annotation (not served), as o/SlConfigDescriptor names it. */
package o;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface DescriptorTag {
    int tag();
}
