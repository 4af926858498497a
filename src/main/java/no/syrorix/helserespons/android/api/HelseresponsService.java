/*
 * Declares the service's REST endpoints as annotated methods. Each annotation gives the HTTP verb
 * and a path template appended to the root URL set through RestClientRootUrl. Its {name}
 * placeholders are filled from the parameter of the same name. GET methods return decoded model
 * objects or lists, most POST methods send a PostParams body, and the DELETE methods return
 * nothing. HelseresponsService_ implements every method by hand with a RestTemplate, where each
 * placeholder needs a key of the same name in the variable map.
 */
package no.syrorix.helserespons.android.api;

import java.util.ArrayList;
import java.util.List;

import no.syrorix.helserespons.android.api.envelope.AppointmentListResponse;
import no.syrorix.helserespons.android.api.envelope.PaymentResponse;
import no.syrorix.helserespons.android.api.envelope.RegistrationResponse;
import no.syrorix.helserespons.android.api.envelope.ValidatePinResponse;
import no.syrorix.helserespons.android.api.util.PostParams;
import no.syrorix.helserespons.android.model.AppointmentBook;
import no.syrorix.helserespons.android.model.AppointmentSlot;
import no.syrorix.helserespons.android.model.Device;
import no.syrorix.helserespons.android.model.Doctor;
import no.syrorix.helserespons.android.model.MedicalCentre;
import no.syrorix.helserespons.android.model.Message;
import no.syrorix.helserespons.android.model.Term;
import no.syrorix.helserespons.android.model.TermKey;

import org.androidannotations.rest.spring.annotations.Delete;
import org.androidannotations.rest.spring.annotations.Get;
import org.androidannotations.rest.spring.annotations.Post;
import org.androidannotations.rest.spring.api.RestClientRootUrl;
import org.androidannotations.rest.spring.api.RestClientSupport;

/**
 * RestClientSupport supplies getRestTemplate and setRestTemplate, which HelseresponsAPI uses to
 * reach the underlying template.
 */
public interface HelseresponsService extends RestClientRootUrl, RestClientSupport{

	// **************************************************************************
	// GET
	// **************************************************************************

	// **office**
	@Get("/offices")
	ArrayList<MedicalCentre> getMedicalCentres();

	/**
	 * The int id is written into the path, so 4 gives /office/4.
	 */
	@Get("/office/{id}")
	MedicalCentre getMedicalCentre(int id);
	// --------


	// **payment**
	@Get("/payment")
	PaymentResponse getPaymentInformation();
	// ----------


	// **message**
	@Get("/message?push_message_id={messageToFetch}&latest={timestamp}")
	ArrayList<Message> getMessages(String messageToFetch, String timestamp);
	// -----------


	// **Doctor**
	@Get("/office/{officeId}/doctor")
	ArrayList<Doctor> getDoctors(int officeId);
	// ----------


	//**Device**
	@Get("/device/?mobileNumber={mobileNumber}&deviceId={deviceId}")
	Device isThereDeviceRegisteredToPhoneNumber(String mobileNumber, String deviceId);
	// ----------


	//**AppointmentBooks**
	@Get("/codeword/{codeWord}/appointmentbooks/")
	List<AppointmentBook> getAppointmentBooks(String codeWord);
	// -------------------


	//**AppointmentSlots**
	@Get("/codeword/{codeWord}/appointmentbooks/{externalId}/slots/?starttime={starttime}&endtime={endtime}")
	List<AppointmentSlot> getAppointmentSlots(String codeWord, String externalId, String starttime, String endtime);

	/**
	 * Overload of the slot query without the starttime and endtime query parameters; both
	 * overloads share the same path.
	 */
	@Get("/codeword/{codeWord}/appointmentbooks/{externalId}/slots/")
	List<AppointmentSlot> getAppointmentSlots(String codeWord, String externalId);
	// -------------------


	//**Appointments**
	@Get("/myappointments?ssn={ssn}")
	List<AppointmentListResponse> getAppointments(String ssn);
	// ------------

	//**Terms**
	@Get("/terms")
	List<Term> getTerms();
	// ----------

	//**Term keys**
	@Get("/terms/keys")
	List<TermKey> getTermKeys();
	// --------------

	//**Changed Term keys**
	@Get("/terms/keys/changes")
	List<TermKey> getChangedTerms();
	// -------------------

	// **************************************************************************
	// POST
	// **************************************************************************

	//**user**
	@Post("/user/registeruser")
	RegistrationResponse registerUser(PostParams postParams);

	/**
	 * Takes the same PostParams body type as registerUser; only the path and the response type
	 * differ.
	 */
	@Post("/user/validatepin")
	ValidatePinResponse validatePin(PostParams postParams);

	/**
	 * Void methods like this one read no reply body.
	 */
	@Post("/user/setpushtoken")
	void setPushToken(PostParams postParams);
	// --------


	//**message**
	@Post("/message/{messageId}/retrieved")
	void setMessageRetrieved(int messageId);

	/**
	 * The order reply comes back as a single Message rather than a dedicated response type.
	 */
	@Post("/order")
	Message sendOrder(PostParams postParams);
	// ----------


	//**appointment book**
	@Post("/codeword/{codewordId}/appointmentbooks/{externalId}/slots/{appointmentBookingSlotId}/booking")
	AppointmentSlot sendAppointmentBookOrder(String codewordId, String externalId, String appointmentBookingSlotId, PostParams postParams);
	// -------------------


	//**terms**
	@Post("/terms")
	void postTerm(PostParams postParams);
	// ----------


	// **************************************************************************
	// DELETE
	// **************************************************************************

	//**payment**
	@Delete("/payment/{creditCardId}")
	void deletePaymentInformation(int creditCardId);
	// ----------

	//**appointment**
	@Delete("/myappointments/{bookingRequestId}?ssn={ssn}")
	void cancelAppointment(int bookingRequestId, String ssn);
	// -----------
}
