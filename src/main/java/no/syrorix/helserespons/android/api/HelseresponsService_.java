/*
 * Implements every HelseresponsService endpoint by hand on top of one RestTemplate. Each method
 * builds headers asking for JSON and wraps any body in an HttpEntity. It then puts path and query
 * values into a map keyed by placeholder name, calls exchange with rootUrl followed by the path
 * template, and reads the body. The constructor fixes the converter list, and setRootUrl must be
 * called before any request because rootUrl starts empty. Methods with no result pass a null
 * response type, so no body is read. HelseresponsAPI adds its interceptor to this template.
 */
package no.syrorix.helserespons.android.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import no.syrorix.helserespons.android.api.envelope.AppointmentListResponse;
import no.syrorix.helserespons.android.api.envelope.PaymentResponse;
import no.syrorix.helserespons.android.api.envelope.RegistrationResponse;
import no.syrorix.helserespons.android.api.envelope.ValidatePinResponse;
import no.syrorix.helserespons.android.api.java.util.ArrayList_Doctor;
import no.syrorix.helserespons.android.api.java.util.ArrayList_MedicalCentre;
import no.syrorix.helserespons.android.api.java.util.ArrayList_Message;
import no.syrorix.helserespons.android.api.java.util.List_AppointmentBook;
import no.syrorix.helserespons.android.api.java.util.List_AppointmentListResponse;
import no.syrorix.helserespons.android.api.java.util.List_AppointmentSlot;
import no.syrorix.helserespons.android.api.java.util.List_Term;
import no.syrorix.helserespons.android.api.java.util.List_TermKey;
import no.syrorix.helserespons.android.api.util.PostParams;
import no.syrorix.helserespons.android.model.AppointmentBook;
import no.syrorix.helserespons.android.model.AppointmentSlot;
import no.syrorix.helserespons.android.model.Device;
import no.syrorix.helserespons.android.model.Doctor;
import no.syrorix.helserespons.android.model.MedicalCentre;
import no.syrorix.helserespons.android.model.Message;
import no.syrorix.helserespons.android.model.Term;
import no.syrorix.helserespons.android.model.TermKey;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

/**
 * Each instance holds its own template and root URL, and HelseresponsAPI_ builds a new instance on
 * every init_, so state set here does not survive a rebind.
 */
public final class HelseresponsService_ implements HelseresponsService
{

    /**
     * Every request goes through this template; the interceptor from HelseresponsAPI.afterInject
     * and the converters from the constructor live on it, not on this class.
     */
    private RestTemplate restTemplate;
    /**
     * Plain string prefix joined to each path with concat and no slash handling: a root R ending
     * in "/" plus "/offices" gives R followed by "//offices".
     */
    private String rootUrl;

    public HelseresponsService_(Context context) {
        restTemplate = new RestTemplate();
        rootUrl = "";
        // Clearing first discards the RestTemplate default converters and leaves exactly two, so
        // only form data and JSON through the Gson-based converter can be written or read.
        restTemplate.getMessageConverters().clear();
        restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
        // Registered after the form converter, so when both could write a request body the form
        // converter is tried first.
        restTemplate.getMessageConverters().add(new VersionedGsonHttpMessageConverter());
    }

    public RestTemplate getRestTemplate() {
        // Returns the live template, so callers such as HelseresponsAPI change this instance's
        // requests through it.
        return restTemplate;
    }

    /**
     * A replacement template keeps none of the constructor's converters nor the interceptor added
     * in afterInject unless the caller sets them again.
     */
    public void setRestTemplate(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }

    @Override
    public String getRootUrl() {
        return rootUrl;
    }

    @Override
    public void setRootUrl(String rootUrl) {
        // rootUrl is read at each request, so a new value takes effect on the next call.
        this.rootUrl = rootUrl;
    }

    // **************************************************************************
    // GET
    // **************************************************************************

