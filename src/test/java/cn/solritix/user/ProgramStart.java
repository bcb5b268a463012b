package cn.solritix.user;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import standin.backend.StandInServer;
import testing.AppStart;

/**
 * Starts the program as a launcher tap does (the manifest's Application, then the activity the launcher intent
 * resolves to), with the stand-in backend on localhost; prints the visible texts of the first screen and writes a
 * picture of it to target/program-start.png. README: mvn -q test -Dtest=ProgramStart
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramStart {

    @Test
    public void run() throws Exception {
        StandInServer server = AppStart.useStandInServer();
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity screen = AppStart.launch(launcher);
            String texts = AppStart.visibleTexts(screen);
            System.out.println("== " + screen.getClass().getName() + "\n" + texts);
            File png = AppStart.screenshot(screen, new File("target/program-start.png"));
            System.out.println("== picture: " + png.getAbsolutePath());
            assertFalse(texts.isEmpty());
        } finally {
            server.stop();
        }
    }
}
