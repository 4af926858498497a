/*
 * Performs the app's HTTP calls through one Spring RestTemplate, turning each Service method into
 * a single exchange against rootUrl plus a fixed path. Every method builds headers asking for
 * JSON, wraps an optional body in an HttpEntity, expands any named placeholders from a map, and
 * returns the response body or nothing. The template and root URL are shared state: the
 * constructor fixes the converters, and setRootUrl must run before the first request so paths land
 * on the right host. Calls block until the server answers, and error statuses surface through
 * whatever error handler the template holds.
 */
package no.syrorix.helserespons.android.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import no.syrorix.helserespons.android.api.envelope.AppointmentListResponse;
import no.syrorix.helserespons.android.api.envelope.UserResponseModel;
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
import org.springframework.web.client.RestTemplate;

public final class Service_ implements Service {

    /**
     * Shared by every method; API reads it through getRestTemplate to install its interceptor, so
     * it must stay the same instance afterwards.
     */
    private RestTemplate restTemplate;
    /**
     * Prefix for every path, read anew on each call and joined by plain concatenation, so a root
     * ending in '/' gives '//' before the path.
     */
    private String rootUrl;

    public Service_(Context context) {
        restTemplate = new RestTemplate();
        // API.afterInject overwrites this through setRootUrl right after construction.
        rootUrl = "";
        // Clearing first means only the two converters below read and write bodies; RestTemplate
        // asks them in list order, so form data is tried before JSON.
        this.restTemplate.getMessageConverters().clear();
        this.restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
        // All JSON in both directions goes through this converter, which skips final, transient
        // and static fields.
        this.restTemplate.getMessageConverters().add(new VersionedGsonHttpMessageConverter());
    }

    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    /**
     * Replacing the template drops the converters set in the constructor and any interceptor API
     * already added to the old instance.
     */
    public void setRestTemplate(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }

    public String getRootUrl() {
        return rootUrl;
    }

    /**
     * Takes effect on the next call, since each method reads rootUrl when it builds its URL.
     */
    public void setRootUrl(String rootUrl) {
        this.rootUrl = rootUrl;
    }

    /**
     * GETs rootUrl + "/offices". The body is read as ArrayList_MedicalCentre because a class
     * literal cannot name ArrayList<MedicalCentre>; the cast hands it back as the declared type,
     * and the result is null when the response has no body.
     */
    @Override
    public ArrayList<MedicalCentre> getMedicalCentres() {
        HttpHeaders headers_ = new HttpHeaders();
        // Every method asks for JSON this way, including calls whose response body is ignored.
        headers_.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity requestEntity_ = new HttpEntity<Object>(headers_);
        ResponseEntity<ArrayList_MedicalCentre> responseEntity_ = this.restTemplate.exchange((this.rootUrl + "/offices"), HttpMethod.GET, requestEntity_, ArrayList_MedicalCentre.class);
        ArrayList<MedicalCentre> result_ = ((ArrayList<MedicalCentre> ) responseEntity_ .getBody());
        return result_;
    }

    /**
     * Expands {id} from the map by name, so id 7 requests rootUrl + "/office/7"; MedicalCentre is
     * a plain class, so no cast is needed.
     */
    @Override
    public MedicalCentre getMedicalCentre(int id) {
        HttpHeaders headers_ = new HttpHeaders();
        headers_.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity requestEntity_ = new HttpEntity<Object>(headers_);
        Map<String, Object> urlVariables_ = new HashMap<String, Object> ();
        urlVariables_.put("id", id);
        ResponseEntity<MedicalCentre> responseEntity_ = this.restTemplate.exchange((this.rootUrl + "/office/{id}"), HttpMethod.GET, requestEntity_, MedicalCentre.class, urlVariables_);
        MedicalCentre result_ = responseEntity_ .getBody();
        return result_;
    }

    /**
     * GETs rootUrl + "/user" and returns the parsed body as is.
     */
    @Override
    public UserResponseModel getUser() {
        HttpHeaders headers_ = new HttpHeaders();
        headers_.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity requestEntity_ = new HttpEntity<Object>(headers_);
        ResponseEntity<UserResponseModel> responseEntity_ = this.restTemplate.exchange((this.rootUrl + "/user"), HttpMethod.GET, requestEntity_, UserResponseModel.class);
        UserResponseModel result_ = responseEntity_ .getBody();
        return result_;
    }

