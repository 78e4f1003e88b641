/*
 * Plain stand-in for an obfuscated library class that could not be identified (called as
 * b.b.b_2.a(5242880) in MainActivity.onCreate and b.b.b_2.a() in RadioState.showOfflineCover):
 * it does nothing, so that the app's code runs.
 */
package b.b;

public class b_2 {

    public static void a(int value) {
    }

    public static void a() {
    }
}
