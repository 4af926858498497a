/*
 * Sends a prescription order. It builds a PrescriptionOrderRequest from the confirmation screen's
 * fields and posts its parameters through the API's sendOrder call, which returns the resulting
 * Message.
 */
package no.syrorix.helserespons.android.activity;

import no.syrorix.android.restserviceutils.exceptions.RestServiceException;
import no.syrorix.helserespons.android.api.API;
import no.syrorix.helserespons.android.api.envelope.PrescriptionOrderRequest;
import no.syrorix.helserespons.android.model.Message;

public class PrescriptionOrderConfirmationActivity
    extends OrderConfirmationActivity {

    @Override
    protected Message postRequest(API api) throws RestServiceException {
        PrescriptionOrderRequest req = new PrescriptionOrderRequest(
            PrescriptionOrderConfirmationActivity.this,
            medicalCentre,
            sender,
            medication,
            message,
            appointmentBook != null ? appointmentBook.getName() : doctor != null ? doctor.getName() : null
        );
        return api.call(service -> service.sendOrder(req.getPostParams()));
    }
}
