/*
 * Stands in for Anchors' Project with its Builder and TaskFactory (com.effective.android:anchors,
 * com.effective.android.anchors.task.project.Project), which no package registry serves. The app's build named
 * Project g.d.a.a.e.g.a, Project.Builder a_2 (add b, dependOn e / f, build c) and Project.TaskFactory c.
 * f.a.a.init.AppInitializer builds its start-up graph with them and hands the Project to AnchorsManager (g.d.a.a.b).
 *
 * A Project is a task (g.d.a.a.e.b) that, when it runs, starts the tasks of the graph that wait for no other,
 * the higher priority first; the rest start as what they wait for has run. The factory makes each task once
 * (by name, with the TaskCreator) and gives the same task for later uses of the name. Every task named while
 * building, added or only waited for, belongs to the graph.
 */
package g.d.a.a.e.g;

import g.d.a.a.e.b;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class a extends b {

    private final List<b> firstTasks;

    private a(String name, List<b> firstTasks) {
        super(name);
        this.firstTasks = firstTasks;
    }

    @Override
    protected void run(String name) {
        for (b task : firstTasks) {
            task.A();
        }
    }

    /**
     * Project.Builder: b(name) adds a task, then e/f make that task wait for the named ones; c() gives the Project.
     */
    public static class a_2 {

        private final String name;
        private final c factory;
        private final Set<b> tasks = new LinkedHashSet<>();
        private final Set<b> waiting = new HashSet<>();
        private b current;

        public a_2(String name, c factory) {
            this.name = name;
            this.factory = factory;
        }

        /** Builder.add */
        public a_2 b(String taskName) {
            current = factory.get(taskName);
            tasks.add(current);
            return this;
        }

        /** Builder.dependOn: the task added last waits for the named one. */
        public a_2 e(String taskName) {
            return f(taskName);
        }

        /** Builder.dependOn: the task added last waits for all the named ones. */
        public a_2 f(String... taskNames) {
            if (current == null) {
                throw new IllegalStateException("add a task before saying what it waits for");
            }
            for (String taskName : taskNames) {
                b task = factory.get(taskName);
                tasks.add(task);
                current.dependOn(task);
            }
            waiting.add(current);
            return this;
        }

        /** Builder.build */
        public a c() {
            List<b> first = new ArrayList<>();
            for (b task : tasks) {
                if (!waiting.contains(task)) {
                    first.add(task);
                }
            }
            first.sort((l, r) -> Integer.compare(r.getPriority(), l.getPriority()));
            return new a(name, first);
        }
    }

    /**
     * Project.TaskFactory: makes each task once, by name, with the TaskCreator.
     */
    public static class c {

        private final g.d.a.a.e.c creator;
        private final Map<String, b> made = new HashMap<>();

        public c(g.d.a.a.e.c creator) {
            this.creator = creator;
        }

        synchronized b get(String taskName) {
            b task = made.get(taskName);
            if (task == null) {
                task = creator.a(taskName);
                if (task == null) {
                    throw new IllegalArgumentException("no task named " + taskName);
                }
                made.put(taskName, task);
            }
            return task;
        }
    }
}
