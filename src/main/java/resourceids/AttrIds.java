/*
 * Holds attribute resource ids as public static int fields, which are not final and so can be
 * reassigned at run time.
 */
package resourceids;

public abstract class AttrIds {

    public static int attrIdA = 2130968722;
    public static int attrIdB = 2130968731;
    public static int attrIdC = 2130968893;
    public static int attrIdD = 2130968904;
    public static int attrIdE = 2130968955;
    public static int attrIdF = 2130968956;
    public static int attrIdG = 2130968965;
    public static int attrIdH = 2130968966;
    public static int attrIdI = 2130968967;
    public static int attrIdJ = 2130968968;
    public static int attrIdK = 2130969006;

}
