package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public final class TaskRegistry {

    public static TaskRegistry INSTANCE = new TaskRegistry();

    public static TaskRegistry getInstance() {
        return INSTANCE;
    }

    public final ArrayList<ty0> allTasks = new ArrayList<>();
    public final ArrayList<ty0> activeTasks = new ArrayList<>();

    public final void addTask(ty0 task) {
        allTasks.add(task);
    }

    public final Collection<ty0> getAllTasks() {
        // Read-only view: later additions and removals show through it.
        return Collections.unmodifiableCollection(allTasks);
    }

    public final void addActiveTask(ty0 task) {
        // az0.b().d() runs only when the first active task arrives, and e() only when the last one
        // leaves.
        boolean hadActives = hasActiveTasks();
        activeTasks.add(task);
        if (!hadActives) {
            az0.b().d();
        }
    }

    public final Collection<ty0> getActiveTasks() {
        return Collections.unmodifiableCollection(activeTasks);
    }

    public final void removeTask(ty0 task) {
        boolean hadActives = hasActiveTasks();
        allTasks.remove(task);
        // Removes one occurrence from each list, so a task added twice stays active.
        activeTasks.remove(task);
        if (hadActives && !hasActiveTasks()) {
            az0.b().e();
        }
    }

    public final boolean hasActiveTasks() {
        int size = activeTasks.size();

        return size > 0;
    }



}
