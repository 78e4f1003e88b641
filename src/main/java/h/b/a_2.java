package h.b;

public interface a_2 {
}
