/*
 * Shared base for order requests to a medical centre. The constructor checks its inputs, reads the
 * default person from the local database for the app user name, and fixes the booking name and
 * birth date as strings. getPostParams then writes these together with the order type and payment
 * channel. It gets those two values by calling the overridable getOrderType and getPaymentChannel,
 * so subclasses can change them and append their own fields after the shared ones.
 */
package no.syrorix.helserespons.android.api.envelope;

import android.content.Context;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import no.syrorix.android.restserviceutils.exceptions.RestServiceException;
import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.api.util.PostParams;
import no.syrorix.helserespons.android.db.HelseresponsDB;
import no.syrorix.helserespons.android.model.MedicalCentre;
import no.syrorix.helserespons.android.model.Person;
import no.syrorix.helserespons.android.model.type.OrderType;
import no.syrorix.helserespons.android.model.type.PaymentChannel;

import org.springframework.http.HttpStatus;

public abstract class OrderRequest extends SecureUserRequest {
    public static final String BIRTHDAY_DATE_FORMAT = "dd.MM.yyyy";

    private final String codeWordId;
    private final String appName;
    private final String bookingName;
    private final String birthDate;
    private final String doctor;

    public OrderRequest(Context ctx,
                        MedicalCentre mc,
                        Person bookingPerson,
                        String preferredDoctor) throws RestServiceException {
        super(ctx);

        // Both checks run before any field is read, so a null centre or booking person fails with
        // IllegalArgumentException rather than a NullPointerException.
        if (mc == null) {
            throw new IllegalArgumentException("Medical centre not set");
        }

        if (bookingPerson == null) {
            throw new IllegalArgumentException("Booking person not set");
        }
        this.codeWordId = Integer.toString(mc.getCodeId());
        try {
            // A NullPointerException raised while looking up or reading the default person is
            // turned into a RestServiceException with BAD_REQUEST and a localized message.
            Person p = HelseresponsDB.getInstance(getContext()).person().getDefault();
            // Names are joined with one space, so first name "A" and last name "B" give "A B".
            this.appName = p.getFirstName() + " " + p.getLastName();
        } catch (NullPointerException e) {
            throw new RestServiceException(HttpStatus.BAD_REQUEST,
                    ctx.getString(R.string.app_user_not_set));
        }
        this.bookingName = bookingPerson.getFirstName() + " " + bookingPerson.getLastName();

        DateFormat df = new SimpleDateFormat(BIRTHDAY_DATE_FORMAT);
        // Formatted as dd.MM.yyyy, so 5 March 1990 becomes "05.03.1990".
        this.birthDate = df.format(bookingPerson.getBirthDate());

        this.doctor = preferredDoctor;
    }

    @Override
    public PostParams getPostParams() {
        final PostParams params = super.getPostParams();
        params.add(JSON.CODEWORD_ID, this.codeWordId);
        params.add(JSON.ORDER_USER_NAME, this.bookingName);
        params.add(JSON.APP_USER_NAME, this.appName);
        params.add(JSON.BIRTH_DATE, this.birthDate);
        params.add(JSON.ORDER_TYPE, Integer.toString(getOrderType().getKey()));
        params.add(JSON.PAYMENT_CHANNEL, getPaymentChannel().getKey());
        // The doctor param appears only when a preferred doctor was given.
        if (this.doctor != null) {
            params.add(JSON.DOCTOR, this.doctor);
        }

        return params;
    }

    public OrderType getOrderType() {
        return OrderType.OTHER;
    }


    /**
     * Returns which payment channel is used.
     */
    public PaymentChannel getPaymentChannel() {
        return PaymentChannel.SMS;
    }

    public abstract static class JSON {
        public static final String CODEWORD_ID = "codewordId";
        public static final String ORDER_USER_NAME = "orderusername";
        public static final String APP_USER_NAME = "appUserName";
        public static final String BIRTH_DATE = "birthdate";
        public static final String ORDER_TYPE = "ordertype";
        public static final String PAYMENT_CHANNEL = "payment_channel";
        public static final String DOCTOR = "doctor";
    }
}
