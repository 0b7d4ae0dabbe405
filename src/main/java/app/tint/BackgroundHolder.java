package app.tint;

import android.graphics.drawable.Drawable;

/**
 * Implemented by objects that hold a drawable.
 */

public interface BackgroundHolder {

  /**
   * Sets the held drawable.
   *
   * @param background Drawable to hold
   */
  void setBackgroundDrawable(Drawable background);

  /**
   * Returns the held drawable, counterpart of setBackgroundDrawable.
   */
  Drawable getBackgroundDrawable();
}
