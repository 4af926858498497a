package no.syrorix.helserespons.android.activity;

import no.syrorix.android.restserviceutils.exceptions.RestServiceException;
import no.syrorix.helserespons.android.api.API;
import no.syrorix.helserespons.android.api.Service;
import no.syrorix.helserespons.android.api.envelope.OtherOrderRequest;
import no.syrorix.helserespons.android.model.Message;

public class OtherOrderConfirmationActivity extends OrderConfirmationActivity {

	/**
	 * Builds the other order from the fields set by the intent extras and posts it. A
	 * RestServiceException goes to the caller.
	 */
	@Override
	protected Message postRequest(API api) throws RestServiceException {
		OtherOrderRequest orderRequest = new OtherOrderRequest(this, medicalCentre, sender, message, doctor);
		return api.call((Service service) -> service.sendOrder(orderRequest.getPostParams()));
	}
}
