// The backend replacement's in-memory state: one part per area of the app, each made from its
// seed data on first use, all dropped together on reset.
package stubserver;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class State {
    private final Map<Class<?>, Object> parts = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T part(Class<T> type, Supplier<T> make) {
        return (T) parts.computeIfAbsent(type, k -> make.get());
    }
}
