package belvivo.sdk.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import cn.solritix.common.DTO.User;
import standin.backend.ServiceRoutes;
import standin.backend.StandInServer;
import testing.AppStart;
import testing.Screens;

/**
 * Log upload from the program's start: the start-up task (InitUxLogTask) opens the log files; when home opens for a
 * logged-in owner it asks the log service whether the server wants logs (needUpload), and uploads the files of the
 * asked days (LogTimeList) to OSS with the credential of rubick/applySts/1.0, then reports the outcome.
 */
@RunWith(RobolectricTestRunner.class)
public class LogUploadTest {

    private StandInServer server;
    private User owner;

    @Before
    public void start() throws Exception {
        AppStart.startUpTasksRunAgain(); // a new process: the start-up tasks (the log files among them) run again
        server = Screens.start();
        owner = Screens.loggedIn(server, "13900001111", "0571");
        String today = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(new Date());
        ServiceRoutes.requestLogs(server, owner.getUid(), "log-7", today);
    }

    @After
    public void stop() {
        server.stop();
    }

    private JSONObject reportAfterHomeOpens() {
        Screens.home();
        for (int i = 0; i < 20 && server.getState().get("log:report:log-7") == null; i++) {
            AppStart.idle();
        }
        JSONObject report = (JSONObject) server.getState().get("log:report:log-7");
        assertNotNull("no upload report", report);
        return report;
    }

    /** The text of an uploaded object: a log file, or the zip of several. */
    private static String text(byte[] object, String key) throws Exception {
        if (!key.endsWith(".zip")) {
            return new String(object, StandardCharsets.UTF_8);
        }
        StringBuilder text = new StringBuilder();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(object))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                zip.transferTo(bytes);
                text.append(bytes.toString(StandardCharsets.UTF_8));
            }
        }
        return text.toString();
    }

    @Test
    public void logsOfTheAskedDayAreUploadedOnTheServersRequest() throws Exception {
        LogManager.i("ChargeOrder", "order 88 paid during this run");

        JSONObject report = reportAfterHomeOpens();
        assertEquals(3, report.getIntValue("logStatus"));
        assertEquals(owner.getUid(), report.getString("uid"));
        String key = ServiceRoutes.LOG_BUCKET + "/" + report.getString("url");
        byte[] object = (byte[]) server.getState().get("oss:" + key);
        assertNotNull("nothing stored at " + key, object);
        assertTrue(text(object, key).contains("order 88 paid during this run"));
    }

    @Test
    public void aFailedUploadLeavesLoggingOn() throws Exception {
        server.forceCode(ServiceRoutes.APPLY_STS, 1003, "bucket 不存在", null);

        assertEquals(2, reportAfterHomeOpens().getIntValue("logStatus"));
        LogManager.i("ChargeOrder", "written after the failed upload");
        LogManager.closeLog();
        StringBuilder logs = new StringBuilder();
        for (File file : new File(LogManager.getLogDir()).listFiles()) {
            logs.append(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        }
        LogManager.openLog();
        assertTrue(logs.toString().contains("written after the failed upload"));
    }
}
