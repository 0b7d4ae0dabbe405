package app.res;

/**
 * MipmapIds.a is decoded as the icon bitmap for the task description in BaseThemedActivity.
 */
public abstract class MipmapIds {
  public static int a = 2131623936;
}
