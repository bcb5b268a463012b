/*
 * Stands in for Anchors' TaskCreator (com.effective.android:anchors, com.effective.android.anchors.task.TaskCreator),
 * which no package registry serves; the app's build named it g.d.a.a.e.c and createTask a(String).
 * f.a.a.init.AppInitializer implements it to make each start-up task from its name, for Project.TaskFactory.
 */
package g.d.a.a.e;

public interface c {

    /**
     * Makes the task of that name, or gives null for a name it does not know.
     */
    b a(String name);
}
