/*
 * Stands in for Anchors' Project with its Builder and TaskFactory (com.effective.android:anchors,
 * com.effective.android.anchors.task.project.Project), which no package registry serves.
 * f.a.a.init.AppInitializer builds its start-up graph with them and hands the Project to AnchorsManager.
 *
 * A Project is a task that, when it runs, starts the tasks of the graph that wait for no other,
 * the higher priority first; the rest start as what they wait for has run. The factory makes each task once
 * (by name, with the TaskCreator) and gives the same task for later uses of the name. Every task named while
 * building, added or only waited for, belongs to the graph.
 */
package com.effective.android.anchors.task.project;

import com.effective.android.anchors.task.Task;
import com.effective.android.anchors.task.TaskCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Project extends Task {

    private final List<Task> firstTasks;

    private Project(String name, List<Task> firstTasks) {
        super(name);
        this.firstTasks = firstTasks;
    }

    @Override
    protected void run(String name) {
        for (Task task : firstTasks) {
            task.start();
        }
    }

    /**
     * add(name) adds a task, then dependOn makes that task wait for the named ones; build() gives the Project.
     */
    public static class Builder {

        private final String name;
        private final TaskFactory factory;
        private final Set<Task> tasks = new LinkedHashSet<>();
        private final Set<Task> waiting = new HashSet<>();
        private Task current;

        public Builder(String name, TaskFactory factory) {
            this.name = name;
            this.factory = factory;
        }

        public Builder add(String taskName) {
            current = factory.get(taskName);
            tasks.add(current);
            return this;
        }

        /** The task added last waits for all the named ones. */
        public Builder dependOn(String... taskNames) {
            if (current == null) {
                throw new IllegalStateException("add a task before saying what it waits for");
            }
            for (String taskName : taskNames) {
                Task task = factory.get(taskName);
                tasks.add(task);
                current.dependOn(task);
            }
            waiting.add(current);
            return this;
        }

        public Project build() {
            List<Task> first = new ArrayList<>();
            for (Task task : tasks) {
                if (!waiting.contains(task)) {
                    first.add(task);
                }
            }
            first.sort((l, r) -> Integer.compare(r.getPriority(), l.getPriority()));
            return new Project(name, first);
        }
    }

    /**
     * Makes each task once, by name, with the TaskCreator.
     */
    public static class TaskFactory {

        private final TaskCreator creator;
        private final Map<String, Task> made = new HashMap<>();

        public TaskFactory(TaskCreator creator) {
            this.creator = creator;
        }

        synchronized Task get(String taskName) {
            Task task = made.get(taskName);
            if (task == null) {
                task = creator.createTask(taskName);
                if (task == null) {
                    throw new IllegalArgumentException("no task named " + taskName);
                }
                made.put(taskName, task);
            }
            return task;
        }
    }
}