    /**
     * Both values fill query parameters by name; messageToFetch "12" and timestamp "t" give
     * "/message?push_message_id=12&latest=t".
     */
    @Override
    public ArrayList<Message> getMessages(String messageToFetch, String timestamp) {
        HttpHeaders headers_ = new HttpHeaders();
        headers_.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity requestEntity_ = new HttpEntity<Object>(headers_);
        Map<String, Object> urlVariables_ = new HashMap<String, Object> ();
        urlVariables_.put("messageToFetch", messageToFetch);
        urlVariables_.put("timestamp", timestamp);
        ResponseEntity<ArrayList_Message> responseEntity_ = this.restTemplate.exchange((this.rootUrl + "/message?push_message_id={messageToFetch}&latest={timestamp}"), HttpMethod.GET, requestEntity_, ArrayList_Message.class, urlVariables_);
        ArrayList<Message> result_ = ((ArrayList<Message> ) responseEntity_ .getBody());
        return result_;
    }

    /**
     * officeId 3 becomes "/office/3/doctor"; the ArrayList_Doctor class carries the element type
     * for Gson, and the cast restores the declared list type.
     */
    @Override
    public ArrayList<Doctor> getDoctors(int officeId) {
        HttpHeaders headers_ = new HttpHeaders();
        headers_.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity requestEntity_ = new HttpEntity<Object>(headers_);
        Map<String, Object> urlVariables_ = new HashMap<String, Object> ();
        urlVariables_.put("officeId", officeId);
        ResponseEntity<ArrayList_Doctor> responseEntity_ = this.restTemplate.exchange((this.rootUrl + "/office/{officeId}/doctor"), HttpMethod.GET, requestEntity_, ArrayList_Doctor.class, urlVariables_);
        ArrayList<Doctor> result_ = ((ArrayList<Doctor> ) responseEntity_ .getBody());
        return result_;
    }

    /**
     * Sends mobileNumber and deviceId as query parameters after "/device/"; the parsed Device is
     * returned, or null when the body is empty.
     */
    @Override
    public Device isThereDeviceRegisteredToPhoneNumber(String mobileNumber, String deviceId) {
        HttpHeaders headers_ = new HttpHeaders();
        headers_.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity requestEntity_ = new HttpEntity<Object>(headers_);
        Map<String, Object> urlVariables_ = new HashMap<String, Object> ();
        urlVariables_.put("mobileNumber", mobileNumber);
        urlVariables_.put("deviceId", deviceId);
        ResponseEntity<Device> responseEntity_ = this.restTemplate.exchange((this.rootUrl + "/device/?mobileNumber={mobileNumber}&deviceId={deviceId}"), HttpMethod.GET, requestEntity_, Device.class, urlVariables_);
        Device result_ = responseEntity_ .getBody();
        return result_;
    }

    /**
     * codeWord "abc" yields "/codeword/abc/appointmentbooks/", with the trailing slash kept as
     * written.
     */
    @Override
    public List<AppointmentBook> getAppointmentBooks(String codeWord) {
        HttpHeaders headers_ = new HttpHeaders();
        headers_.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity requestEntity_ = new HttpEntity<Object>(headers_);
        Map<String, Object> urlVariables_ = new HashMap<String, Object> ();
        urlVariables_.put("codeWord", codeWord);
        ResponseEntity<List_AppointmentBook> responseEntity_ = this.restTemplate.exchange((this.rootUrl + "/codeword/{codeWord}/appointmentbooks/"), HttpMethod.GET, requestEntity_, List_AppointmentBook.class, urlVariables_);
        List<AppointmentBook> result_ = ((List<AppointmentBook> ) responseEntity_ .getBody());
        return result_;
    }

    /**
     * Map insertion order is irrelevant, as each value goes to the placeholder with its name.
     * codeWord "abc", externalId "5", starttime "s" and endtime "e" give
     * "/codeword/abc/appointmentbooks/5/slots/?starttime=s&endtime=e"; the time strings go to the
     * server as given.
     */
    @Override
    public List<AppointmentSlot> getAppointmentSlots(String codeWord, String externalId, String starttime, String endtime) {
        HttpHeaders headers_ = new HttpHeaders();
        headers_.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity requestEntity_ = new HttpEntity<Object>(headers_);
        Map<String, Object> urlVariables_ = new HashMap<String, Object> ();
        urlVariables_.put("codeWord", codeWord);
        urlVariables_.put("externalId", externalId);
        urlVariables_.put("endtime", endtime);
        urlVariables_.put("starttime", starttime);
        ResponseEntity<List_AppointmentSlot> responseEntity_ = this.restTemplate.exchange((this.rootUrl + "/codeword/{codeWord}/appointmentbooks/{externalId}/slots/?starttime={starttime}&endtime={endtime}"), HttpMethod.GET, requestEntity_, List_AppointmentSlot.class, urlVariables_);
        List<AppointmentSlot> result_ = ((List<AppointmentSlot> ) responseEntity_ .getBody());
        return result_;
    }

