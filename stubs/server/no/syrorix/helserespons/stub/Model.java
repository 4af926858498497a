package no.syrorix.helserespons.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The in-memory data of the backend stand-in: the records it serves (their fields carry the JSON
 * names of the REST contract; transient fields are the server's own) and the loading of the seed
 * file. Not thread-safe; BackendServer guards it with one lock.
 */
final class Model {

    static final class Doctor {
        int id;
        String name;
    }

    static final class Book {
        String appointmentBookId;
        String codewordId;
        String name;
        String externalId;
    }

    static final class Slot {
        OffsetDateTime starttime;
        OffsetDateTime endtime;
        String appointmentBookingSlotId;
        String status;
        OffsetDateTime availableFromTime;
        String codeword;
        transient int centreId;
        transient String bookExternalId;
        /** Status to return to when a booking of this slot is cancelled. */
        transient String freeStatus;

        /** AVAILABLE, or TSD once availableFromTime has passed; never a slot that has begun. */
        boolean bookable(OffsetDateTime now) {
            return starttime.isAfter(now) && ("AVAILABLE".equals(status)
                    || ("TSD".equals(status) && availableFromTime != null && !availableFromTime.isAfter(now)));
        }
    }

    /** A booking, as AppointmentItem in /myappointments. */
    static final class Appointment {
        int appointmentBookingRequestId;
        OffsetDateTime userCancellationTime;
        int externalId;
        OffsetDateTime rejecttime;
        OffsetDateTime confirmtime;
        int appointmentBookingSlotId;
        OffsetDateTime starttime;
        OffsetDateTime endtime;
        int codewordId;
        String companyname;
        transient String owner;
        transient String ssn;
        transient String firstName;
        transient String lastName;
        transient String message;
    }

    static final class Msg {
        int id;
        int answerMessageId;
        /** Epoch seconds. */
        long sentAt;
        String message;
        String sentBy;
        /** MessageType number as a string, "0".."12". */
        String type;
    }

    static final class TermKey {
        String termsKey;
        String text;
        String description;
        String link;
        String acceptanceText;
        boolean required;
        int version;
    }

    static final class Card {
        int userCreditcardId;
        boolean expiresnextmonth;
        boolean expired;
        String mask;
        String expiry;
    }

    /** A registered phone number with its one device. */
    static final class User {
        final String id;
        final String phone;
        String deviceId;
        String securityHash;
        final Map<String, Integer> acceptedTerms = new HashMap<>();
        final List<Msg> messages = new ArrayList<>();
        final Set<Integer> retrieved = new HashSet<>();
        final List<String> pushTokens = new ArrayList<>();
        Card card;

        User(String id, String phone) {
            this.id = id;
            this.phone = phone;
        }
    }

    /** A registration waiting for its SMS code; terms: the accepted ones, key to version (null = current). */
    record Pending(String deviceId, String code, Map<String, Integer> terms) {
    }

    /** MedicalCentre JSON objects, as in the seed minus its "doctors" and "books". */
    final List<JsonObject> centres = new ArrayList<>();
    final Map<Integer, List<Doctor>> doctors = new HashMap<>();
    final Map<Integer, List<Book>> books = new HashMap<>();
    final Map<String, Slot> slots = new LinkedHashMap<>();
    final Map<String, TermKey> terms = new LinkedHashMap<>();
    final Map<String, User> users = new HashMap<>();
    final Map<String, Pending> pending = new HashMap<>();
    final List<Appointment> appointments = new ArrayList<>();

    JsonObject centre(int codewordId) {
        for (JsonObject c : centres) {
            if (c.get("codewordId").getAsInt() == codewordId) return c;
        }
        return null;
    }

    /** A centre by its codeword id ("101") or its code ("SENTRUM"). */
    JsonObject centre(String codeword) {
        if (codeword.matches("-?\\d{1,9}")) return centre(Integer.parseInt(codeword));
        for (JsonObject c : centres) {
            if (c.has("code") && codeword.equalsIgnoreCase(c.get("code").getAsString())) return c;
        }
        return null;
    }

    /**
     * Reads the seed: centres with their doctors and books, and term keys. Each book's slots are
     * made from its "schedule" (weekdays 1 = Monday .. 7, "from"/"to" "HH:mm", "minutes" per slot,
     * "days" ahead of today, every "busyEvery"-th slot taken) and its "tsd" entries (a slot
     * "dayOffset" days ahead at "time", bookable "availableInHours" hours from now), all in the
     * time zone of now, so that they lie in the coming weeks whatever the date.
     */
    static Model load(String json, Gson gson, ZonedDateTime now) {
        Model m = new Model();
        JsonObject seed = JsonParser.parseString(json).getAsJsonObject();
        int slotId = 1000;
        for (JsonElement e : seed.getAsJsonArray("centres")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            int id = c.get("codewordId").getAsInt();
            List<Doctor> doctors = new ArrayList<>();
            if (c.has("doctors")) {
                for (JsonElement d : c.remove("doctors").getAsJsonArray()) doctors.add(gson.fromJson(d, Doctor.class));
            }
            List<Book> books = new ArrayList<>();
            if (c.has("books")) {
                for (JsonElement b : c.remove("books").getAsJsonArray()) {
                    JsonObject bo = b.getAsJsonObject();
                    Book book = new Book();
                    book.appointmentBookId = bo.get("appointmentBookId").getAsString();
                    book.codewordId = Integer.toString(id);
                    book.name = bo.get("name").getAsString();
                    book.externalId = bo.get("externalId").getAsString();
                    books.add(book);
                    String code = c.get("code").getAsString();
                    slotId = schedule(m, bo, id, code, book.externalId, now, slotId);
                }
            }
            m.centres.add(c);
            m.doctors.put(id, doctors);
            m.books.put(id, books);
        }
        for (JsonElement t : seed.getAsJsonArray("termKeys")) {
            TermKey key = gson.fromJson(t, TermKey.class);
            m.terms.put(key.termsKey, key);
        }
        return m;
    }

    private static int schedule(Model m, JsonObject book, int centreId, String code, String externalId,
                                ZonedDateTime now, int slotId) {
        ZoneId zone = now.getZone();
        if (book.has("schedule")) {
            JsonObject s = book.getAsJsonObject("schedule");
            Set<Integer> weekdays = new HashSet<>();
            for (JsonElement d : s.getAsJsonArray("weekdays")) weekdays.add(d.getAsInt());
            int from = minutes(s.get("from").getAsString());
            int to = minutes(s.get("to").getAsString());
            int length = s.get("minutes").getAsInt();
            int busyEvery = s.has("busyEvery") ? s.get("busyEvery").getAsInt() : 0;
            int n = 0;
            for (int day = 0; day <= s.get("days").getAsInt(); day++) {
                LocalDate date = now.toLocalDate().plusDays(day);
                if (!weekdays.contains(date.getDayOfWeek().getValue())) continue;
                for (int t = from; t + length <= to; t += length) {
                    ZonedDateTime start = date.atStartOfDay(zone).plusMinutes(t);
                    if (!start.isAfter(now)) continue;
                    n++;
                    String status = busyEvery > 0 && n % busyEvery == 0 ? "UNAVAILABLE" : "AVAILABLE";
                    add(m, slotId++, centreId, code, externalId, start, length, status, null);
                }
            }
        }
        if (book.has("tsd")) {
            for (JsonElement e : book.getAsJsonArray("tsd")) {
                JsonObject t = e.getAsJsonObject();
                ZonedDateTime start = now.toLocalDate().plusDays(t.get("dayOffset").getAsInt()).atStartOfDay(zone)
                        .plusMinutes(minutes(t.get("time").getAsString()));
                int length = t.has("minutes") ? t.get("minutes").getAsInt() : 20;
                ZonedDateTime from = now.plusHours(t.get("availableInHours").getAsLong()).withSecond(0).withNano(0);
                add(m, slotId++, centreId, code, externalId, start, length, "TSD", from.toOffsetDateTime());
            }
        }
        return slotId;
    }

    private static void add(Model m, int id, int centreId, String code, String externalId, ZonedDateTime start,
                            int length, String status, OffsetDateTime availableFrom) {
        Slot slot = new Slot();
        slot.appointmentBookingSlotId = Integer.toString(id);
        slot.starttime = start.toOffsetDateTime();
        slot.endtime = start.plusMinutes(length).toOffsetDateTime();
        slot.status = status;
        slot.freeStatus = "UNAVAILABLE".equals(status) ? "AVAILABLE" : status;
        slot.availableFromTime = availableFrom;
        slot.codeword = code;
        slot.centreId = centreId;
        slot.bookExternalId = externalId;
        m.slots.put(slot.appointmentBookingSlotId, slot);
    }

    private static int minutes(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }
}
