/*
 * Exercises the process-wide database under Robolectric. Each test first empties the message and
 * person tables, then drives the DAOs through insert, read, update and delete and checks what
 * comes back. Inserting a message id again replaces the row, the latest message goes by timestamp,
 * the default flag marks the one configured person, and lookup needs birth date and ssn together.
 */
package no.syrorix.helserespons.android.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import no.syrorix.helserespons.android.model.Message;
import no.syrorix.helserespons.android.model.Person;
import no.syrorix.helserespons.android.model.type.MessageType;
import no.syrorix.helserespons.android.util.DateUtil;

/**
 * The database rules that the message fetch, the registration check, the people lists and the
 * appointment list rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class HelseresponsDBTest {

    private HelseresponsDB db;

    @Before
    public void setUp() {
        // getInstance keeps the first instance for the whole process (there is no reset), so each
        // test starts by emptying the tables it uses.
        db = HelseresponsDB.getInstance(RuntimeEnvironment.getApplication());
        db.message().deleteAll();
        db.person().deleteAll();
    }

    @Test
    public void messageFetchedAgainReplacesTheStoredOneAndLatestIsTheNewest() {
        // Right after setUp the table is empty, so getLatest gives null rather than a message.
        assertNull(db.message().getLatest());

        db.message().insert(Arrays.asList(message(1, 1000, "first"), message(2, 3000, "second")));
        // Id 1 again with new content: the count of three below shows the row was replaced, and
        // the content check shows it was not ignored.
        db.message().insert(Collections.singletonList(message(1, 1000, "first, again")));
        db.message().insert(message(3, 2000, "order reply"));

        List<Message> all = db.message().getAll();
        assertEquals(3, all.size());
        // Latest goes by timestamp, not insert order: message 2 at 3000 beats message 3 at 2000,
        // which was inserted last.
        assertEquals(2, db.message().getLatest().getId());
        assertEquals(3000, db.message().getLatest().getTimestamp());
        for (Message m : all) {
            if (m.getId() == 1) assertEquals("first, again", m.getContent());
        }

        // With 2 gone, message 3 (2000) is newer than message 1 (1000). The type check shows that
        // the ANSWER set in message() reads back.
        db.message().delete(db.message().getLatest());
        assertEquals(3, db.message().getLatest().getId());
        assertEquals(MessageType.ANSWER, db.message().getLatest().getType());
    }

    @Test
    public void defaultPersonIsConfiguredAndKeptOutOfTheOthers() {
        Person other = person("Ola", "Nordmann", "1990-02-01", "12345", false);
        db.person().insert(other);
        // A stored person without the default flag does not count as a configured default.
        assertFalse(db.person().isDefaultConfigured());
        assertNull(db.person().getDefault());

        Person user = person("Kari", "Hansen", "1985-11-30", "54321", true);
        db.person().insert(user);
        assertNotEquals(other.getId(), user.getId());
        assertTrue(db.person().isDefaultConfigured());
        assertEquals(user.getId(), db.person().getDefault().getId());
        // Only the flagged person is left out, so just the first one remains.
        List<Person> others = db.person().getAllExceptDefault();
        assertEquals(1, others.size());
        assertEquals(other.getId(), others.get(0).getId());

        // The id given on insert lets a later update and delete find the row.
        user.setFirstName("Kari Anne");
        db.person().update(user);
        assertEquals("Kari Anne", db.person().getDefault().getFirstName());
        db.person().delete(user);
        // Deleting the default leaves no default, and the other person stays in the list.
        assertFalse(db.person().isDefaultConfigured());
        assertEquals(1, db.person().getAllExceptDefault().size());
    }

    @Test
    public void personIsFoundByBirthDateAndSsn() {
        db.person().insert(person("Ola", "Nordmann", "1990-02-01", "12345", false));
        db.person().insert(person("Per", "Nordmann", "1990-02-01", "67890", false));

        assertEquals("Ola", db.person().getBySsn("1990-02-01", "12345").getFirstName());
        assertEquals("Per", db.person().getBySsn("1990-02-01", "67890").getFirstName());
        // The same ssn with another birth date finds nothing, so both parts must match. The two
        // rows above share a birth date, so the ssn alone tells them apart.
        assertNull(db.person().getBySsn("1990-02-02", "12345"));
    }

    /**
     * The caller sets id and timestamp so the test controls which message is newest.
     */
    private static Message message(int id, long timestamp, String content) {
        Message m = new Message();
        m.id = id;
        m.timestamp = timestamp;
        m.content = content;
        m.sender = "Legekontoret";
        m.messageType = MessageType.ANSWER;
        return m;
    }

    private static Person person(String firstName, String lastName, String birthDate, String ssn, boolean isDefault) {
        Person p = new Person(firstName, lastName, DateUtil.parse(birthDate));
        p.setSsn(ssn);
        p.setIsDefault(isDefault);
        return p;
    }
}
