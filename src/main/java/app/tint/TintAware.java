package app.tint;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/**
 * Implemented by objects that accept tint settings.
 */

public interface TintAware {

  /**
   * Sets a single tint color.
   */
  void setTint(int color);

  /**
   * Sets the tint from a color state list.
   */
  void setTintList(ColorStateList color);

  /**
   * Sets the tint blending mode.
   */
  void setTintMode(PorterDuff.Mode tintMode);
}
