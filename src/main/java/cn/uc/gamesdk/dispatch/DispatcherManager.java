/*
 * One process-wide instance maps each "from" name to its dispatcher; registering and lookup both
 * lock that instance, so they can run on different threads. Registering a name again replaces its
 * dispatcher, and an unknown name gives null.
 */
package cn.uc.gamesdk.dispatch;

import java.util.HashMap;
import java.util.Map;

import cn.uc.gamesdk.iface.IDispatcher;

/**
 * Dispatchers by the name that launches SdkActivity with them ("from").
 */
public class DispatcherManager {

    private static final DispatcherManager INSTANCE = new DispatcherManager();

    private final Map<String, IDispatcher> dispatchers = new HashMap<String, IDispatcher>();

    public static DispatcherManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerDispatcher(String from, IDispatcher dispatcher) {
        dispatchers.put(from, dispatcher);
    }

    public synchronized IDispatcher getDispatcher(String from) {
        return dispatchers.get(from);
    }
}
