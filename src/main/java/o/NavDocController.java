package o;

import com.prirero.android.models.navdoc.NavDoc;

import java.util.List;
import java.util.Map;

/**
 * A screen's presenter whose nav doc names a data source that {@link SourceLoadFlow} loads for it: the flow reads the
 * doc and hands the first list it loads back under the key it was started with (common.MeetingEventSource: the
 * participants a meeting can invite, keyed by the attendee's pid).
 */
public interface NavDocController {
    NavDoc getNavDoc();

    void onDataLoaded(String key, List<Map<String, Object>> data);
}
