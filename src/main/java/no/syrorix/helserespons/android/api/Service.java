package no.syrorix.helserespons.android.api;

import java.util.ArrayList;
import java.util.List;

import no.syrorix.helserespons.android.api.envelope.AppointmentListResponse;
import no.syrorix.helserespons.android.api.envelope.UserResponseModel;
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

import org.androidannotations.rest.spring.api.RestClientRootUrl;
import org.androidannotations.rest.spring.api.RestClientSupport;

/**
 * Contract for the backend calls. In Service_, each method is one HTTP request to a path under the
 * root URL, every request asks for JSON, and String and int arguments are filled into URI
 * templates by name. PostParams arguments become the request body, written by whichever converter
 * on the template accepts their type. Methods returning void never read the response body. A
 * failing status does not show up as a return value; it goes to the error handler installed on the
 * template, so callers see it only as whatever that handler throws. Returned objects and lists are
 * null when the response has no body.
 */
public interface Service extends RestClientRootUrl, RestClientSupport {

  /**
   * Service method to get all medical centres.
   *
   * @return List<MedicalCentre> containing response
   */
  ArrayList<MedicalCentre> getMedicalCentres();

  /**
   * Service method to get a specific medical centre.
   *
   * @param id the id of the wanted medical centre
   * @return MedicalCentre containing response
   */
  MedicalCentre getMedicalCentre(int id);

  /**
   * Service method to get the current user.
   *
   * @return UserResponseModel containing response
   */
  UserResponseModel getUser();

  /**
   * Service method to get messages.
   *
   * @param messageToFetch the id of the push message to fetch
   * @param timestamp the time of the last message
   * @return List<Message> containing response
   */
  ArrayList<Message> getMessages(String messageToFetch, String timestamp);

  /**
   * Service method to get the doctors of a medical centre.
   *
   * @param officeId the id of the medical centre
   * @return List<Doctor> containing response
   */
  ArrayList<Doctor> getDoctors(int officeId);

  /**
   * Service method to get if there is a device bound to the user
   *
   * @param mobileNumber the mobileNumber of the user trying to use the app
   * @param deviceId     the unique identifier for the device
   * @return a device
   */
  Device isThereDeviceRegisteredToPhoneNumber(String mobileNumber,
                                              String deviceId);

  /**
   * Service method that gets the appointment books for a code word
   */
  List<AppointmentBook> getAppointmentBooks(String codeWord);

  /**
   * Service method that gets all slots within time period provided
   */
  List<AppointmentSlot> getAppointmentSlots(String codeWord, String externalId,
                                            String starttime, String endtime);

  /**
   * Service method that gets the slots of an appointment book
   */
  List<AppointmentSlot> getAppointmentSlots(String codeWord, String externalId);

  /**
   * Service method that gets the appointments for the user
   */
  List<AppointmentListResponse> getAppointments(String ssn);

  /**
   * Service method to get all terms.
   *
   * @return List<Term> containing response
   */
  List<Term> getTerms();

  /**
   * Service method to get the term keys of the newest term.
   *
   * @return A list of term Keys containing response
   */
  List<TermKey> getTermKeys();

  /**
   * Service method to get the keys of changed terms.
   */
  List<TermKey> getChangedTerms();

  /**
   * Service method to register user
   *
   * @param params the params to be sent along in POST to service
   * @return User with respons from register
   */
  UserResponseModel registerUser(PostParams params);

  /**
   * Service method to validate pin from user
   *
   * @param params the params to be sent along in POST to service
   * @return Respons from validate pin
   */
  ValidatePinResponse validatePin(PostParams params);

  /**
   * Service method to set push token in backend
   *
   * @param params the params to be sent along in POST to service
   */
  void setPushToken(PostParams params);

  /**
   * Set a retrieved state on a message
   *
   * @param messageId the id of the message
   */
  void setMessageRetrieved(int messageId);

  /**
   * Service method to send order
   *
   * @param params the params to be sent along in POST to service
   * @return Message from the respons
   */
  Message sendOrder(PostParams params);


  /**
   * Service method sending appointment order
   */
  AppointmentSlot sendAppointmentBookOrder(String codewordId, String externalId,
                                           String appointmentBookingSlotId, PostParams params);

  /**
   * Service method to post terms (T&C)
   *
   * @param params the params to be sent along in POST to service
   */
  void postTerm(PostParams params);

  /**
   * Service method to delete user
   */
  void deleteUser();

  /**
   * Service method that sends a delete request to cancel an appointment
   */
  void cancelAppointment(int bookingRequestId, String ssn);

}
