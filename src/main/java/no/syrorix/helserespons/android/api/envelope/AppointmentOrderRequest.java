/*
 * Order request for an appointment. It adds a free-text message to the shared order fields and
 * reports the APPOINTMENT order type.
 */
package no.syrorix.helserespons.android.api.envelope;

import android.content.Context;

import no.syrorix.android.restserviceutils.exceptions.RestServiceException;
import no.syrorix.helserespons.android.api.util.PostParams;
import no.syrorix.helserespons.android.model.Doctor;
import no.syrorix.helserespons.android.model.MedicalCentre;
import no.syrorix.helserespons.android.model.Person;
import no.syrorix.helserespons.android.model.type.OrderType;

public class AppointmentOrderRequest extends OrderRequest {
    private final String message;


    public AppointmentOrderRequest(Context ctx,
                                  MedicalCentre medicalCentre,
                                  Person bookingPerson,
                                  String message,
                                   Doctor doctor) throws RestServiceException {

        // A null doctor becomes a null preferred doctor, which makes OrderRequest leave out the
        // doctor param.
        super(ctx, medicalCentre, bookingPerson, doctor != null ? doctor.getName() : null);
        this.message = message;
    }


    @Override
    public OrderType getOrderType() {
        // Read by OrderRequest.getPostParams to fill the order type param.
        return OrderType.APPOINTMENT;
    }


    @Override
    public PostParams getPostParams() {
        final PostParams params = super.getPostParams();
        // Added after the shared order fields, under the key "comment".
        params.add(JSON.MESSAGE, this.message);
        return params;
    }


    public abstract static class JSON {
        public static final String MESSAGE = "comment";
    }


}
