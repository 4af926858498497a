/*
 * Order request for a prescription. It adds the medication and a message to the shared order
 * fields and reports the PRESCRIPTION order type.
 */
package no.syrorix.helserespons.android.api.envelope;

import android.content.Context;

import no.syrorix.android.restserviceutils.exceptions.RestServiceException;
import no.syrorix.helserespons.android.api.util.PostParams;
import no.syrorix.helserespons.android.model.MedicalCentre;
import no.syrorix.helserespons.android.model.Person;
import no.syrorix.helserespons.android.model.type.OrderType;

public class PrescriptionOrderRequest extends OrderRequest {
    private final String message;
    private final String medication;


    public PrescriptionOrderRequest(Context ctx,
                                    MedicalCentre medicalCentre,
                                    Person bookingPerson,
                                    String medication,
                                    String message,
                                    String doctor) throws RestServiceException {

        // Unlike the other order requests, the doctor arrives as a string and is passed on
        // unchanged; null leaves the doctor param out.
        super(ctx, medicalCentre, bookingPerson, doctor);
        this.message = message;
        this.medication = medication;
    }


    @Override
    public OrderType getOrderType() {
        return OrderType.PRESCRIPTION;
    }


    @Override
    public PostParams getPostParams() {
        final PostParams params = super.getPostParams();
        // Medication is added before the message, and both come after the shared fields.
        params.add(JSON.MEDICATION, this.medication);
        params.add(JSON.MESSAGE, this.message);
        return params;
    }


    public abstract static class JSON {
        /**
         * Here the message goes under "message", not under "comment" as in the appointment and
         * other order requests.
         */
        public static final String MESSAGE = "message";
        public static final String MEDICATION = "medication";
    }


}