    @Override
    public ArrayList<MedicalCentre> getMedicalCentres() {
        HttpHeaders httpHeaders = new HttpHeaders();
        // Every method sends the same Accept header of application/json, so the server replies in
        // JSON for the Gson converter to decode.
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        // Headers only, so GET requests here send no body.
        HttpEntity<Void> requestEntity = new HttpEntity<Void>(httpHeaders);
        // A class literal cannot express ArrayList<MedicalCentre>, so the concrete subtype
        // ArrayList_MedicalCentre names the decoding target; the other ArrayList_ and List_ types
        // play the same role.
        ResponseEntity<ArrayList_MedicalCentre> responseEntity = restTemplate.exchange(rootUrl.concat("/offices"), HttpMethod.GET, requestEntity, ArrayList_MedicalCentre.class);
        // getBody is null when the response has no body, and that null is returned unchanged.
        ArrayList<MedicalCentre> result = responseEntity.getBody();
        return result;
    }

    @Override
    public MedicalCentre getMedicalCentre(int id) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Void> requestEntity = new HttpEntity<Void>(httpHeaders);
        Map<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("id", id);
        // RestTemplate expands placeholders by name, so the map keys must match them exactly; id 7
        // requests rootUrl followed by /office/7.
        ResponseEntity<MedicalCentre> responseEntity = restTemplate.exchange(rootUrl.concat("/office/{id}"), HttpMethod.GET, requestEntity, MedicalCentre.class, urlVariables);
        MedicalCentre result = responseEntity.getBody();
        return result;
    }

    @Override
    public PaymentResponse getPaymentInformation() {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Void> requestEntity = new HttpEntity<Void>(httpHeaders);
        // Decoded as one PaymentResponse object rather than a list.
        ResponseEntity<PaymentResponse> responseEntity = restTemplate.exchange(rootUrl.concat("/payment"), HttpMethod.GET, requestEntity, PaymentResponse.class);
        PaymentResponse result = responseEntity.getBody();
        return result;
    }

    @Override
    public ArrayList<Message> getMessages(String messageToFetch, String timestamp) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Void> requestEntity = new HttpEntity<Void>(httpHeaders);
        // Each call builds a new variable map, so nothing is shared between requests.
        Map<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("messageToFetch", messageToFetch);
        urlVariables.put("timestamp", timestamp);
        // Template variables also fill query parameters: messageToFetch becomes push_message_id
        // and timestamp becomes latest.
        ResponseEntity<ArrayList_Message> responseEntity = restTemplate.exchange(rootUrl.concat("/message?push_message_id={messageToFetch}&latest={timestamp}"), HttpMethod.GET, requestEntity, ArrayList_Message.class, urlVariables);
        ArrayList<Message> result = responseEntity.getBody();
        return result;
    }

    @Override
    public ArrayList<Doctor> getDoctors(int officeId) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Void> requestEntity = new HttpEntity<Void>(httpHeaders);
        Map<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("officeId", officeId);
        // officeId fills the path, so 3 gives /office/3/doctor, and the reply decodes into
        // ArrayList_Doctor.
        ResponseEntity<ArrayList_Doctor> responseEntity = restTemplate.exchange(rootUrl.concat("/office/{officeId}/doctor"), HttpMethod.GET, requestEntity, ArrayList_Doctor.class, urlVariables);
        ArrayList<Doctor> result = responseEntity.getBody();
        return result;
    }

    @Override
    public Device isThereDeviceRegisteredToPhoneNumber(String mobileNumber, String deviceId) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Void> requestEntity = new HttpEntity<Void>(httpHeaders);
        Map<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("mobileNumber", mobileNumber);
        urlVariables.put("deviceId", deviceId);
        // mobileNumber and deviceId travel as query parameters, and the JSON reply decodes into a
        // single Device.
        ResponseEntity<Device> responseEntity = restTemplate.exchange(rootUrl.concat("/device/?mobileNumber={mobileNumber}&deviceId={deviceId}"), HttpMethod.GET, requestEntity, Device.class, urlVariables);
        Device result = responseEntity.getBody();
        return result;
    }

    public List<AppointmentBook> getAppointmentBooks(String codeWord) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Void> requestEntity = new HttpEntity<Void>(httpHeaders);
        Map<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("codeWord", codeWord);
        // codeWord fills the path segment before /appointmentbooks/, and the trailing slash is
        // kept as written.
        ResponseEntity<List_AppointmentBook> responseEntity = restTemplate.exchange(rootUrl.concat("/codeword/{codeWord}/appointmentbooks/"), HttpMethod.GET, requestEntity, List_AppointmentBook.class, urlVariables);
        List<AppointmentBook> result = responseEntity.getBody();
        return result;
    }

    @Override
    public List<AppointmentSlot> getAppointmentSlots(String codeWord, String externalId, String starttime, String endtime) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Void> requestEntity = new HttpEntity<Void>(httpHeaders);
        Map<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("codeWord", codeWord);
        urlVariables.put("externalId", externalId);
        urlVariables.put("endtime", endtime);
        // Map insertion order does not matter because variables are matched by name, so putting
        // endtime before starttime still fills each placeholder correctly.
        urlVariables.put("starttime", starttime);
        // The times are passed through as the given strings; no date formatting happens here.
        ResponseEntity<List_AppointmentSlot> responseEntity = restTemplate.exchange(rootUrl.concat("/codeword/{codeWord}/appointmentbooks/{externalId}/slots/?starttime={starttime}&endtime={endtime}"), HttpMethod.GET, requestEntity, List_AppointmentSlot.class, urlVariables);
        List<AppointmentSlot> result = responseEntity.getBody();
        return result;
    }

    @Override
    public List<AppointmentSlot> getAppointmentSlots(String codeWord, String externalId) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Void> requestEntity = new HttpEntity<Void>(httpHeaders);
        Map<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("codeWord", codeWord);
        urlVariables.put("externalId", externalId);
        // Same path as the four-argument overload but without the query part, so no starttime or
        // endtime is sent.
        ResponseEntity<List_AppointmentSlot> responseEntity = restTemplate.exchange(rootUrl.concat("/codeword/{codeWord}/appointmentbooks/{externalId}/slots/"), HttpMethod.GET, requestEntity, List_AppointmentSlot.class, urlVariables);
        List<AppointmentSlot> result = responseEntity.getBody();
        return result;
    }

    @Override
    public List<AppointmentListResponse> getAppointments(String ssn) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Void> requestEntity = new HttpEntity<Void>(httpHeaders);
        Map<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("ssn", ssn);
        // ssn is passed as the ssn query parameter of a GET request.
        ResponseEntity<List_AppointmentListResponse> responseEntity = restTemplate.exchange(rootUrl.concat("/myappointments?ssn={ssn}"), HttpMethod.GET, requestEntity, List_AppointmentListResponse.class, urlVariables);
        List<AppointmentListResponse> result = responseEntity.getBody();
        return result;
    }

    @Override
    public List<Term> getTerms() {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Void> requestEntity = new HttpEntity<Void>(httpHeaders);
        ResponseEntity<List_Term> responseEntity = restTemplate.exchange(rootUrl.concat("/terms"), HttpMethod.GET, requestEntity, List_Term.class);
        List<Term> result = responseEntity.getBody();
        return result;
    }

    @Override
    public List<TermKey> getTermKeys() {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Void> requestEntity = new HttpEntity<Void>(httpHeaders);
        ResponseEntity<List_TermKey> responseEntity = restTemplate.exchange(rootUrl.concat("/terms/keys"), HttpMethod.GET, requestEntity, List_TermKey.class);
        List<TermKey> result = responseEntity.getBody();
        return result;
    }

    @Override
    public List<TermKey> getChangedTerms() {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Void> requestEntity = new HttpEntity<Void>(httpHeaders);
        // Same List_TermKey target as getTermKeys; only the path differs.
        ResponseEntity<List_TermKey> responseEntity = restTemplate.exchange(rootUrl.concat("/terms/keys/changes"), HttpMethod.GET, requestEntity, List_TermKey.class);
        List<TermKey> result = responseEntity.getBody();
        return result;
    }

    // **************************************************************************
    // POST
    // **************************************************************************

    @Override
    public RegistrationResponse registerUser(PostParams postParams) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        // No Content-Type header is set, so RestTemplate picks the first registered converter able
        // to write a PostParams, trying the form converter before the Gson one.
        HttpEntity<PostParams> requestEntity = new HttpEntity<PostParams>(postParams, httpHeaders);
        ResponseEntity<RegistrationResponse> responseEntity = restTemplate.exchange(rootUrl.concat("/user/registeruser"), HttpMethod.POST, requestEntity, RegistrationResponse.class);
        RegistrationResponse result = responseEntity.getBody();
        return result;
    }

    @Override
    public ValidatePinResponse validatePin(PostParams postParams) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<PostParams> requestEntity = new HttpEntity<PostParams>(postParams, httpHeaders);
        // Same request shape as registerUser, differing only in path and response type.
        ResponseEntity<ValidatePinResponse> responseEntity = restTemplate.exchange(rootUrl.concat("/user/validatepin"), HttpMethod.POST, requestEntity, ValidatePinResponse.class);
        ValidatePinResponse result = responseEntity.getBody();
        return result;
    }

    @Override
    public void setPushToken(PostParams postParams) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<PostParams> requestEntity = new HttpEntity<PostParams>(postParams, httpHeaders);
        // A null response type tells exchange not to read the reply body; the cast makes the call
        // bind to the exchange overload taking a Class.
        restTemplate.exchange(rootUrl.concat("/user/setpushtoken"), HttpMethod.POST, requestEntity, (Class<Object>) null);
    }

    @Override
    public void setMessageRetrieved(int messageId) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        MultiValueMap<String, String> postParams = new LinkedMultiValueMap<String, String>();
        // An empty LinkedMultiValueMap is sent as the body, which the form converter can write, so
        // this POST goes out with no form fields.
        HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(postParams, httpHeaders);
        Map<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("messageId", messageId);
        // messageId fills the path, so 12 gives /message/12/retrieved; any reply body is ignored.
        restTemplate.exchange(rootUrl.concat("/message/{messageId}/retrieved"), HttpMethod.POST, requestEntity, (Class<Object>) null, urlVariables);
    }

    @Override
    public Message sendOrder(PostParams postParams) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<PostParams> requestEntity = new HttpEntity<PostParams>(postParams, httpHeaders);
        // The order reply decodes into one Message.
        ResponseEntity<Message> responseEntity = restTemplate.exchange(rootUrl.concat("/order"), HttpMethod.POST, requestEntity, Message.class);
        Message result = responseEntity.getBody();
        return result;
    }

    @Override
    public AppointmentSlot sendAppointmentBookOrder(String codewordId, String externalId, String appointmentBookingSlotId, PostParams postParams) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<PostParams> requestEntity = new HttpEntity<PostParams>(postParams, httpHeaders);
        Map<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("externalId", externalId);
        urlVariables.put("codewordId", codewordId);
        // The key here is codewordId, spelled differently from codeWord in the GET methods, and
        // each key must match its own placeholder in this path.
        urlVariables.put("appointmentBookingSlotId", appointmentBookingSlotId);
        ResponseEntity<AppointmentSlot> responseEntity = restTemplate.exchange(rootUrl.concat("/codeword/{codewordId}/appointmentbooks/{externalId}/slots/{appointmentBookingSlotId}/booking"), HttpMethod.POST, requestEntity, AppointmentSlot.class, urlVariables);
        // Returns the body directly, which is null when the response has none.
        return responseEntity.getBody();
    }

    @Override
    public void postTerm(PostParams postParams) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<PostParams> requestEntity = new HttpEntity<PostParams>(postParams, httpHeaders);
        // Same /terms path as getTerms but with POST, and any reply body is discarded.
        restTemplate.exchange(rootUrl.concat("/terms"), HttpMethod.POST, requestEntity, (Class<Object>) null);
    }

    // **************************************************************************
    // DELETE
    // **************************************************************************

    @Override
    public void deletePaymentInformation(int creditCardId) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        // Headers-only entity, so the DELETE carries no body.
        HttpEntity<Object> requestEntity = new HttpEntity<>(httpHeaders);
        Map<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("creditCardId", creditCardId);
        // creditCardId fills the path, so 5 gives /payment/5.
        restTemplate.exchange(rootUrl.concat("/payment/{creditCardId}"), HttpMethod.DELETE, requestEntity, (Class<Object>) null, urlVariables);
    }

    @Override
    public void cancelAppointment(int bookingRequestId, String ssn) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<Object> requestEntity = new HttpEntity<>(httpHeaders);
        Map<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("bookingRequestId", bookingRequestId);
        urlVariables.put("ssn", ssn);
        // bookingRequestId fills the path and ssn the query string; both keys are needed, since a
        // missing map key makes template expansion throw.
        restTemplate.exchange(rootUrl.concat("/myappointments/{bookingRequestId}?ssn={ssn}"), HttpMethod.DELETE, requestEntity, (Class<Object>) null, urlVariables);
    }
}
