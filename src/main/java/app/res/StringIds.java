package app.res;

/**
 * String identifiers. Values rise from a through z, then A through Z, then a0 through j0. For
 * example, Z is 2131689783 and a0 is 2131689786. StringIds.e is the task description label. The
 * fields are not final.
 */
public abstract class StringIds {
  public static int A = 2131689683;
  public static int B = 2131689684;
  public static int C = 2131689685;
  public static int D = 2131689687;
  public static int E = 2131689688;
  public static int F = 2131689689;
  public static int G = 2131689704;
  public static int H = 2131689705;
  public static int I = 2131689706;
  public static int J = 2131689707;
  public static int K = 2131689708;
  public static int L = 2131689710;
  public static int M = 2131689717;
  public static int N = 2131689725;
  public static int O = 2131689727;
  public static int P = 2131689728;
  public static int Q = 2131689729;
  public static int R = 2131689730;
  public static int S = 2131689731;
  public static int T = 2131689732;
  public static int U = 2131689734;
  public static int V = 2131689737;
  public static int W = 2131689738;
  public static int X = 2131689739;
  public static int Y = 2131689740;
  public static int Z = 2131689783;
  public static int a = 2131689511;
  public static int a0 = 2131689786;
  public static int b = 2131689512;
  public static int b0 = 2131689789;
  public static int c = 2131689513;
  public static int c0 = 2131689791;
  public static int d = 2131689514;
  public static int d0 = 2131689792;
  public static int e = 2131689515;
  public static int e0 = 2131689793;
  public static int f = 2131689520;
  public static int f0 = 2131689794;
  public static int g = 2131689521;
  public static int g0 = 2131689795;
  public static int h = 2131689522;
  public static int h0 = 2131689796;
  public static int i = 2131689525;
  public static int i0 = 2131689797;
  public static int j = 2131689526;
  public static int j0 = 2131689799;
  public static int k = 2131689527;
  public static int l = 2131689528;
  public static int m = 2131689607;
  public static int n = 2131689608;
  public static int o = 2131689614;
  public static int p = 2131689615;
  public static int q = 2131689617;
  public static int r = 2131689618;
  public static int s = 2131689619;
  public static int t = 2131689621;
  public static int u = 2131689622;
  public static int v = 2131689636;
  public static int w = 2131689637;
  public static int x = 2131689649;
  public static int y = 2131689658;
  public static int z = 2131689659;
}
