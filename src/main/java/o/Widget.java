/*
 * Contract for a component that exposes its WidgetHolder and can be disposed.
 */
package o;

public interface Widget {
  WidgetHolder getHolder();
  void dispose();
}
