package h.b.b;

import java.util.HashMap;
import java.util.Map;

public class d_2 implements h.b.d.b_2 {

    private final Map<String, String> entries = new HashMap<>();

    public Map<String, String> a() {
        return new HashMap<>(entries);
    }

    public void a(Map<String, String> entries) {
        this.entries.clear();
        this.entries.putAll(entries);
    }

    public void clear() {
        entries.clear();
    }
}
