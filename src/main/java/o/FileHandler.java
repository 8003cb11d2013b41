/*
 * Marker interface that adds nothing to the FeatureFileOrchestrator contract it extends.
 */
package o;

public interface FileHandler extends FeatureFileOrchestrator {
}
