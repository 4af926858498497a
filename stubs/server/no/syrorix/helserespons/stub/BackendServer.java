/*
 * Serves the app's REST calls from in-memory seed data. dispatch takes the first route whose
 * pattern matches both path and method (404 for an unknown path, 405 for a known path with another
 * method), checks Basic credentials for routes marked auth, and hands a Call to its handler.
 * Handling and JSON conversion run under the server's lock, shared with the synchronized test
 * methods, so model, codes, orders and nextId change one call at a time. An HttpError answers with
 * its status and plain text, and any other runtime exception with 500. registeruser keeps a
 * pending four-digit code that validatepin exchanges for a bound device and new security hash.
 */
package no.syrorix.helserespons.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import no.syrorix.helserespons.stub.Model.*;

/**
 * Stand-in for the Helserespons backend, which can't be had here: a small in-memory server (the
 * JDK's HttpServer and Gson) on 127.0.0.1 that does the work of every REST call the app makes
 * (shared/rest-contract.md) under {@link #ROOT}, starting from the seed data in seed.json.
 * The SMS that carries the registration code is not sent: the code is printed and kept for
 * {@link #lastSmsCode}. Calls other than the public ones (offices, doctors, device check,
 * registration, term keys) need Basic authentication "phone--deviceId" : security hash.
 * Errors answer with a plain-text message, e.g. 400 "TERMS_CHANGED".
 */
public final class BackendServer {

    public static final String ROOT = "/app/rest";
    /** The seed file, relative to the project directory, unless the property "helserespons.stub.seed" names one. */
    public static final String SEED = "stubs/server/seed.json";

    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");
    private static final DateTimeFormatter SLOT_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter BIRTH_DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    private static final DateTimeFormatter EXPIRY = DateTimeFormatter.ofPattern("MM/yyyy");
    private static final String JSON = "application/json; charset=UTF-8";

    /**
     * An order as received by POST /order: the user's number, the form fields in the order sent
     * (codewordId, orderusername, ordertype, ...) and the id of the message it was answered with.
     */
    public record Order(String mobileNumber, Map<String, String> fields, int messageId) {
    }

    private static final class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private record Html(String text) {
    }

    /** One request as the handlers see it: path groups, query, form body and the caller. */
    private record Call(List<String> path, Map<String, String> query, Map<String, String> form, User user) {
        String form(String name) {
            String value = form.get(name);
            if (value == null || value.trim().isEmpty()) throw new HttpError(400, "MISSING_FIELD " + name);
            return value.trim();
        }

        String query(String name) {
            String value = query.get(name);
            if (value == null || value.trim().isEmpty()) throw new HttpError(400, "MISSING_PARAMETER " + name);
            return value.trim();
        }
    }

    private interface Handler {
        Object handle(Call call);
    }

    private record Route(String method, Pattern path, boolean auth, Handler handler) {
    }

    private final Model model;
    private final Gson gson;
    private final ZoneId zone = ZoneId.systemDefault();
    private final SecureRandom random = new SecureRandom();
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private int nextId = 1;
    private HttpServer server;
    private ExecutorService executor;

    /** Loads the seed from the property "helserespons.stub.seed", {@link #SEED} or the class path ("/seed.json"). */
    public BackendServer() throws IOException {
        this(defaultSeed());
    }

    public BackendServer(Path seedFile) throws IOException {
        this(Files.readString(seedFile, StandardCharsets.UTF_8));
    }

    private BackendServer(String seedJson) {
        gson = new GsonBuilder().disableHtmlEscaping()
                .registerTypeAdapter(OffsetDateTime.class,
                        (JsonSerializer<OffsetDateTime>) (date, type, context) -> new JsonPrimitive(ISO.format(date)))
                .create();
        model = Model.load(seedJson, gson, ZonedDateTime.now(zone));
        routes();
    }

