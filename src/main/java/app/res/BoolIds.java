package app.res;

/**
 * BoolIds.a is passed to Resources.getBoolean. A value that names no bool resource makes that call
 * throw.
 */
public abstract class BoolIds {
  public static int a = 2131034115;
}
