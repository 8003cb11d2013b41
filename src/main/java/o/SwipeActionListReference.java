/*
 * Carries the full List<SwipeAction> type to Jackson's convertValue.
 */
package o;

import com.fasterxml.jackson.core.type.TypeReference;
import com.prirero.android.models.block.SwipeAction;

import java.util.List;

final class SwipeActionListReference extends TypeReference<List<SwipeAction>> {
}
