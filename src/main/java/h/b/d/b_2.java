package h.b.d;

import java.util.Map;

public interface b_2 {

    Map<String, String> a();

    void a(Map<String, String> entries);

    void clear();
}