    /**
     * Same path as the four-argument overload, minus the starttime and endtime query.
     */
    @Override
    public List<AppointmentSlot> getAppointmentSlots(String codeWord, String externalId) {
        HttpHeaders headers_ = new HttpHeaders();
        headers_.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity requestEntity_ = new HttpEntity<Object>(headers_);
        Map<String, Object> urlVariables_ = new HashMap<String, Object> ();
        urlVariables_.put("codeWord", codeWord);
        urlVariables_.put("externalId", externalId);
        ResponseEntity<List_AppointmentSlot> responseEntity_ = this.restTemplate.exchange((this.rootUrl + "/codeword/{codeWord}/appointmentbooks/{externalId}/slots/"), HttpMethod.GET, requestEntity_, List_AppointmentSlot.class, urlVariables_);
        List<AppointmentSlot> result_ = ((List<AppointmentSlot> ) responseEntity_ .getBody());
        return result_;
    }

    /**
     * The ssn value is expanded into the query string of "/myappointments"; the list class is cast
     * back to List<AppointmentListResponse>.
     */
    @Override
    public List<AppointmentListResponse> getAppointments(String ssn) {
        HttpHeaders headers_ = new HttpHeaders();
        headers_.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity requestEntity_ = new HttpEntity<Object>(headers_);
        Map<String, Object> urlVariables_ = new HashMap<String, Object> ();
        urlVariables_.put("ssn", ssn);
        ResponseEntity<List_AppointmentListResponse> responseEntity_ = this.restTemplate.exchange((this.rootUrl + "/myappointments?ssn={ssn}"), HttpMethod.GET, requestEntity_, List_AppointmentListResponse.class, urlVariables_);
        List<AppointmentListResponse> result_ = ((List<AppointmentListResponse> ) responseEntity_ .getBody());
        return result_;
    }

    /**
     * This GET and the POST in postTerm share the "/terms" path, separated only by the HTTP
     * method.
     */
    @Override
    public List<Term> getTerms() {
        HttpHeaders headers_ = new HttpHeaders();
        headers_.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity requestEntity_ = new HttpEntity<Object>(headers_);
        ResponseEntity<List_Term> responseEntity_ = this.restTemplate.exchange((this.rootUrl + "/terms"), HttpMethod.GET, requestEntity_, List_Term.class);
        List<Term> result_ = ((List<Term> ) responseEntity_ .getBody());
        return result_;
    }

    /**
     * GETs "/terms/keys"; the List_TermKey class lets Gson build TermKey elements, and the cast
     * gives the declared List<TermKey>.
     */
    @Override
    public List<TermKey> getTermKeys() {
        HttpHeaders headers_ = new HttpHeaders();
        headers_.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity requestEntity_ = new HttpEntity<Object>(headers_);
        ResponseEntity<List_TermKey> responseEntity_ = this.restTemplate.exchange((this.rootUrl + "/terms/keys"), HttpMethod.GET, requestEntity_, List_TermKey.class);
        List<TermKey> result_ = ((List<TermKey> ) responseEntity_ .getBody());
        return result_;
    }

    /**
     * Same read as getTermKeys, but from "/terms/keys/changes".
     */
    @Override
    public List<TermKey> getChangedTerms() {
        HttpHeaders headers_ = new HttpHeaders();
        headers_.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity requestEntity_ = new HttpEntity<Object>(headers_);
        ResponseEntity<List_TermKey> responseEntity_ = this.restTemplate.exchange((this.rootUrl + "/terms/keys/changes"), HttpMethod.GET, requestEntity_, List_TermKey.class);
        List<TermKey> result_ = ((List<TermKey> ) responseEntity_ .getBody());
        return result_;
    }

    /**
     * params becomes the request body and is written by the first converter that accepts its type,
     * with the form converter asked before Gson; the reply is parsed as UserResponseModel.
     */
    @Override
    public UserResponseModel registerUser(PostParams params) {
        HttpHeaders headers_ = new HttpHeaders();
        headers_.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity requestEntity_ = new HttpEntity<Object>(params, headers_);
        ResponseEntity<UserResponseModel> responseEntity_ = this.restTemplate.exchange((this.rootUrl + "/user/registeruser"), HttpMethod.POST, requestEntity_, UserResponseModel.class);
        UserResponseModel result_ = responseEntity_ .getBody();
        return result_;
    }

    /**
     * Posts params to "/user/validatepin" the same way registerUser does and returns the parsed
     * ValidatePinResponse.
     */
    @Override
    public ValidatePinResponse validatePin(PostParams params) {
        HttpHeaders headers_ = new HttpHeaders();
        headers_.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity requestEntity_ = new HttpEntity<Object>(params, headers_);
        ResponseEntity<ValidatePinResponse> responseEntity_ = this.restTemplate.exchange((this.rootUrl + "/user/validatepin"), HttpMethod.POST, requestEntity_, ValidatePinResponse.class);
        ValidatePinResponse result_ = responseEntity_ .getBody();
        return result_;
    }

