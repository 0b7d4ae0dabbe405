package resourceids;

/**
 * Holds view id resource values as public static, non-final int fields.
 */
public abstract class IdIds {

    public static int idIdA = 2131755315;
    public static int idIdB = 2131755475;
    public static int idIdC = 2131755480;
    public static int idIdD = 2131755481;
    public static int idIdE = 2131755483;
    public static int idIdF = 2131755490;

}
