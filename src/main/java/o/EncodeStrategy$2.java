/*
 * Carousel answer callback that hands the chosen answer and its text to the owning EncodeStrategy,
 * then calls its write().
 */
package o;

import com.mixpanel.android.mpmetrics.Survey;
import com.mixpanel.android.surveys.CardCarouselLayout;

final class EncodeStrategy$2 implements CardCarouselLayout.AudioAttributesCompatParcelizer {
    private EncodeStrategy strategy;

    EncodeStrategy$2(EncodeStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public final void read(Survey.RemoteActionCompatParcelizer answer, String answerText) {
        EncodeStrategy.access$6000(strategy, answer, answerText);
        strategy.write();
    }
}
