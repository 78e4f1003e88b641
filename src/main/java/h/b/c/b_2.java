package h.b.c;

import h.b.b.d_2;

public class b_2 {

    public static final b_2 a = new b_2();

    private b_2() {
    }

    public static final b_2 b() {
        return b_2.a;
    }

    public h.b.d.b_2 a() {
        return new d_2();
    }
}
