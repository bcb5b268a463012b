/*
 * Stands in for Anchors' TaskCreator (com.effective.android:anchors, com.effective.android.anchors.task.TaskCreator),
 * which no package registry serves.
 * f.a.a.init.AppInitializer implements it to make each start-up task from its name, for Project.TaskFactory.
 */
package com.effective.android.anchors.task;

public interface TaskCreator {

    /**
     * Makes the task of that name, or gives null for a name it does not know.
     */
    Task createTask(String name);
}
