package h.b.c;

import h.b.b.c_2;

public class a_2 implements h.b.d.a_2 {

    private static final a_2 a;
    public static String b;
    private static final String c;

    private final h.b.a_2 d;

    static {
        a = new a_2();
        b = "1.6.99";
        c = c_2.class.getName();
    }

    private a_2() {
        d = new c_2();
    }

    public static final a_2 c() {
        return a;
    }

    public h.b.a_2 a() {
        return this.d;
    }

    public String b() {
        return c;
    }
}
