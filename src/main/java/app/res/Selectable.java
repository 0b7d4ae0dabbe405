/*
 * Declares isEnabled and reset for implementing types to provide.
 */
package app.res;

public interface Selectable {

  boolean isEnabled();

  void reset();
}
