package app.res;

/**
 * Animator resource identifiers. The fields are not final, so they are read at runtime rather than
 * inlined.
 */
public abstract class AnimatorIds {
  public static int a = 2131558401;
  public static int b = 2131558402;
  public static int c = 2131558403;
  public static int d = 2131558404;
}
