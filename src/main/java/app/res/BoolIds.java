package app.res;

/**
 * BoolIds.landscapeAllowed is passed to Resources.getBoolean. A value that names no bool resource makes that call
 * throw.
 */
public abstract class BoolIds {
  public static int landscapeAllowed = 2131034115;
}
