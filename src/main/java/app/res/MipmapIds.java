package app.res;

/**
 * MipmapIds.icLauncher is decoded as the icon bitmap for the task description in BaseThemedActivity.
 */
public abstract class MipmapIds {
  public static int icLauncher = 2131623936;
}