    /**
     * A null response type makes exchange read no body, so only the status matters; a failing
     * status still surfaces through the template's error handler.
     */
    @Override
    public void setPushToken(PostParams params) {
        HttpHeaders headers_ = new HttpHeaders();
        headers_.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity requestEntity_ = new HttpEntity<Object>(params, headers_);
        this.restTemplate.exchange((this.rootUrl + "/user/setpushtoken"), HttpMethod.POST, requestEntity_, null);
    }

    @Override
    public void setMessageRetrieved(int messageId) {
        HttpHeaders headers_ = new HttpHeaders();
        headers_.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        // An empty form map gives the POST a body with no fields, written by
        // FormHttpMessageConverter since it handles MultiValueMap.
        LinkedMultiValueMap params = new LinkedMultiValueMap();
        HttpEntity requestEntity_ = new HttpEntity<Object>(params, headers_);
        Map<String, Object> urlVariables_ = new HashMap<String, Object> ();
        urlVariables_.put("messageId", messageId);
        // messageId 9 posts to "/message/9/retrieved"; the response body is not read.
        this.restTemplate.exchange((this.rootUrl + "/message/{messageId}/retrieved"), HttpMethod.POST, requestEntity_, null, urlVariables_);
    }

    /**
     * POSTs params to "/order" and returns the server's reply parsed as a Message.
     */
    @Override
    public Message sendOrder(PostParams params) {
        HttpHeaders headers_ = new HttpHeaders();
        headers_.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity requestEntity_ = new HttpEntity<Object>(params, headers_);
        ResponseEntity<Message> responseEntity_ = this.restTemplate.exchange((this.rootUrl + "/order"), HttpMethod.POST, requestEntity_, Message.class);
        Message result_ = responseEntity_ .getBody();
        return result_;
    }

    /**
     * Three ids are expanded into the path by name: codewordId "abc", externalId "5" and slot "8"
     * give "/codeword/abc/appointmentbooks/5/slots/8/booking". params is the body, and the booked
     * AppointmentSlot is parsed from the reply.
     */
    @Override
    public AppointmentSlot sendAppointmentBookOrder(String codewordId, String externalId, String appointmentBookingSlotId, PostParams params) {
        HttpHeaders headers_ = new HttpHeaders();
        headers_.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity requestEntity_ = new HttpEntity<Object>(params, headers_);
        Map<String, Object> urlVariables_ = new HashMap<String, Object> ();
        urlVariables_.put("externalId", externalId);
        urlVariables_.put("codewordId", codewordId);
        urlVariables_.put("appointmentBookingSlotId", appointmentBookingSlotId);
        ResponseEntity<AppointmentSlot> responseEntity_ = this.restTemplate.exchange((this.rootUrl + "/codeword/{codewordId}/appointmentbooks/{externalId}/slots/{appointmentBookingSlotId}/booking"), HttpMethod.POST, requestEntity_, AppointmentSlot.class, urlVariables_);
        AppointmentSlot result_ = responseEntity_ .getBody();
        return result_;
    }

    /**
     * Posts params to "/terms" and ignores the response body.
     */
    @Override
    public void postTerm(PostParams params) {
        HttpHeaders headers_ = new HttpHeaders();
        headers_.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity requestEntity_ = new HttpEntity<Object>(params, headers_);
        this.restTemplate.exchange((this.rootUrl + "/terms"), HttpMethod.POST, requestEntity_, null);
    }

    /**
     * Sends DELETE on "/user", the same path getUser reads; there is no request body and the
     * response body is not read.
     */
    @Override
    public void deleteUser() {
        HttpHeaders headers_ = new HttpHeaders();
        headers_.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity requestEntity_ = new HttpEntity<Object>(headers_);
        this.restTemplate.exchange((this.rootUrl + "/user"), HttpMethod.DELETE, requestEntity_, null);
    }

    /**
     * bookingRequestId 42 with ssn "x" sends DELETE to "/myappointments/42?ssn=x"; nothing is
     * returned.
     */
    @Override
    public void cancelAppointment(int bookingRequestId, String ssn) {
        HttpHeaders headers_ = new HttpHeaders();
        headers_.setAccept(Arrays.asList(MediaType.parseMediaType("application/json")));
        HttpEntity requestEntity_ = new HttpEntity<Object>(headers_);
        Map<String, Object> urlVariables_ = new HashMap<String, Object> ();
        urlVariables_.put("bookingRequestId", bookingRequestId);
        urlVariables_.put("ssn", ssn);
        this.restTemplate.exchange((this.rootUrl + "/myappointments/{bookingRequestId}?ssn={ssn}"), HttpMethod.DELETE, requestEntity_, null, urlVariables_);
    }
}
