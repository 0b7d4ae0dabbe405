package resourceids;

/**
 * Holds string resource ids as public static int fields that are not final.
 */
public abstract class StringIds {

    /**
     * Ids run in ascending order, but not every step is one; stringIdE follows stringIdD with a
     * gap of two.
     */
    public static int stringIdA = 2131492916;
    public static int stringIdB = 2131492917;
    public static int stringIdC = 2131492918;
    public static int stringIdD = 2131492919;
    public static int stringIdE = 2131492921;
    public static int stringIdF = 2131492922;
    public static int stringIdG = 2131492923;
    public static int stringIdH = 2131492924;
    public static int stringIdI = 2131492925;
    public static int stringIdJ = 2131492926;
    public static int stringIdK = 2131492950;
    public static int stringIdL = 2131492951;

}
