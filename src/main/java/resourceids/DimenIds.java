package resourceids;

/**
 * Holds dimension resource ids as public static int fields, each not final and so open to
 * reassignment.
 */
public abstract class DimenIds {

    public static int dimenIdA = 2131165293;
    public static int dimenIdB = 2131165303;
    public static int dimenIdC = 2131165308;
    public static int dimenIdD = 2131165316;
    public static int dimenIdE = 2131165317;
    public static int dimenIdF = 2131165320;
    public static int dimenIdG = 2131165322;

}
