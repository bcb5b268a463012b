/*
 * Uploads stored tracking records to the server and keeps the client clock in step with server
 * time. Before any upload, ensureServerKey builds a session: a random 16-digit key is encrypted
 * with a public key fetched from the server and kept Base64-encoded as serverKey, while the plain
 * key encrypts payloads. Unless verbose mode is on, each payload is gzip-compressed, encoded by
 * ByteEncoder and encrypted by TeaCipher with that key, then posted synchronously through
 * Retrofit, so the submit methods block and belong off the main thread. Outcomes update a shared
 * failure counter that callers read through isFailureLimitReached.
 */
package belvivo.sdk.track;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Keep;

import belvivo.sdk.basis.tool.utils.NetUtils;
import belvivo.sdk.log.LogManager;

import com.belvivo.rxretrofit.RetrofitConfig;
import com.belvivo.rxretrofit.codec.ByteEncoder;

import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public final class UXTrackReporter {
    /**
     * Counts failed key fetches and uploads since the last successful upload; each successful
     * upload resets it to 0.
     */
    private static volatile int failureCount = 0;
    /**
     * Set while a timestamp request is in flight so that syncServerTime skips a second one; both
     * callbacks clear it.
     */
    private static boolean submitting;

    /**
     * Plain 16-digit session key used by TeaCipher; each key-fetch attempt replaces it, and it
     * stays fixed once serverKey is set.
     */
    private static String randomKey;
    /**
     * randomKey encrypted with the server's RSA public key and Base64-encoded; it stays empty
     * until a key fetch succeeds, and every upload returns early while it is empty.
     */
    private static String serverKey;

    private static void resetFailureCount() {
        failureCount = 0;
    }

    private static void incrementFailureCount() {
        failureCount++;
    }

    /**
     * True once the counter passes 10, that is, from the 11th failure with no successful upload in
     * between.
     */
    public static boolean isFailureLimitReached() {
        return failureCount > 10;
    }

    public static void syncServerTime() {
        if (submitting) return;

        submitting = true;
        Call<TrackResult> call = BuriedApiHolder.fetchTimestamp();
        // Measured with elapsedRealtime, which wall-clock changes do not affect, to time the round
        // trip.
        final long startTime = SystemClock.elapsedRealtime();

        call.enqueue(new Callback<TrackResult>() {
            @Override
            public void onFailure(Call<TrackResult> call, Throwable t) {
                submitting = false;
            }

            @Override
            public void onResponse(Call<TrackResult> call, Response<TrackResult> response) {
                submitting = false;

                final long endTime = SystemClock.elapsedRealtime();
                final long limitTime = 5000L;
                final long timeCost = endTime - startTime;
                // Responses that take more than 5000 ms are discarded, and the server time is left
                // unchanged.
                if (timeCost > limitTime) return;

                if (response.isSuccessful() && response.body() != null) {
                    final TrackResult result = response.body();
                    if (result.getCode() == 0 && result.getData() != null) {
                        long serverTime = 0L;
                        try {
                            // Status carries the server time as a decimal string; a non-numeric or
                            // missing value leaves serverTime at 0, and nothing is set.
                            serverTime = Long.parseLong(result.getData().getStatus());
                        } catch (Exception e) {
                            // Ignore
                        }

                        // Example: a server time of 1,000,000 with a 400 ms round trip is stored
                        // as 1,000,200.
                        if (serverTime > 0) {
                            // half of the round trip is added to the server time
                            final long currentTime = serverTime + timeCost / 2;
                            TrackUtil2.setServerTime(currentTime);
                        }
                    }
                }
            }
        });
    }

    /**
     * Posts each record in its own request and returns the ids that succeeded; null means nothing
     * was attempted, because the map was empty or no key could be obtained.
     */
    protected static Set<Long> submitStartupRecords(Map<Long, String> allStartData) {
        if (allStartData == null || allStartData.isEmpty()) return null;

        ensureServerKey();

        if (TextUtils.isEmpty(serverKey)) return null;


        Set<Long> successIds = new HashSet<>(allStartData.size());
        for (Long key : allStartData.keySet()) {
            String content = allStartData.get(key);
            Long currentId = submitStartupRecord(key, content);
            // Failures come back as -1 and are skipped, so an id that is itself 0 or negative
            // would never be counted.
            if (currentId > 0) successIds.add(currentId);
        }

        // The caller's map is emptied even when some records failed; only the returned ids mark
        // delivery.
        allStartData.clear();
        return successIds;
    }

    /**
     * Returns the id on success, or -1 on empty content or failure; in verbose mode the plain
     * content is sent, and the id is returned even after a failure.
     */
    private static Long submitStartupRecord(Long id, String content) {
        boolean verbose = TrackManager.isVerbose();
        if (!verbose) {
            final byte[] gzipByte = GzipCompressor.gzipCompress(content);
            final String base64String = ByteEncoder.encode(gzipByte);
            content = TeaCipher.encryptToString(base64String, randomKey);
        }
        // An empty result here, from empty input or from encryption, is reported as failure
        // without making a request.
        if (TextUtils.isEmpty(content)) return -1L;
        Call<TrackResult> call = BuriedApiHolder.postStartup(content, serverKey);
        try {
            Response<TrackResult> response = call.execute();
            if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                resetFailureCount();
                LogManager.i("UXTrack", "app start Data submitted successfully!");
                return id;
            } else {
                incrementFailureCount();
            }
        } catch (Exception ex) {
            incrementFailureCount();
        }

        return TrackManager.isVerbose() ? id : -1L;
    }

    protected static Set<Long> submitEventRecords(Map<Long, String> allEventData) {
        if (allEventData == null || allEventData.isEmpty()) return null;

        ensureServerKey();

        //noinspection DuplicateExpressions
        if (TextUtils.isEmpty(serverKey)) return null;

        // Records are joined verbatim into one envelope, so each stored string must already be a
        // JSON value: records {"a":1} and {"b":2} give {"app_event":[{"a":1},{"b":2}]}.
        StringBuilder builder = new StringBuilder();
        builder.append("{\"app_event\":[");
        for (Iterator<Long> it = allEventData.keySet().iterator(); it.hasNext(); ) {
            Long key = it.next();
            builder.append(allEventData.get(key));

            if (it.hasNext()) builder.append(",");
        }

        builder.append("]}");

        String content;
        boolean verbose = TrackManager.isVerbose();
        // Verbose mode sends the envelope as plain text; otherwise it goes through the same gzip,
        // ByteEncoder and TeaCipher steps as startup records.
        if (verbose) {
            content = builder.toString();
        } else {
            final byte[] gzipByte = GzipCompressor.gzipCompress(builder.toString());
            final String base64String = ByteEncoder.encode(gzipByte);
            content = TeaCipher.encryptToString(base64String, randomKey);
        }

        //noinspection DuplicateExpressions
        if (TextUtils.isEmpty(content)) return null;

        Call<TrackResult> call = BuriedApiHolder.postEvent(content, serverKey);
        try {
            Response<TrackResult> response = call.execute();
            if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                resetFailureCount();
                LogManager.i("UXTrack", "Data submitted successfully!");
                // The whole batch succeeds or fails together; the returned set is the map's live
                // key view, not a copy, so any change to the map changes it.
                return allEventData.keySet();
            } else {
                String headPart = "event code : " + response.code();
                String bodyPart = "";
                if (response.body() != null) {
                    bodyPart = " body : " + response.body().toString();
                }
                logResponseError(headPart + bodyPart);
                incrementFailureCount();
            }
        } catch (Exception ex) {
            incrementFailureCount();
            logNetworkError(ex, "event");
        }

        //noinspection DuplicateExpressions
        if (TrackManager.isVerbose()) return allEventData.keySet();

        // Failed batches return null, except in verbose mode, where all ids are returned as if
        // they had been sent.
        return null;
    }

    /**
     * Sends one startup record to the separate host from StartupApiHolder; the outcome neither
     * returns a value nor touches the failure counter, and exceptions are swallowed.
     */
    protected static void submitStartupRecordIpv6(String appLogic) {
        if (TextUtils.isEmpty(appLogic)) return;

        ensureServerKey();
        if (TextUtils.isEmpty(serverKey)) return;

        boolean verbose = TrackManager.isVerbose();
        if (!verbose) {
            final byte[] gzipByte = GzipCompressor.gzipCompress(appLogic);
            final String base64String = ByteEncoder.encode(gzipByte);
            appLogic = TeaCipher.encryptToString(base64String, randomKey);
        }
        if (TextUtils.isEmpty(appLogic)) return;

        Call<TrackResult> call = StartupApiHolder.postStartup(appLogic, serverKey);
        try {
            Response<TrackResult> response = call.execute();
            if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                LogManager.i("UXTrack", "app start Data ipv6 submitted successfully!");
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns at once when a key exists, so randomKey is never replaced after serverKey was built
     * from it; otherwise a new randomKey is made and a fetch is tried, and after any failure
     * serverKey stays empty.
     */
    private static void ensureServerKey() {
        if (!TextUtils.isEmpty(serverKey)) return;

        randomKey = generateRandomKey();

        Call<TrackResult> call = BuriedApiHolder.fetchKey();
        try {
            Response<TrackResult> resp = call.execute();
            if (resp.isSuccessful() && resp.body() != null && resp.body().getCode() == 0) {
                // The status field carries the server's Base64 public key, and the random key's
                // bytes are RSA-encrypted with it.
                final String pubKey = resp.body().getData().getStatus();
                final byte[] keyBytes = RsaEncryptor.encryptWithPublicKey(randomKey.getBytes(), pubKey);
                serverKey = ByteEncoder.encode(keyBytes);
            } else {
                String headPart = "getKey code : " + resp.code();
                String bodyPart = "";
                if (resp.body() != null) {
                    bodyPart = " body : " + resp.body().toString();
                }
                logResponseError(headPart + bodyPart);
                incrementFailureCount();
            }
        } catch (Exception ex) {
            incrementFailureCount();
            logNetworkError(ex, "getKey");
        }
    }

    /**
     * Builds 16 decimal digits from SecureRandom, for example "4081937265502148", so the key is
     * ASCII only.
     */
    private static String generateRandomKey() {
        final SecureRandom secureRandom = new SecureRandom();
        final StringBuilder keyBuilder = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            keyBuilder.append(secureRandom.nextInt(10));
        }
        return keyBuilder.toString();
    }

    private static void logResponseError(String message) {
        if (TextUtils.isEmpty(message)) return;

        // Errors are reported only while a network is available, so failures that happen offline
        // are not logged.
        if (!NetUtils.isNetworkAvailable(TrackManager.getContext())) return;

        LogManager.report("UXTrack", "recordResponseError", new Exception("response : " + message));
    }

    private static void logNetworkError(Exception ex, String type) {
        if (ex == null) return;

        if (!NetUtils.isNetworkAvailable(TrackManager.getContext())) return;
        LogManager.report("UXTrack", "recordNetworkError", new Exception("type : " + type + " ex : " + ex.getClass().getSimpleName() + " message : " + ex.getMessage()));
    }

    @Keep
    public static class TrackResult {
        private boolean message;
        private int code = -1;
        private Data data;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }

        public boolean isMessage() {
            return message;
        }

        public void setMessage(boolean message) {
            this.message = message;
        }

        @Override
        public String toString() {
            return "TrackResult{" +
                    "message=" + message +
                    ", code=" + code +
                    ", data=" + data +
                    '}';
        }

        @Keep
        public static class Data {
            private String status;

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            @Override
            public String toString() {
                return "Data{" +
                        "status='" + status + '\'' +
                        '}';
            }
        }
    }

    /**
     * The startup and event uploads are form-encoded, with the payload in one field and the
     * encrypted session key in the key field.
     */
    private interface TrackApi {
        @FormUrlEncoded
        @POST(value = "/app/startup/v2")
        Call<TrackResult> postStartup(@Field("app_service_logic") String appServiceLogic, @Field("key") String key);

        @FormUrlEncoded
        @POST(value = "/app/event/v2")
        Call<TrackResult> postEvent(@Field("app_service_event") String appServiceEvents, @Field("key") String key);

        @POST(value = "/app/getKey/v2")
        Call<TrackResult> getKey();

        @POST(value = "/general/getTimestamp")
        Call<TrackResult> getTimestamp();
    }

    /**
     * Lazily creates the Retrofit service with double-checked locking; the host is chosen from the
     * debug flag on first use and stays fixed afterwards, and TrackManager must already be
     * initialized because getHost reads its config.
     */
    static class BuriedApiHolder {
        private static TrackApi apiInstance;

        private static String getHost() {
            return TrackManager.getConfig().isDebug() ? "https://track-dev.example" : "https://track.example";
        }

        protected static TrackApi getApi() {
            if (apiInstance == null) {
                synchronized (TrackApi.class) {
                    if (apiInstance == null) {
                        apiInstance = RetrofitConfig.getInstance().createService(getHost(), TrackApi.class);
                    }
                }
            }
            return apiInstance;
        }

        public static Call<TrackResult> postStartup(String content, String key) {
            return getApi().postStartup(content, key);
        }

        public static Call<TrackResult> postEvent(String content, String key) {
            return getApi().postEvent(content, key);
        }

        public static Call<TrackResult> fetchKey() {
            return getApi().getKey();
        }

        public static Call<TrackResult> fetchTimestamp() {
            return getApi().getTimestamp();
        }
    }

    /**
     * Same lazy creation as BuriedApiHolder, but for a separate host used only by
     * submitStartupRecordIpv6; both holders lock on TrackApi.class.
     */
    static class StartupApiHolder {
        private static TrackApi apiInstance;

        private static String getHost() {
            return TrackManager.getConfig().isDebug() ? "https://track2-test.example" : "https://track2.example";
        }

        protected static TrackApi getApi() {
            if (apiInstance == null) {
                synchronized (TrackApi.class) {
                    if (apiInstance == null) {
                        apiInstance = RetrofitConfig.getInstance().createService(getHost(), TrackApi.class);
                    }
                }
            }
            return apiInstance;
        }

        public static Call<TrackResult> postStartup(String content, String key) {
            return getApi().postStartup(content, key);
        }

    }
}
