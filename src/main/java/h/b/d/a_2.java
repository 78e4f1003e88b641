package h.b.d;

public interface a_2 {
}
