package h.b.b;

public class c_2 implements h.b.a_2 {
}