    private static String defaultSeed() throws IOException {
        Path path = Paths.get(System.getProperty("helserespons.stub.seed", SEED));
        if (Files.exists(path)) return Files.readString(path, StandardCharsets.UTF_8);
        try (InputStream in = BackendServer.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IOException("Seed not found: " + path.toAbsolutePath());
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    // ---- Life cycle ----

    /** Starts on a free loopback port. */
    public BackendServer start() throws IOException {
        return start(0);
    }

    public BackendServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(ROOT, this::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** E.g. "http://127.0.0.1:40123/app/rest", the value for the app's API base URL. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + ROOT;
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
        server = null;
        executor = null;
    }

    /** Starts the stand-in: optional arguments port (default a free one) and seed file. */
    public static void main(String[] args) throws IOException {
        BackendServer backend = args.length > 1 ? new BackendServer(Paths.get(args[1])) : new BackendServer();
        backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend stand-in at " + backend.baseUrl());
    }

    // ---- Calls for tests and the start ----

    /** The code last sent "by SMS" to the number, or null. */
    public synchronized String lastSmsCode(String mobileNumber) {
        return smsCodes.get(mobileNumber);
    }

    /**
     * Registers the number on the device as a completed SMS check would, with the current version of
     * every term accepted; returns the security hash.
     */
    public synchronized String registerDevice(String mobileNumber, String deviceId) {
        Map<String, Integer> terms = new HashMap<>();
        for (String key : model.terms.keySet()) terms.put(key, null);
        return register(mobileNumber, deviceId, terms).securityHash;
    }

    public synchronized boolean isRegistered(String mobileNumber) {
        return model.users.containsKey(mobileNumber);
    }

    public synchronized List<Order> receivedOrders() {
        return new ArrayList<>(orders);
    }

    public synchronized Set<Integer> retrievedMessageIds(String mobileNumber) {
        return new TreeSet<>(user(mobileNumber).retrieved);
    }

    /** The push tokens the user's app has sent, oldest first. */
    public synchronized List<String> pushTokens(String mobileNumber) {
        return new ArrayList<>(user(mobileNumber).pushTokens);
    }

    /** Adds a message for the user, sent now; type is a MessageType number (3 = ANSWER). Returns its id. */
    public synchronized int addMessage(String mobileNumber, int type, String sentBy, String text) {
        return message(user(mobileNumber), type, sentBy, text).id;
    }

    /** Publishes a new version of a term key; returns the new version. */
    public synchronized int bumpTermVersion(String termsKey) {
        TermKey key = model.terms.get(termsKey);
        if (key == null) throw new IllegalArgumentException("Unknown terms key " + termsKey);
        return ++key.version;
    }

    /** The version of the term the user has accepted, or null. */
    public synchronized Integer acceptedTermVersion(String mobileNumber, String termsKey) {
        return user(mobileNumber).acceptedTerms.get(termsKey);
    }

    /** Stores a card for the user, as the payment terminal would (expiry "MM/yyyy"); returns its id. */
    public synchronized int registerCard(String mobileNumber, String mask, String expiry) {
        YearMonth month = YearMonth.parse(expiry, EXPIRY);
        Card card = new Card();
        card.userCreditcardId = nextId++;
        card.mask = mask;
        card.expiry = expiry;
        card.expired = month.isBefore(YearMonth.now(zone));
        card.expiresnextmonth = month.equals(YearMonth.now(zone));
        user(mobileNumber).card = card;
        return card.userCreditcardId;
    }

    /** The centre confirms a booking. */
    public synchronized void confirmAppointment(int bookingRequestId) {
        appointment(bookingRequestId).confirmtime = now();
    }

    private User user(String mobileNumber) {
        User user = model.users.get(mobileNumber);
        if (user == null) throw new IllegalArgumentException("Not registered: " + mobileNumber);
        return user;
    }

    private Appointment appointment(int id) {
        for (Appointment a : model.appointments) {
            if (a.appointmentBookingRequestId == id) return a;
        }
        throw new IllegalArgumentException("No appointment " + id);
    }

    // ---- HTTP ----

    private void routes() {
        route("GET", "/offices", false, c -> model.centres);
        route("GET", "/office/(-?\\d{1,9})", false, c -> centre(c.path.get(0)));
        route("GET", "/office/(-?\\d{1,9})/doctor", false, c -> model.doctors.get(centre(c.path.get(0)).get("codewordId").getAsInt()));
        route("GET", "/device/?", false, this::device);
        route("POST", "/user/registeruser", false, this::registerUser);
        route("POST", "/user/validatepin", false, this::validatePin);
        route("GET", "/terms/keys", false, c -> model.terms.values());
        route("GET", "/terms/keys/changes", true, c -> changedTerms(c.user));
        route("POST", "/terms", true, this::postTerm);
        route("GET", "/user", true, c -> userResponse(c.user.id, c.user.phone, false));
        route("DELETE", "/user", true, this::deleteUser);
        route("POST", "/user/setpushtoken", true, this::setPushToken);
        route("GET", "/message", true, this::messages);
        route("POST", "/message/(\\d{1,9})/retrieved", true, this::retrieved);
        route("POST", "/order", true, this::order);
        route("GET", "/codeword/([^/]+)/appointmentbooks/?", true,
                c -> model.books.get(centre(c.path.get(0)).get("codewordId").getAsInt()));
        route("GET", "/codeword/([^/]+)/appointmentbooks/([^/]+)/slots/?", true, this::slots);
        route("POST", "/codeword/([^/]+)/appointmentbooks/([^/]+)/slots/([^/]+)/booking", true, this::book);
        route("GET", "/myappointments", true, this::myAppointments);
        route("DELETE", "/myappointments/(\\d{1,9})", true, this::cancel);
        route("GET", "/payment", true, this::payment);
        route("DELETE", "/payment/(\\d{1,9})", true, this::deleteCard);
        route("GET", "/payment/setup", false, c -> new Html("<html><body><p>Card registration happens at the"
                + " payment terminal, which this stand-in does not include.</p></body></html>"));
    }

    private void route(String method, String path, boolean auth, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path), auth, handler));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath().substring(ROOT.length());
        int status = 200;
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            Object result;
            String json;
            synchronized (this) {
                result = dispatch(exchange, method, path, new String(body, StandardCharsets.UTF_8));
                json = result == null || result instanceof Html ? null : gson.toJson(result);
            }
            if (result instanceof Html) {
                send(exchange, 200, "text/html; charset=UTF-8", ((Html) result).text());
            } else {
                send(exchange, 200, json == null ? null : JSON, json);
            }
        } catch (HttpError e) {
            status = e.status;
            if (status == 401) exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"helserespons\"");
            send(exchange, status, "text/plain; charset=UTF-8", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            send(exchange, status, "text/plain; charset=UTF-8", "INTERNAL_ERROR " + e);
        } finally {
            exchange.close();
            System.out.println("[backend] " + method + " " + ROOT + path + " -> " + status);
        }
    }

    private Object dispatch(HttpExchange exchange, String method, String path, String body) {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.path.matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(method)) continue;
            List<String> groups = new ArrayList<>();
            for (int i = 1; i <= m.groupCount(); i++) groups.add(decode(m.group(i), false));
            User user = route.auth ? authenticate(exchange.getRequestHeaders().getFirst("Authorization")) : null;
            return route.handler.handle(new Call(groups, parse(exchange.getRequestURI().getRawQuery(), false),
                    parse(body, true), user));
        }
        throw pathKnown ? new HttpError(405, "METHOD_NOT_ALLOWED") : new HttpError(404, "NOT_FOUND");
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        if (type != null) exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /**
     * A query string or an x-www-form-urlencoded body; a bare key has the value null. A '+' means
     * a space only in a form; in a path or query it stays a '+'.
     */
    private static Map<String, String> parse(String text, boolean form) {
        Map<String, String> values = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) return values;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? null : pair.substring(eq + 1);
            values.putIfAbsent(decode(key, form), value == null ? null : decode(value, form));
        }
        return values;
    }

    private static String decode(String text, boolean form) {
        return URLDecoder.decode(form ? text : text.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    /** The user of a header "Basic base64(phone--deviceId:securityHash)"; 401 otherwise. */
    private User authenticate(String header) {
        HttpError unauthorized = new HttpError(401, "UNAUTHORIZED");
        if (header == null || !header.regionMatches(true, 0, "Basic ", 0, 6)) throw unauthorized;
        String credentials;
        try {
            credentials = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw unauthorized;
        }
        int colon = credentials.indexOf(':');
        int dashes = credentials.indexOf("--");
        if (colon < 0 || dashes <= 0 || dashes > colon) throw unauthorized;
        User user = model.users.get(credentials.substring(0, dashes));
        String password = credentials.substring(colon + 1);
        if (user == null || !user.deviceId.equals(credentials.substring(dashes + 2, colon))
                || !MessageDigest.isEqual(user.securityHash.getBytes(StandardCharsets.UTF_8),
                password.getBytes(StandardCharsets.UTF_8))) {
            throw unauthorized;
        }
        return user;
    }

    private OffsetDateTime now() {
        return OffsetDateTime.now(zone).truncatedTo(ChronoUnit.SECONDS);
    }

    private JsonObject centre(String codeword) {
        JsonObject centre = model.centre(codeword);
        if (centre == null) throw new HttpError(404, "UNKNOWN_OFFICE");
        return centre;
    }

    private static boolean flag(JsonObject centre, String name) {
        return centre.has(name) && centre.get(name).getAsBoolean();
    }

    // ---- Registration and user ----

    private Object device(Call c) {
        User user = model.users.get(c.query("mobileNumber"));
        Map<String, Boolean> device = new HashMap<>();
        device.put("active", user != null && !user.deviceId.equals(c.query("deviceId")));
        return device;
    }

    private Object registerUser(Call c) {
        String phone = mobileNumber(c);
        String deviceId = c.form("device_id");
        Map<String, Integer> terms = new HashMap<>();
        String json = c.form.get("terms");
        if (json != null && !json.isEmpty()) {
            try {
                for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
                    JsonObject term = e.getAsJsonObject();
                    if (term.get("accepted").getAsBoolean()) {
                        terms.put(term.get("termsKey").getAsString(),
                                term.has("version") ? term.get("version").getAsInt() : null);
                    }
                }
            } catch (RuntimeException e) {
                throw new HttpError(400, "INVALID_TERMS");
            }
        }
        String code = String.format("%04d", random.nextInt(10000));
        model.pending.put(phone, new Pending(deviceId, code, terms));
        smsCodes.put(phone, code);
        System.out.println("[backend] SMS to " + phone + ": your Helserespons code is " + code);
        User user = model.users.get(phone);
        return userResponse(user != null ? user.id : null, phone, true);
    }

    private Object validatePin(Call c) {
        String phone = mobileNumber(c);
        Pending pending = model.pending.get(phone);
        if (pending == null) throw new HttpError(400, "NO_PIN_REQUESTED");
        if (!pending.deviceId().equals(c.form("device_id")) || !pending.code().equals(c.form("pin"))) {
            throw new HttpError(400, "INVALID_PIN");
        }
        model.pending.remove(phone);
        Map<String, String> response = new HashMap<>();
        response.put("security_hash", register(phone, pending.deviceId(), pending.terms()).securityHash);
        return response;
    }

    private static String mobileNumber(Call c) {
        String phone = c.form("mobile_number");
        if (!phone.matches("\\+?\\d{5,15}")) throw new HttpError(400, "INVALID_MOBILE_NUMBER");
        return phone;
    }

    /** Binds the number to the device with a new security hash; the user's data stay if it was known. */
    private User register(String phone, String deviceId, Map<String, Integer> acceptedTerms) {
        User user = model.users.computeIfAbsent(phone, p -> new User(Integer.toString(nextId++), p));
        user.deviceId = deviceId;
        byte[] hash = new byte[24];
        random.nextBytes(hash);
        user.securityHash = HexFormat.of().formatHex(hash);
        for (Map.Entry<String, Integer> term : acceptedTerms.entrySet()) {
            TermKey key = model.terms.get(term.getKey());
            if (key == null) continue;
            user.acceptedTerms.put(key.termsKey, term.getValue() != null ? term.getValue() : key.version);
        }
        return user;
    }

    private static Map<String, Object> userResponse(String id, String phone, boolean needsPin) {
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("id", id);
        response.put("needs_pin", needsPin);
        response.put("mobileNumber", phone);
        response.put("mobileCc", "47");
        return response;
    }

    private Object deleteUser(Call c) {
        model.users.remove(c.user.phone);
        model.pending.remove(c.user.phone);
        return null;
    }

    private Object setPushToken(Call c) {
        c.user.pushTokens.add(c.form("push_token"));
        return null;
    }

    // ---- Terms ----

    /** The required term keys whose accepted version is older than the current one. */
    private List<TermKey> changedTerms(User user) {
        List<TermKey> changed = new ArrayList<>();
        for (TermKey key : model.terms.values()) {
            Integer accepted = user.acceptedTerms.get(key.termsKey);
            if (key.required && (accepted == null || accepted < key.version)) changed.add(key);
        }
        return changed;
    }

    private Object postTerm(Call c) {
        TermKey key = model.terms.get(c.form("termsKey"));
        if (key == null) throw new HttpError(400, "UNKNOWN_TERMS_KEY");
        int version;
        try {
            version = Integer.parseInt(c.form("version"));
        } catch (NumberFormatException e) {
            throw new HttpError(400, "INVALID_VERSION");
        }
        if (Boolean.parseBoolean(c.form("accepted"))) {
            c.user.acceptedTerms.put(key.termsKey, version);
        } else {
            c.user.acceptedTerms.remove(key.termsKey);
        }
        return null;
    }

    private void requireCurrentTerms(User user) {
        if (!changedTerms(user).isEmpty()) throw new HttpError(400, "TERMS_CHANGED");
    }

    // ---- Messages and orders ----

    private Msg message(User user, int type, String sentBy, String text) {
        Msg msg = new Msg();
        msg.id = nextId++;
        msg.sentAt = now().toEpochSecond();
        msg.message = text;
        msg.sentBy = sentBy;
        msg.type = Integer.toString(type);
        user.messages.add(msg);
        return msg;
    }

    /** The user's messages sent after "latest" (epoch seconds), and the one named by push_message_id. */
    private Object messages(Call c) {
        long latest;
        int pushId;
        try {
            String l = c.query.get("latest");
            latest = l == null || l.isEmpty() ? 0 : Long.parseLong(l.trim());
            String p = c.query.get("push_message_id");
            pushId = p == null || p.isEmpty() ? -1 : Integer.parseInt(p.trim());
        } catch (NumberFormatException e) {
            throw new HttpError(400, "INVALID_PARAMETER");
        }
        List<Msg> result = new ArrayList<>();
        for (Msg msg : c.user.messages) {
            if (msg.sentAt > latest || msg.id == pushId) result.add(msg);
        }
        result.sort(Comparator.comparingLong((Msg m) -> m.sentAt).thenComparingInt(m -> m.id));
        return result;
    }

    private Object retrieved(Call c) {
        int id = Integer.parseInt(c.path.get(0));
        if (c.user.messages.stream().noneMatch(m -> m.id == id)) throw new HttpError(404, "UNKNOWN_MESSAGE");
        c.user.retrieved.add(id);
        return null;
    }

    /** Stores the order and answers with it as the user's sent message (type 0). */
    private Object order(Call c) {
        requireCurrentTerms(c.user);
        String codewordId = c.form("codewordId");
        JsonObject centre = codewordId.matches("-?\\d{1,9}") ? model.centre(Integer.parseInt(codewordId)) : null;
        if (centre == null) throw new HttpError(400, "UNKNOWN_OFFICE");
        if (!flag(centre, "enabled")) throw new HttpError(400, "OFFICE_DISABLED");
        String type = c.form("ordertype");
        String label;
        String text;
        switch (type) {
            case "1":
                label = flag(centre, "hasOther") ? "Other" : null;
                text = c.form.getOrDefault("comment", "");
                break;
            case "2":
                label = flag(centre, "hasAppointment") ? "Appointment request" : null;
                text = c.form.getOrDefault("comment", "");
                break;
            case "3":
                label = flag(centre, "hasPrescription") ? "Prescription" : null;
                text = c.form("medication") + (c.form.get("message") == null || c.form.get("message").isBlank()
                        ? "" : "\n" + c.form.get("message"));
                break;
            default:
                label = null;
                text = null;
        }
        if (label == null) throw new HttpError(400, "ORDER_TYPE_NOT_SUPPORTED");
        String person = c.form("orderusername");
        try {
            LocalDate.parse(c.form("birthdate"), BIRTH_DATE);
        } catch (DateTimeParseException e) {
            throw new HttpError(400, "INVALID_BIRTHDATE");
        }
        String doctor = c.form.get("doctor");
        String content = label + " for " + person + " (" + c.form.get("birthdate") + ")"
                + (doctor != null && !doctor.isBlank() ? ", doctor " + doctor : "") + ":\n" + (text == null ? "" : text);
        Msg msg = message(c.user, 0, person, content);
        orders.add(new Order(c.user.phone, new LinkedHashMap<>(c.form), msg.id));
        System.out.println("[backend] order from " + c.user.phone + " to " + centre.get("name").getAsString() + ": " + c.form);
        return msg;
    }

    // ---- Appointment books and bookings ----

    private Book appointmentBook(Call c) {
        JsonObject centre = centre(c.path.get(0));
        for (Book book : model.books.get(centre.get("codewordId").getAsInt())) {
            if (book.externalId.equals(c.path.get(1))) return book;
        }
        throw new HttpError(404, "UNKNOWN_APPOINTMENT_BOOK");
    }

    /** The book's slots that start within [starttime, endtime] ("yyyy-MM-dd HH:mm", server time), in time order. */
    private Object slots(Call c) {
        Book book = appointmentBook(c);
        OffsetDateTime from = slotTime(c.query.get("starttime"));
        OffsetDateTime to = slotTime(c.query.get("endtime"));
        List<Slot> result = new ArrayList<>();
        for (Slot slot : model.slots.values()) {
            if (slot.bookExternalId.equals(book.externalId) && slot.centreId == Integer.parseInt(book.codewordId)
                    && (from == null || !slot.starttime.isBefore(from)) && (to == null || !slot.starttime.isAfter(to))) {
                result.add(slot);
            }
        }
        result.sort(Comparator.comparing(s -> s.starttime));
        return result;
    }

    private OffsetDateTime slotTime(String text) {
        if (text == null || text.isBlank()) return null;
        try {
            return LocalDateTime.parse(text.trim().replace('+', ' '), SLOT_TIME).atZone(zone).toOffsetDateTime();
        } catch (DateTimeParseException e) {
            throw new HttpError(400, "INVALID_TIME " + text);
        }
    }

    /** Takes the slot for the person (ssn, firstName, lastName, message); answers with the slot. */
    private Object book(Call c) {
        requireCurrentTerms(c.user);
        Book book = appointmentBook(c);
        Slot slot = model.slots.get(c.path.get(2));
        if (slot == null || !slot.bookExternalId.equals(book.externalId)
                || slot.centreId != Integer.parseInt(book.codewordId)) {
            throw new HttpError(404, "UNKNOWN_SLOT");
        }
        String ssn = c.form("ssn");
        if (!slot.bookable(now())) throw new HttpError(409, "SLOT_NOT_AVAILABLE");
        slot.status = "UNAVAILABLE";
        Appointment a = new Appointment();
        a.appointmentBookingRequestId = nextId++;
        a.externalId = Integer.parseInt(book.externalId);
        a.appointmentBookingSlotId = Integer.parseInt(slot.appointmentBookingSlotId);
        a.starttime = slot.starttime;
        a.endtime = slot.endtime;
        a.codewordId = slot.centreId;
        a.companyname = model.centre(slot.centreId).get("name").getAsString();
        a.owner = c.user.phone;
        a.ssn = ssn;
        a.firstName = c.form.get("firstName");
        a.lastName = c.form.get("lastName");
        a.message = c.form.get("message");
        model.appointments.add(a);
        return slot;
    }

    /** One AppointmentListResponse per ssn asked for, with the user's bookings for that ssn. */
    private Object myAppointments(Call c) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (String ssn : c.query("ssn").split(",")) {
            if (ssn.trim().isEmpty()) continue;
            List<Appointment> list = new ArrayList<>();
            for (Appointment a : model.appointments) {
                if (a.owner.equals(c.user.phone) && a.ssn.equals(ssn.trim())) list.add(a);
            }
            list.sort(Comparator.comparing(a -> a.starttime));
            Map<String, Object> response = new LinkedHashMap<>();
            response.put("ssn", ssn.trim());
            response.put("appointments", list);
            result.add(response);
        }
        return result;
    }

    private Object cancel(Call c) {
        int id = Integer.parseInt(c.path.get(0));
        String ssn = c.query("ssn");
        for (Appointment a : model.appointments) {
            if (a.appointmentBookingRequestId == id && a.owner.equals(c.user.phone) && a.ssn.equals(ssn)) {
                if (a.userCancellationTime == null && a.rejecttime == null) {
                    a.userCancellationTime = now();
                    Slot slot = model.slots.get(Integer.toString(a.appointmentBookingSlotId));
                    if (slot != null) slot.status = slot.freeStatus;
                }
                return null;
            }
        }
        throw new HttpError(404, "UNKNOWN_APPOINTMENT");
    }

    // ---- Payment ----

    private Object payment(Call c) {
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("creditcard", c.user.card);
        response.put("recursetup_url", baseUrl() + "/payment/setup?cc=<cc>&number=<number>&locale=<locale>");
        return response;
    }

    private Object deleteCard(Call c) {
        if (c.user.card == null || c.user.card.userCreditcardId != Integer.parseInt(c.path.get(0))) {
            throw new HttpError(404, "UNKNOWN_CARD");
        }
        c.user.card = null;
        return null;
    }
}
