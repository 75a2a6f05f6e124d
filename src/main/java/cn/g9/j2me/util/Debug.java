/*
 * Keeps a global debug log: while isDeBug is set, each call appends its text to a shared buffer
 * with no separator and echoes it to standard output. getString returns everything appended since
 * the last clear. The paint-screen flag is only stored and returned here.
 */
package cn.g9.j2me.util;

public class Debug {
  private static StringBuffer DeBugString=new StringBuffer("");
  private static boolean isDeBug=true;
  private static boolean isPaintScreen=false; //调试控制台是否接管游戏显示
  public Debug() {
  }
  public static final void SetDeBug(boolean b) {
    isDeBug = b;
  }

  public static boolean isDeBug() {
    return isDeBug;
  }

  public static final void setPaintScreen(boolean b) {
	    isPaintScreen=b;
  }

  public static boolean isPaintScreen() {
	    return isPaintScreen;
  }

  public static void println(Exception e, String s){
    if(isDeBug) {
      // The buffer receives the message and the exception text joined by '^', but the console gets
      // only the message, followed by the stack trace.
      println(s+"^"+e.getMessage());
      System.out.println("debug :"+s);
      e.printStackTrace();
    }
  }

  public static void println(String s){
    if (isDeBug) {
      DeBugString.append(s);
      System.out.println("debug :"+s);

    }
  }

  public static void println(int i){
    if (isDeBug) {
      DeBugString.append(i);
      System.out.println("debug :"+i);
    }
  }

  /**
   * Behaves exactly like println(int); neither one adds a line break to the buffer.
   */
  public static void print(int i){
    if (isDeBug) {
      DeBugString.append(i);
      System.out.println("debug :"+i);
    }
  }

  public static String getString(){
    return DeBugString.toString();
  }

  public static void clear(){
    DeBugString=new StringBuffer();
  }

}
