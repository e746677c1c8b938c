// Stand-in for the real fleet-management REST backend, for local runs and tests only; it is not
// the product's server. It keeps all state in memory, loaded from stubs/backend/seed.json.
package stubs.backend;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Serves every call of the app's Retrofit APIs under {@link #PREFIX}. Start with
 * {@link #start(int)} (0 = a free port) or from the command line: {@code BackendStub [port]}.
 * Access tokens live {@code vt.stub.accessTokenTtlMillis} ms (default 15 min); tests can shorten
 * that with {@link #setAccessTokenTtlMillis(long)} so the app's token refresh runs.
 */
public final class BackendStub {
    public static final String PREFIX = "/v1/b2b-fleet-management/";
    /** The sides the app lays out (see ui/VehicleProjection.kt); each gets its own pictogram. */
    static final List<String> SIDES = List.of("DRIVER_SIDE", "PASSENGER_SIDE", "FRONT_SIDE", "BACK_SIDE", "TOP");
    static final List<String> PROJECTIONS = List.of("DRIVER_SIDE", "PASSENGER_SIDE", "FRONT_SIDE", "BACK_SIDE", "TOP", "UNDER_BODY", "INTERIOR");
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

    static final class Driver { String id, password, name, email, phone; boolean rentAllowed; }
    static final class Vehicle { String id, plate, name, assignedDriver, lock, ignition, blockedBy; int mileage, company, color; Map<String, Object> rent; }
    static final class Rental { String id, driverId, vehicleId, status; Instant pickupAt, returnAt; }
    static final class DamageCase { String id, vehicleId, driverId; boolean finished; List<Map<String, Object>> damages = new ArrayList<>(); }
    record Session(String driverId, long expiresAt) {}

    static final class ApiError extends RuntimeException {
        final int status; final String code;
        ApiError(int status, String code, String message) { super(message); this.status = status; this.code = code; }
    }

    private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class).serializeNulls();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend-stub"); t.setDaemon(true); return t; });
    private final String baseUrl;
    private volatile long accessTokenTtlMillis = Long.getLong("vt.stub.accessTokenTtlMillis", 15 * 60_000L);

    private final Map<String, Driver> drivers = new LinkedHashMap<>();
    private final Map<String, Vehicle> vehicles = new LinkedHashMap<>();
    private final Map<String, Rental> rentals = new LinkedHashMap<>();
    private final Map<String, DamageCase> cases = new LinkedHashMap<>();
    private final Map<String, byte[]> photos = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Map<String, Session> accessTokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final Map<String, Object> commands = new HashMap<>();
    private final List<Map<String, Object>> leads = new ArrayList<>();
    private final List<String> commandIds = new ArrayList<>();
    private int telematicsTimeouts;
    private int nextId = 1;

    private BackendStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + PREFIX;
        loadSeed();
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public static BackendStub start(int port) {
        try {
            return new BackendStub(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        BackendStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(stub.baseUrl());
    }

    /** e.g. {@code http://127.0.0.1:8080/v1/b2b-fleet-management/} */
    public String baseUrl() { return baseUrl; }

    public void stop() { server.stop(0); executor.shutdownNow(); }

    /** Lifetime of access tokens issued from now on. */
    public void setAccessTokenTtlMillis(long millis) { accessTokenTtlMillis = millis; }

    /** The sign-up leads received by POST leadform/send, in order. */
    public synchronized List<Map<String, Object>> leads() { return new ArrayList<>(leads); }

    /** The next {@code commands} lock/unlock commands get no answer from the vehicle in time: 504, not carried out. */
    public synchronized void failTelematics(int commands) { telematicsTimeouts = commands; }

    /** The X-Command-Id of every lock/unlock request received, in order. */
    public synchronized List<String> commandIds() { return new ArrayList<>(commandIds); }

    /** Blocks a vehicle for a driver as PUT vehicle/block does (the driver's other phone, say). */
    public synchronized void blockFor(String driverId, String vehicleId) { block(drivers.get(driverId), vehicle(vehicleId)); }

    public synchronized String blockedBy(String vehicleId) { return vehicle(vehicleId).blockedBy; }

    public synchronized String lockStatus(String vehicleId) { return vehicle(vehicleId).lock; }

    public synchronized String assignedDriver(String vehicleId) { return vehicle(vehicleId).assignedDriver; }

    /** The status of the vehicle's latest rental (OPEN, CLOSED), or null if it was never rented. */
    public synchronized String rentalStatus(String vehicleId) {
        return rentals.values().stream().filter(r -> r.vehicleId.equals(vehicleId)).reduce((a, b) -> b).map(r -> r.status).orElse(null);
    }

    /** The damages in the vehicle's damage cases, open or finished, in order. */
    public synchronized List<Map<String, Object>> damagesOf(String vehicleId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (DamageCase c : cases.values()) if (c.vehicleId.equals(vehicleId)) list.addAll(c.damages);
        return list;
    }

    // ---------------------------------------------------------------- seed and images

    @SuppressWarnings("unchecked")
    private void loadSeed() throws IOException {
        Map<String, Object> seed;
        try (InputStream in = BackendStub.class.getClassLoader().getResourceAsStream("stubs/backend/seed.json")) {
            if (in == null) throw new IOException("stubs/backend/seed.json not on the class path");
            seed = (Map<String, Object>) json.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        for (Map<String, Object> m : (List<Map<String, Object>>) seed.get("drivers")) {
            Driver d = new Driver();
            d.id = (String) m.get("id"); d.password = (String) m.get("password"); d.name = (String) m.get("name");
            d.email = (String) m.get("email"); d.phone = (String) m.get("phoneNumber"); d.rentAllowed = Boolean.TRUE.equals(m.get("isRentAllowed"));
            drivers.put(d.id, d);
        }
        for (Map<String, Object> m : (List<Map<String, Object>>) seed.get("vehicles")) {
            Vehicle v = new Vehicle();
            v.id = (String) m.get("id"); v.plate = (String) m.get("licensePlate"); v.name = (String) m.get("name");
            v.mileage = ((Number) m.get("mileage")).intValue(); v.assignedDriver = (String) m.get("assignedDriver");
            v.company = ((Number) m.get("company")).intValue(); v.lock = (String) m.get("lockStatus");
            v.ignition = (String) m.get("ignitionStatus"); v.rent = (Map<String, Object>) m.get("rent");
            v.color = Integer.parseInt(((String) m.get("color")).substring(1), 16);
            vehicles.put(v.id, v);
            images.put("images/vehicles/" + v.id + ".png", png(320, 180, v.color, (u, w) -> u > .1 && u < .9 && w > .25 && w < .75));
        }
        // One shape and colour per side: rectangle, ellipse, triangle, diamond, cross.
        images.put("DRIVER_SIDE", png(360, 150, 0x1565C0, (u, w) -> u > .05 && u < .95 && w > .2 && w < .8));
        images.put("PASSENGER_SIDE", png(360, 150, 0x2E7D32, (u, w) -> sq(u - .5) / .2 + sq(w - .5) / .2 < 1));
        images.put("FRONT_SIDE", png(150, 150, 0xC62828, (u, w) -> w > .1 && w < .9 && Math.abs(u - .5) < (w - .1) / 1.6));
        images.put("BACK_SIDE", png(150, 150, 0xEF6C00, (u, w) -> Math.abs(u - .5) + Math.abs(w - .5) < .45));
        images.put("TOP", png(360, 120, 0x616161, (u, w) -> (Math.abs(u - .5) < .1 && w > .1 && w < .9) || (Math.abs(w - .5) < .15 && u > .1 && u < .9)));
        byte[] photo = png(64, 48, 0x8B0000, (u, w) -> sq(u - .5) + sq(w - .5) < .15);
        for (Map<String, Object> m : (List<Map<String, Object>>) seed.get("damageCases")) {
            DamageCase c = new DamageCase();
            c.id = (String) m.get("id"); c.vehicleId = (String) m.get("vehicleId"); c.finished = true;
            for (Map<String, Object> d : (List<Map<String, Object>>) m.get("damages")) {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> p : (List<Map<String, Object>>) d.get("photos")) {
                    photos.put((String) p.get("id"), photo);
                    list.add(photoJson((String) p.get("id"), (String) p.get("type")));
                }
                c.damages.add(damageJson((String) d.get("id"), (String) d.get("projection"), ((Number) d.get("segmentNumber")).intValue(),
                        ((Number) d.get("x")).intValue(), ((Number) d.get("y")).intValue(), list));
            }
            cases.put(c.id, c);
        }
    }

    interface Shape { boolean in(double u, double v); }

    private static double sq(double d) { return d * d; }

    /** A plain PNG: one solid shape in {@code rgb} on a transparent background. */
    private static byte[] png(int width, int height, int rgb, Shape shape) {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++)
                if (shape.in((x + .5) / width, (y + .5) / height)) img.setRGB(x, y, 0xFF000000 | rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            String path = ex.getRequestURI().getPath();
            if (!path.startsWith(PREFIX)) throw new ApiError(404, "NOT_FOUND", "Unknown path " + path);
            path = path.substring(PREFIX.length());
            byte[] body = ex.getRequestBody().readAllBytes();
            if (ex.getRequestMethod().equals("GET") && (path.startsWith("images/") || path.startsWith("damage/photo/"))) {
                out = image(path); // images are public: the app loads them through Coil, without a token
                type = out.length > 2 && out[0] == (byte) 0xFF && out[1] == (byte) 0xD8 ? "image/jpeg"
                        : out.length > 1 && out[0] == (byte) 0x89 && out[1] == 'P' ? "image/png" : "application/octet-stream";
                ex.getResponseHeaders().set("Cache-Control", "max-age=3600");
            } else {
                Object answer;
                synchronized (this) { answer = route(ex.getRequestMethod(), path, ex, body); }
                out = json.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            status = e.status;
            out = json.toJson(error(e.code, e.getMessage(), false)).getBytes(StandardCharsets.UTF_8);
        } catch (IOException | ClassCastException | com.squareup.moshi.JsonDataException e) {
            status = 400;
            out = json.toJson(error("INVALID_BODY", "Malformed request: " + e.getMessage(), false)).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 500;
            out = json.toJson(error("INTERNAL_ERROR", String.valueOf(e), true)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (var os = ex.getResponseBody()) { os.write(out); }
    }

    private synchronized byte[] image(String path) {
        String[] p = path.split("/");
        byte[] img = path.startsWith("damage/photo/") ? photos.get(path.substring("damage/photo/".length()))
                : p.length == 4 && p[1].equals("pictograms") && vehicles.containsKey(p[2]) && SIDES.contains(p[3].replace(".png", ""))
                ? images.get(p[3].replace(".png", "")) : images.get(path);
        if (img == null) throw new ApiError(404, "IMAGE_NOT_FOUND", "No image at " + path);
        return img;
    }

    private Object route(String method, String path, HttpExchange ex, byte[] body) throws IOException {
        String key = method + " " + path;
        if (key.equals("POST driver/authenticate")) {
            Map<String, Object> b = body(body);
            Driver d = drivers.get(str(b, "driverId"));
            if (d == null || !d.password.equals(str(b, "password"))) throw new ApiError(401, "INVALID_CREDENTIALS", "Wrong driver id or password");
            return issueTokens(d.id);
        }
        if (key.equals("POST driver/refresh-token")) {
            String driverId = refreshTokens.remove(str(body(body), "refreshToken"));
            if (driverId == null) throw new ApiError(401, "INVALID_REFRESH_TOKEN", "Unknown refresh token");
            return issueTokens(driverId);
        }
        if (key.equals("POST leadform/send")) return lead(body(body)); // sent signed out
        Driver me = authorize(ex.getRequestHeaders().getFirst("Authorization"));
        switch (key) {
            case "GET driver/profile": return profile(me);
            case "PATCH driver/vehicle/assign": return assign(me, vehicle(str(body(body), "vehicleId")));
            case "PATCH driver/vehicle/unassign": return unassign(me);
            case "GET vehicle": return vehicleJson(byPlate(query(ex, "licensePlate")));
            case "PATCH vehicle/mileage": return mileage(body(body));
            case "GET vehicle/available-for-rent": return available(me);
            case "PUT vehicle/block": return block(me, vehicle(str(body(body), "vehicleId")));
            case "POST rental/start": return startRental(me);
            case "PUT vehicle/unlock": return command(ex, () -> lockCommand(me, null, "UNLOCKED"));
            case "PUT vehicle/lock": return command(ex, () -> lockCommand(me, str(body(body), "id"), "LOCKED"));
            case "PATCH rental/end": return endRental(me);
            case "GET damage-cases": return damageCases(vehicle(query(ex, "vehicleId")).id);
            case "POST damage-cases/report": return openCase(me, vehicle(str(body(body), "vehicleId")));
            case "POST damage/photo": return uploadPhoto(ex, body);
            case "POST damage-cases/report/add-damage": return addDamage(me, body(body));
            case "PATCH damage-cases/report/finish": return finishCase(me, str(body(body), "damageCaseId"));
            default: break;
        }
        String[] p = path.split("/");
        if (method.equals("DELETE") && p.length == 5 && path.startsWith("damage-cases/report/remove-damage/")) return removeDamage(me, p[3], p[4]);
        throw new ApiError(404, "NOT_FOUND", "No endpoint " + key);
    }

    // ---------------------------------------------------------------- auth

    private Map<String, Object> issueTokens(String driverId) {
        String access = UUID.randomUUID().toString(), refresh = UUID.randomUUID().toString();
        accessTokens.put(access, new Session(driverId, System.currentTimeMillis() + accessTokenTtlMillis));
        refreshTokens.put(refresh, driverId);
        return m("accessToken", access, "refreshToken", refresh);
    }

    private Driver authorize(String header) {
        if (header == null || !header.startsWith("Bearer ")) throw new ApiError(401, "UNAUTHORIZED", "Missing bearer token");
        String token = header.substring(7).trim();
        Session s = accessTokens.get(token);
        if (s == null) throw new ApiError(401, "INVALID_TOKEN", "Unknown access token");
        if (System.currentTimeMillis() >= s.expiresAt()) {
            accessTokens.remove(token);
            throw new ApiError(401, "TOKEN_EXPIRED", "Access token expired");
        }
        return drivers.get(s.driverId());
    }

    // ---------------------------------------------------------------- driver

    private Map<String, Object> profile(Driver d) {
        String plate = vehicles.values().stream().filter(v -> d.id.equals(v.assignedDriver)).map(v -> v.plate).findFirst().orElse(null);
        return m("email", d.email, "name", d.name, "phoneNumber", d.phone, "assignedVehicle", plate, "isRentAllowed", d.rentAllowed);
    }

    private Map<String, Object> assign(Driver me, Vehicle v) {
        vehicles.values().forEach(o -> { if (me.id.equals(o.assignedDriver)) o.assignedDriver = null; });
        v.assignedDriver = me.id;
        return m("driverId", me.id);
    }

    private Map<String, Object> unassign(Driver me) {
        boolean any = false;
        for (Vehicle v : vehicles.values()) if (me.id.equals(v.assignedDriver)) { v.assignedDriver = null; any = true; }
        if (!any) throw new ApiError(409, "NO_VEHICLE_ASSIGNED", "No vehicle is assigned to this driver");
        return m("driverId", me.id);
    }

    private Map<String, Object> lead(Map<String, Object> b) {
        Object email = b.get("email");
        if (!(email instanceof String) || !EMAIL.matcher((String) email).matches()) throw new ApiError(400, "emailValidationError", "Invalid email address");
        Map<String, Object> lead = new LinkedHashMap<>(b);
        lead.put("leadId", id("L"));
        leads.add(lead);
        return m("leadId", lead.get("leadId"));
    }

    // ---------------------------------------------------------------- vehicles

    private Vehicle vehicle(String id) {
        Vehicle v = vehicles.get(id);
        if (v == null) throw new ApiError(404, "VEHICLE_NOT_FOUND", "No vehicle " + id);
        return v;
    }

    private Vehicle byPlate(String plate) {
        String wanted = plate.replaceAll("[\\s-]", "").toUpperCase();
        return vehicles.values().stream().filter(v -> v.plate.replaceAll("[\\s-]", "").toUpperCase().equals(wanted)).findFirst()
                .orElseThrow(() -> new ApiError(404, "VEHICLE_NOT_FOUND", "No vehicle with plate " + plate));
    }

    private Map<String, Object> vehicleJson(Vehicle v) {
        List<Object> pictograms = new ArrayList<>();
        for (String side : SIDES) pictograms.add(m("projection", side, "url", baseUrl + "images/pictograms/" + v.id + "/" + side + ".png"));
        return m("id", v.id, "licensePlate", v.plate, "name", v.name,
                "attributes", m("imageUrl", baseUrl + "images/vehicles/" + v.id + ".png", "mileage", v.mileage),
                "pictograms", pictograms, "assignedDriver", v.assignedDriver, "vehicleCompany", v.company,
                "telematicData", m("ignitionStatus", v.ignition, "lockStatus", v.lock));
    }

    private Map<String, Object> mileage(Map<String, Object> b) {
        Vehicle v = vehicle(str(b, "id"));
        int mileage = num(b, "mileage");
        if (mileage < v.mileage) throw new ApiError(400, "MILEAGE_SMALLER_THEN_CURRENT_ASSIGNED", "Mileage " + mileage + " is below the current " + v.mileage);
        v.mileage = mileage;
        return vehicleJson(v);
    }

    // ---------------------------------------------------------------- rentals

    private void requireRent(Driver me) {
        if (!me.rentAllowed) throw new ApiError(403, "RENT_NOT_ALLOWED", "This driver may not rent vehicles");
    }

    private Rental openRental(String driverId) {
        return rentals.values().stream().filter(r -> r.status.equals("OPEN") && (driverId == null || r.driverId.equals(driverId))).findFirst().orElse(null);
    }

    private boolean rented(Vehicle v) {
        return rentals.values().stream().anyMatch(r -> r.status.equals("OPEN") && r.vehicleId.equals(v.id));
    }

    private Map<String, Object> available(Driver me) {
        requireRent(me);
        List<Object> list = new ArrayList<>();
        for (Vehicle v : vehicles.values()) {
            if (v.rent == null || rented(v) || (v.blockedBy != null && !v.blockedBy.equals(me.id))) continue;
            list.add(m("id", v.id, "internalNumber", v.rent.get("internalNumber"), "licensePlate", v.plate, "name", v.name,
                    "imageUrl", baseUrl + "images/vehicles/" + v.id + ".png", "fuelType", v.rent.get("fuelType"),
                    "fuelLevel", num(v.rent, "fuelLevel"), "transmission", v.rent.get("transmission"),
                    "airCondition", v.rent.get("airCondition"), "price", v.rent.get("price")));
        }
        Rental open = openRental(me.id);
        return m("rentalActivity", open == null ? null : rentalJson(open), "vehicles", list);
    }

    private Map<String, Object> block(Driver me, Vehicle v) {
        requireRent(me);
        if (openRental(me.id) != null) throw new ApiError(409, "RENTAL_ALREADY_OPEN", "The driver already has an open rental");
        if (v.rent == null || rented(v) || (v.blockedBy != null && !v.blockedBy.equals(me.id)))
            throw new ApiError(409, "VEHICLE_NOT_AVAILABLE", "Vehicle " + v.plate + " is not available for rent");
        vehicles.values().forEach(o -> { if (me.id.equals(o.blockedBy)) o.blockedBy = null; });
        v.blockedBy = me.id;
        return m("vehicleId", v.id);
    }

    private Map<String, Object> startRental(Driver me) {
        requireRent(me);
        if (openRental(me.id) != null) throw new ApiError(409, "RENTAL_ALREADY_OPEN", "The driver already has an open rental");
        Vehicle v = vehicles.values().stream().filter(o -> me.id.equals(o.blockedBy)).findFirst()
                .orElseThrow(() -> new ApiError(409, "NO_BLOCKED_VEHICLE", "Block a vehicle before starting a rental"));
        v.blockedBy = null;
        Rental r = new Rental();
        r.id = id("R"); r.driverId = me.id; r.vehicleId = v.id; r.status = "OPEN";
        r.pickupAt = Instant.now().truncatedTo(ChronoUnit.SECONDS);
        r.returnAt = r.pickupAt.plus(Duration.ofHours(num(v.rent, "rentalHours")));
        rentals.put(r.id, r);
        return rentalJson(r);
    }

    interface Command { Object run() throws IOException; }

    /** Lock and unlock carry X-Command-Id; a repeated id gets the first answer again without acting twice. */
    private Object command(HttpExchange ex, Command action) throws IOException {
        String id = ex.getRequestHeaders().getFirst("X-Command-Id");
        if (id == null || id.isBlank()) throw new ApiError(400, "COMMAND_ID_MISSING", "X-Command-Id header required");
        commandIds.add(id);
        if (commands.containsKey(id)) return commands.get(id);
        if (telematicsTimeouts > 0) { telematicsTimeouts--; throw new ApiError(504, "TELEMATICS_TIMEOUT", "The vehicle did not answer in time"); }
        Object answer = action.run();
        commands.put(id, answer);
        return answer;
    }

    private Map<String, Object> lockCommand(Driver me, String vehicleId, String lock) {
        requireRent(me);
        Rental r = openRental(me.id);
        if (r == null) throw new ApiError(409, "NO_OPEN_RENTAL", "The driver has no open rental");
        if (vehicleId != null && !vehicle(vehicleId).id.equals(r.vehicleId)) throw new ApiError(409, "VEHICLE_NOT_IN_RENTAL", "Vehicle is not in the driver's rental");
        vehicles.get(r.vehicleId).lock = lock;
        return rentalJson(r);
    }

    private Map<String, Object> endRental(Driver me) {
        requireRent(me);
        Rental r = openRental(me.id);
        if (r == null) throw new ApiError(409, "NO_OPEN_RENTAL", "The driver has no open rental");
        if (!"LOCKED".equals(vehicles.get(r.vehicleId).lock)) throw new ApiError(409, "VEHICLE_NOT_LOCKED", "Lock the vehicle before ending the rental");
        r.status = "CLOSED";
        r.returnAt = Instant.now().truncatedTo(ChronoUnit.SECONDS);
        return rentalJson(r);
    }

    private Map<String, Object> rentalJson(Rental r) {
        Vehicle v = vehicles.get(r.vehicleId);
        Object branch = num(v.rent, "branchId"), tz = v.rent.get("timezone");
        return m("id", r.id, "pickupData", m("id", branch, "dateTime", DATE.format(r.pickupAt), "timezone", tz),
                "returnData", m("id", branch, "dateTime", DATE.format(r.returnAt), "timezone", tz),
                "vehicle", vehicleJson(v), "status", r.status);
    }

    // ---------------------------------------------------------------- damages

    private List<Object> damageCases(String vehicleId) {
        List<Object> list = new ArrayList<>();
        for (DamageCase c : cases.values()) if (c.finished && c.vehicleId.equals(vehicleId)) list.add(m("id", c.id, "damages", c.damages));
        return list;
    }

    private Map<String, Object> openCase(Driver me, Vehicle v) {
        DamageCase c = new DamageCase();
        c.id = id("DC"); c.vehicleId = v.id; c.driverId = me.id;
        cases.put(c.id, c);
        return m("damageCaseId", c.id);
    }

    private DamageCase myOpenCase(Driver me, String id) {
        DamageCase c = cases.get(id);
        if (c == null || !me.id.equals(c.driverId)) throw new ApiError(404, "DAMAGE_CASE_NOT_FOUND", "No damage case " + id);
        if (c.finished) throw new ApiError(409, "DAMAGE_CASE_FINISHED", "Damage case " + id + " is already finished");
        return c;
    }

    private Map<String, Object> uploadPhoto(HttpExchange ex, byte[] body) {
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int b = ct.indexOf("boundary=");
        if (b < 0) throw new ApiError(400, "MULTIPART_REQUIRED", "multipart/form-data with a part 'file' expected");
        String boundary = "--" + ct.substring(b + 9).split(";")[0].replace("\"", "").trim();
        String s = new String(body, StandardCharsets.ISO_8859_1); // one char per byte, so bytes survive
        for (int i = s.indexOf(boundary); i >= 0; ) {
            int next = s.indexOf("\r\n" + boundary, i + boundary.length());
            if (next < 0) break;
            String part = s.substring(i + boundary.length() + 2, next);
            int h = part.indexOf("\r\n\r\n");
            if (h >= 0 && Pattern.compile("(?i)content-disposition:[^\r\n]*\\bname=\"file\"").matcher(part.substring(0, h)).find()) {
                byte[] bytes = part.substring(h + 4).getBytes(StandardCharsets.ISO_8859_1);
                if (bytes.length == 0) throw new ApiError(400, "EMPTY_FILE", "The part 'file' is empty");
                String id = id("P");
                photos.put(id, bytes);
                return m("id", id);
            }
            i = next + 2;
        }
        throw new ApiError(400, "FILE_PART_MISSING", "No multipart part named 'file'");
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> addDamage(Driver me, Map<String, Object> b) {
        DamageCase c = myOpenCase(me, str(b, "damageCaseId"));
        if (!(b.get("coordinates") instanceof Map)) throw new ApiError(400, "INVALID_COORDINATES", "coordinates required");
        Map<String, Object> co = (Map<String, Object>) b.get("coordinates");
        String projection = str(co, "projection");
        int segment = num(co, "segmentNumber");
        if (!PROJECTIONS.contains(projection) || segment < 1 || segment > 9) throw new ApiError(400, "INVALID_COORDINATES", "Unknown projection or segment out of 1..9");
        List<Object> list = new ArrayList<>();
        for (Object o : (List<Object>) b.getOrDefault("photos", List.of())) {
            Map<String, Object> p = (Map<String, Object>) o;
            if (!photos.containsKey(str(p, "id"))) throw new ApiError(400, "PHOTO_NOT_FOUND", "No uploaded photo " + p.get("id"));
            list.add(photoJson(str(p, "id"), str(p, "photoType")));
        }
        String damageId = id("DM");
        c.damages.add(damageJson(damageId, projection, segment, num(co, "x"), num(co, "y"), list));
        return m("damageId", damageId);
    }

    private Map<String, Object> removeDamage(Driver me, String caseId, String damageId) {
        DamageCase c = myOpenCase(me, caseId);
        if (!c.damages.removeIf(d -> damageId.equals(d.get("id")))) throw new ApiError(404, "DAMAGE_NOT_FOUND", "No damage " + damageId + " in case " + caseId);
        return m("damageCaseId", caseId, "damageId", damageId);
    }

    private Map<String, Object> finishCase(Driver me, String caseId) {
        myOpenCase(me, caseId).finished = true;
        return m("damageCaseId", caseId);
    }

    private Map<String, Object> damageJson(String id, String projection, int segment, int x, int y, List<Object> photoList) {
        return m("id", id, "coordinate", m("id", "CO-" + id, "projection", projection, "segmentNumber", segment, "x", x, "y", y), "photos", photoList);
    }

    private Map<String, Object> photoJson(String id, String type) {
        return m("id", id, "type", type, "url", baseUrl + "damage/photo/" + id);
    }

    // ---------------------------------------------------------------- helpers

    private String id(String prefix) { return prefix + "-" + nextId++; }

    private static Map<String, Object> error(String code, String message, boolean retriable) {
        return m("errorCode", code, "message", message, "retriable", retriable);
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> body(byte[] body) throws IOException {
        Object o = body.length == 0 ? null : json.fromJson(new String(body, StandardCharsets.UTF_8));
        if (!(o instanceof Map)) throw new ApiError(400, "INVALID_BODY", "A JSON object body is required");
        return (Map<String, Object>) o;
    }

    private static String str(Map<String, Object> m, String key) {
        if (!(m.get(key) instanceof String) || ((String) m.get(key)).isEmpty()) throw new ApiError(400, "INVALID_BODY", "'" + key + "' required");
        return (String) m.get(key);
    }

    private static int num(Map<String, Object> m, String key) {
        if (!(m.get(key) instanceof Number)) throw new ApiError(400, "INVALID_BODY", "number '" + key + "' required");
        return ((Number) m.get(key)).intValue();
    }

    private static String query(HttpExchange ex, String name) {
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            if (URLDecoder.decode(kv[0], StandardCharsets.UTF_8).equals(name) && kv.length == 2 && !kv[1].isEmpty())
                return URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
        }
        throw new ApiError(400, "INVALID_QUERY", "Query parameter '" + name + "' required");
    }
}
