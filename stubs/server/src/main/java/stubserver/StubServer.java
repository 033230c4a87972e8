// Stand-in for the app's API server (the endpoints of database/network/*.java under /api/), not a dependency
// of the build: serves them on data it stores in memory and the files in stubs/server/data (or the system
// property stub.data).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    static final TimeZone TZ = TimeZone.getTimeZone("Asia/Karachi");
    private static final Pattern MAC = Pattern.compile("^([0-9A-Fa-f]{2}[:-]){5}[0-9A-Fa-f]{2}$");

    private final Gson gson = new Gson();
    private final HttpServer http;
    private final Billing billing;
    private final Device device;
    private final JsonArray discos;
    private final JsonObject records;
    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<Integer, JsonObject> bills = new LinkedHashMap<>();
    private final Map<Integer, JsonArray> monthlyDetails = new HashMap<>();
    private final Map<Integer, JsonArray> loadSheddings = new HashMap<>();
    private final Map<Integer, JsonObject> smartboxes = new LinkedHashMap<>();
    private final Map<Integer, List<JsonObject>> readings = new LinkedHashMap<>();
    private int userSeq, billSeq, detailSeq, sheddingSeq, smartboxSeq;

    /** A refusal: answered with the status and the message as the body. */
    static class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private StubServer(int port) throws IOException {
        Path data = Paths.get(System.getProperty("stub.data", "stubs/server/data"));
        discos = read(data.resolve("discos.json")).getAsJsonArray("discos");
        records = read(data.resolve("records.json")).getAsJsonObject("records");
        billing = new Billing(read(data.resolve("tariff.json")));
        device = new Device(read(data.resolve("load_profile.json")), readings, this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/api/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1 (port 0: an ephemeral one). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    public void stop() {
        device.stop();
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stub API server at " + server.baseUrl());
    }

    private static JsonObject read(Path file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    static String timestamp(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TZ);
        return format.format(millis);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status = 200;
        String answer;
        try {
            synchronized (this) {
                answer = gson.toJson(route(exchange.getRequestMethod() + " " + path, body));
            }
        } catch (Refusal refusal) {
            status = refusal.status;
            answer = refusal.getMessage();
        } catch (RuntimeException e) {
            status = 400;
            answer = "Bad request: " + e.getMessage();
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                (status == 200 ? "application/json" : "text/plain") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement route(String request, String body) {
        int[] id;
        if (request.equals("POST user/login")) {
            return login(form(body).getOrDefault("phone_number", ""));
        } else if (request.equals("POST user/register")) {
            return register(form(body).getOrDefault("phone_number", ""));
        } else if (request.equals("GET disco/discos")) {
            return discos;
        } else if ((id = match(request, "POST bill/user/(\\d+)/add_bills")) != null) {
            return addBills(id[0], new JsonParser().parse(body).getAsJsonArray());
        } else if ((id = match(request, "GET bill/user/(\\d+)/bills")) != null) {
            return billsOf(id[0]);
        } else if ((id = match(request, "POST bill/(\\d+)/smartbox_settings")) != null) {
            JsonObject settings = new JsonParser().parse(body).getAsJsonObject();
            bill(id[0]).add("budget", settings.get("budget"));
            bill(id[0]).add("billing_cycle", settings.get("billing_cycle"));
            bill(id[0]).addProperty("updated_at", timestamp(System.currentTimeMillis()));
            return success();
        } else if ((id = match(request, "GET bill_monthly_detail/bill/(\\d+)/monthly_details/after/(\\d+)")) != null) {
            bill(id[0]);
            JsonArray after = new JsonArray();
            for (JsonElement detail : monthlyDetails.get(id[0])) {
                if (detail.getAsJsonObject().get("id").getAsInt() > id[1]) {
                    after.add(detail);
                }
            }
            return after;
        } else if ((id = match(request, "POST smartbox_daily_reading/smartbox/(\\d+)/get_monthly_details")) != null) {
            return currentPredicted(id[0], form(body).getOrDefault("prev_reading_date", ""));
        } else if ((id = match(request, "GET load_shedding/bill/(\\d+)/load_sheddings")) != null) {
            bill(id[0]);
            return loadSheddings.get(id[0]);
        } else if (request.equals("POST smartbox/associate_bill")) {
            return associate(new JsonParser().parse(body).getAsJsonObject());
        } else if ((id = match(request, "GET smartbox/bill/(\\d+)/smartboxes")) != null) {
            bill(id[0]);
            JsonArray list = new JsonArray();
            for (JsonObject smartbox : smartboxes.values()) {
                if (smartbox.get("bill_id").getAsInt() == id[0]) {
                    list.add(smartbox);
                }
            }
            return list;
        } else if ((id = match(request, "POST smartbox_reading/smartbox/(\\d+)/get_last/(\\d+)")) != null) {
            smartbox(id[0]);
            List<JsonObject> all = readings.get(id[0]);
            return gson.toJsonTree(all.subList(Math.max(0, all.size() - id[1]), all.size()));
        }
        throw new Refusal(404, "No such endpoint: " + request);
    }

    private static int[] match(String request, String regex) {
        Matcher m = Pattern.compile(regex).matcher(request);
        if (!m.matches()) {
            return null;
        }
        int[] ids = new int[m.groupCount()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = Integer.parseInt(m.group(i + 1));
        }
        return ids;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static JsonObject success() {
        JsonObject response = new JsonObject();
        response.addProperty("success", true);
        return response;
    }

    /** A refusal in the body, as UserNetwork describes it: success false with the error set. */
    private static JsonObject failure(String error) {
        JsonObject response = new JsonObject();
        response.addProperty("success", false);
        response.addProperty("error", error);
        return response;
    }

    private JsonObject login(String phone) {
        JsonObject user = users.get(phone);
        if (user == null) {
            return failure("No user with phone number " + phone);
        }
        JsonObject response = success();
        response.add("user", user);
        response.add("token", user.get("token"));
        return response;
    }

    private JsonObject register(String phone) {
        if (phone.isEmpty()) {
            throw new Refusal(400, "phone_number is required");
        }
        if (users.containsKey(phone)) {
            return failure("Phone number " + phone + " is already registered");
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", ++userSeq);
        user.addProperty("phone_number", phone);
        user.addProperty("token", UUID.randomUUID().toString());
        user.addProperty("created_at", timestamp(System.currentTimeMillis()));
        users.put(phone, user);
        return login(phone);
    }

    private void user(int userId) {
        for (JsonObject user : users.values()) {
            if (user.get("id").getAsInt() == userId) {
                return;
            }
        }
        throw new Refusal(404, "No user " + userId);
    }

    private JsonObject bill(int billId) {
        JsonObject bill = bills.get(billId);
        if (bill == null) {
            throw new Refusal(404, "No bill " + billId);
        }
        return bill;
    }

    private JsonObject smartbox(int smartboxId) {
        JsonObject smartbox = smartboxes.get(smartboxId);
        if (smartbox == null) {
            throw new Refusal(404, "No smartbox " + smartboxId);
        }
        return smartbox;
    }

    private JsonObject addBills(int userId, JsonArray requested) {
        user(userId);
        for (JsonElement element : requested) {
            JsonElement reference = element.getAsJsonObject().get("reference_no");
            String number = reference == null || reference.isJsonNull() ? "" : reference.getAsString().toUpperCase();
            if (!records.has(number)) {
                throw new Refusal(422, "Unknown reference number " + number);
            }
        }
        String now = timestamp(System.currentTimeMillis());
        for (JsonElement element : requested) {
            JsonObject request = element.getAsJsonObject();
            String reference = request.get("reference_no").getAsString().toUpperCase();
            JsonObject record = records.getAsJsonObject(reference);
            JsonObject bill = record.getAsJsonObject("bill").deepCopy();
            int billId = ++billSeq;
            bill.addProperty("id", billId);
            bill.addProperty("user_id", userId);
            bill.add("disco_id", request.get("disco_id"));
            bill.addProperty("reference_no", reference);
            bill.add("nick_name", request.get("nick_name"));
            bill.addProperty("created_at", now);
            bills.put(billId, bill);

            JsonArray details = billing.monthlyDetails(record);
            for (int i = details.size() - 1; i >= 0; i--) {
                details.get(i).getAsJsonObject().addProperty("id", ++detailSeq);
                details.get(i).getAsJsonObject().addProperty("bill_id", billId);
            }
            monthlyDetails.put(billId, details);

            JsonArray sheddings = new JsonArray();
            for (JsonElement period : record.getAsJsonArray("load_sheddings")) {
                String start = period.getAsJsonArray().get(0).getAsString();
                String end = period.getAsJsonArray().get(1).getAsString();
                int minutes = (minutes(end) - minutes(start) + 24 * 60) % (24 * 60);
                JsonObject shedding = new JsonObject();
                shedding.addProperty("id", ++sheddingSeq);
                shedding.addProperty("start_time", start);
                shedding.addProperty("end_time", end);
                shedding.addProperty("interval", Math.round(minutes / 60.0 * 100) / 100.0);
                shedding.addProperty("bill_id", billId);
                sheddings.add(shedding);
            }
            loadSheddings.put(billId, sheddings);
        }
        return success();
    }

    private static int minutes(String time) {
        String[] hm = time.split(":");
        return Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]);
    }

    private JsonArray billsOf(int userId) {
        user(userId);
        JsonArray list = new JsonArray();
        for (JsonObject bill : bills.values()) {
            if (bill.get("user_id").getAsInt() == userId) {
                list.add(bill);
            }
        }
        return list;
    }

    private JsonObject associate(JsonObject request) {
        JsonElement mac = request.get("mac_address");
        if (mac == null || mac.isJsonNull() || !MAC.matcher(mac.getAsString()).matches()) {
            throw new Refusal(422, "Invalid MAC address " + mac);
        }
        JsonElement billId = request.get("bill_id");
        bill(billId == null || billId.isJsonNull() ? 0 : billId.getAsInt());
        String address = mac.getAsString().toUpperCase().replace('-', ':');
        JsonObject smartbox = null;
        for (JsonObject known : smartboxes.values()) {
            if (known.get("mac_address").getAsString().equals(address)) {
                smartbox = known;
            }
        }
        if (smartbox == null) {
            smartbox = new JsonObject();
            smartbox.addProperty("id", ++smartboxSeq);
            smartbox.addProperty("mac_address", address);
            smartboxes.put(smartboxSeq, smartbox);
            device.read(smartboxSeq);
        }
        smartbox.addProperty("bill_id", billId.getAsInt());
        return success();
    }

    private JsonArray currentPredicted(int smartboxId, String prevReadingDate) {
        JsonObject bill = bill(smartbox(smartboxId).get("bill_id").getAsInt());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setTimeZone(TZ);
        format.setLenient(false);
        long start;
        try {
            start = format.parse(prevReadingDate).getTime();
        } catch (ParseException e) {
            throw new Refusal(400, "prev_reading_date must be yyyy-MM-dd");
        }
        JsonArray details = billing.currentPredicted(readings.get(smartboxId), start,
                System.currentTimeMillis(), bill.get("bill_type").getAsInt());
        for (JsonElement detail : details) {
            detail.getAsJsonObject().addProperty("bill_id", bill.get("id").getAsInt());
        }
        return details;
    }
}
