/*
 * Configuration for line-end choices: the line-end types on offer and a default start/end pair.
 */
package common;

import com.pspdfkit.annotations.LineEndType;

import java.util.List;

public interface LineEndsConfiguration extends BaseConfiguration {
    List<LineEndType> getAvailableLineEnds();

    ValuePair<LineEndType, LineEndType> getDefaultLineEnds();

    /**
     * Builders return T so that setter calls can be chained.
     */
    public interface Builder<T> extends BaseConfiguration.Builder<T> {
        T setDefaultLineEnds(ValuePair<LineEndType, LineEndType> lineEnds);
    }
}
