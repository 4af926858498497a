/*
 * Lets Room store a MessageType column as the enum constant's name and turn that text back through
 * MessageType.fromString when loading.
 */
package no.syrorix.helserespons.android.db.typeconverter;

import androidx.room.TypeConverter;

import no.syrorix.helserespons.android.model.type.MessageType;

public class MessageTypeTypeConverter {

    @TypeConverter
    public static MessageType toMessageType(String value) {
        return MessageType.fromString(value);
    }

    @TypeConverter
    public static String toString(MessageType messageType) {
        return messageType.name();
    }
}
