package o;

import java.util.List;

/**
 * Subclasses supply the item list returned to callers.
 */
public abstract class updateMeasurements {
	public abstract List<computeHorizontalScrollOffset> getItems();
}
