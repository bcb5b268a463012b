package belvivo.sdk.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Log lines land in the files that LogUploader zips: getLogDir(), named after getNamePrefix(). */
@RunWith(RobolectricTestRunner.class)
public class LogManagerTest {

    @Test
    public void linesAreWrittenToThePrefixedFilesAndStopWhenDisabled() throws Exception {
        LogManager.init(RuntimeEnvironment.getApplication(), "uxlog", true, 1, 50L);
        LogManager.i("Net", "first line");
        LogManager.setLogEnabled(false);
        LogManager.i("Net", "not written");
        LogManager.closeLog();

        File[] files = new File(LogManager.getLogDir()).listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().startsWith(LogManager.getNamePrefix() + "_"));
        assertTrue(files[0].getName().endsWith(".xlog"));
        String text = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("first line"));
        assertTrue(!text.contains("not written"));
    }
}
