// Stand-in for the app's API server, not a dependency of the build: plays the smartbox devices, adding a
// reading for each associated smartbox every interval_seconds from the load profile in data/load_profile.json.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

class Device {
    private final JsonObject profile;
    private final Map<Integer, List<JsonObject>> readings;
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "smartbox-stand-in");
        thread.setDaemon(true);
        return thread;
    });
    private int readingSeq = 0;

    /** readings maps each associated smartbox id to its readings, oldest first; lock guards it. */
    Device(JsonObject profile, Map<Integer, List<JsonObject>> readings, Object lock) {
        this.profile = profile;
        this.readings = readings;
        long interval = profile.get("interval_seconds").getAsLong();
        timer.scheduleAtFixedRate(() -> {
            synchronized (lock) {
                for (Integer smartboxId : readings.keySet()) {
                    read(smartboxId);
                }
            }
        }, interval, interval, TimeUnit.SECONDS);
    }

    /** Adds one reading for the smartbox now (call holding the lock). */
    void read(int smartboxId) {
        List<JsonObject> list = readings.computeIfAbsent(smartboxId, id -> new ArrayList<>());
        long now = System.currentTimeMillis();
        Calendar c = Calendar.getInstance(StubServer.TZ);
        c.setTimeInMillis(now);
        double watts = profile.getAsJsonArray("hourly_watts").get(c.get(Calendar.HOUR_OF_DAY)).getAsDouble()
                * (1 + 0.08 * Math.sin(now / 60000.0 + smartboxId));
        double voltage = profile.get("voltage").getAsDouble() + 4 * Math.sin(now / 37000.0);
        double energy = 0;
        if (!list.isEmpty()) {
            JsonObject last = list.get(list.size() - 1);
            energy = last.get("energy").getAsDouble()
                    + watts * (now / 1000 - last.get("time").getAsLong()) / 3600000.0;
        }
        JsonObject r = new JsonObject();
        r.addProperty("id", ++readingSeq);
        r.addProperty("voltage", Math.round(voltage * 10) / 10.0);
        r.addProperty("current", Math.round(watts / (voltage * profile.get("power_factor").getAsDouble()) * 100) / 100.0);
        r.addProperty("true_power", Math.round(watts * 10) / 10.0);
        r.addProperty("energy", Math.round(energy * 100000) / 100000.0);
        r.addProperty("time", now / 1000);
        r.addProperty("smartbox_id", smartboxId);
        list.add(r);
    }

    void stop() {
        timer.shutdownNow();
    }
}
