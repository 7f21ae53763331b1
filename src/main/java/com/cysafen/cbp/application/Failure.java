/*
 * Failure pairs a Type with a message string and is the value that ResultListener.onFailure
 * carries. Shared static instances, one per common Type and each with an EMPTY message, serve as
 * ready-made failures, while other kinds are built with the constructor. writeToParcel writes the
 * type's name and then the message, and FailureCreator, reached through CREATOR, reads them back
 * in that order into a new object. FailureGroup and Type classify failures, and getJsonFromMessage
 * parses the message as JSON. Class loading runs the first static block, then every shared
 * instance in textual order, then a second static block whose even step lets loading finish.
 */
package com.cysafen.cbp.application;

import android.os.Parcel;
import android.os.Parcelable;

import protect.runtime.ClassInitializer;

import org.json.JSONObject;

public class Failure implements Parcelable {

    /**
     * Free text or a JSON object in string form; getJsonFromMessage parses it, and every shared
     * instance below starts with EMPTY.
     */
    private String message;
    /**
     * Public and mutable like message, so code can replace it directly without going through
     * setType.
     */
    public Failure.Type type;

    /**
     * Read by the second static block; with this value of 1 its step is 96.
     */
    private static int intSeed = 1;
    /**
     * Set only by the second static block, to 96 when intSeed is 1.
     */
    private static int nextStep;
    /**
     * charTable, flagOne, flagTwo and stepCounter are the fields that initialize resets during
     * class loading.
     */
    private static char[] charTable;
    private static boolean flagTwo;
    private static int stepCounter;
    private static boolean flagOne;
    private static final String EMPTY = "";

    static {
        ClassInitializer.onInitialize(Failure.class);
        initialize();
    }

    public native static String transform(final String in);

    public native static Failure fromString(final String json);

    public native static Failure fromStringWithMessage(final String json, final String baseMessage);

    /**
     * Stores both values as given with no checks: a null type is accepted here but makes name()
     * and writeToParcel throw NullPointerException later.
     */
    public Failure(final Failure.Type type, final String message) {
        this.type = type;
        this.message = message;
    }

    /**
     * Returns the stored reference, which is EMPTY for a shared instance nobody has changed.
     */
    public String getMessage() {
        return message;
    }

    /**
     * On a shared static instance such as Failure.TIMEOUT this changes the message for every other
     * holder of that object.
     */
    public void setMessage(final String message) {
        this.message = message;
    }

    public Failure.Type getType() {
        return type;
    }

    /**
     * Same sharing rule as setMessage: changing the type of a shared instance makes its field name
     * and its type disagree for every holder.
     */
    public void setType(final Failure.Type type) {
        this.type = type;
    }

    /**
     * Returns the constant's name, e.g. "TIMEOUT" for Failure.TIMEOUT and "HARDWARE_UNAVAILBLE"
     * for Failure.HARDWARE_UNAVAILABLE.
     */
    public String name() {
        return type.name();
    }

    public native JSONObject getJsonFormat();

    /**
     * The message as the JSON object it carries (a wrong payment code's tries left, for example);
     * a message that is no JSON object throws JSONException.
     */
    public JSONObject getJsonFromMessage() {
        // JSONException is rethrown inside an unchecked IllegalStateException, so callers need no
        // try block: a message of {"a":1} gives a one-key object, while a message of abc throws
        // IllegalStateException.
        try {
            return new JSONObject(message);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Whether this failure belongs to {@code group}: the engine's own failures are CBP errors.
     */
    public boolean instanceOf(final Failure.FailureGroup group) {
        // Depends only on group, never on type: every Failure answers true for CBP_ERROR and false
        // for BIOMETRIC_ERROR or null.
        return group == FailureGroup.CBP_ERROR;
    }

    @Override
    public String toString() {
        // For example, new Failure(Type.WRONG_PIN, "x") prints Failure{type=WRONG_PIN, message=x},
        // and a null message prints as null.
        return "Failure{type=" + type + ", message=" + message + "}";
    }

    @Override
    public int describeContents() {
        // Nothing written holds a file descriptor, so no CONTENTS_FILE_DESCRIPTOR bit is reported.
        return 0;
    }

    /** Written as the type's name, then the message; FailureCreator reads them back. */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Written by name rather than by ordinal: reordering Type keeps parcels readable, but a
        // name that the reading side's Type lacks makes Type.valueOf in FailureCreator throw
        // IllegalArgumentException.
        dest.writeString(type.name());
        // flags is ignored; a null message round-trips as null, since writeString and readString
        // both carry null.
        dest.writeString(message);
    }

    /**
     * Android's Parcelable contract looks up this public static CREATOR field to rebuild Failures
     * from a Parcel.
     */
    public static final Creator<Failure> CREATOR = new FailureCreator();

    /**
     * Shared instances, one object per listed Type, each with an EMPTY message; the fields are not
     * final and the objects are mutable, so reassigning a field or calling a setter on an instance
     * is seen by every user of it.
     */
    public static Failure SNAPPYDB = new Failure(Failure.Type.SNAPPYDB, EMPTY);
    /**
     * Failure keeps Object's identity equals, so a Failure read from a parcel or built with the
     * constructor never equals these instances; compare with getType() instead, e.g. getType() ==
     * Type.MISSING_DB_ELEMENT.
     */
    public static Failure MISSING_DB_ELEMENT = new Failure(Failure.Type.MISSING_DB_ELEMENT, EMPTY);
    public static Failure BAD_DECRYPT_DB_ELEMENT = new Failure(Failure.Type.BAD_DECRYPT_DB_ELEMENT, EMPTY);
    public static Failure UNSUPPORTED_DEVICE = new Failure(Failure.Type.UNSUPPORTED_DEVICE, EMPTY);
    public static Failure UNSECURED_DEVICE = new Failure(Failure.Type.UNSECURED_DEVICE, EMPTY);
    public static Failure NFC_FEATURE_OFF = new Failure(Failure.Type.NFC_FEATURE_OFF, EMPTY);
    public static Failure TAP_AND_PAY_NEEDED = new Failure(Failure.Type.TAP_AND_PAY_NEEDED, EMPTY);
    public static Failure NO_MESSAGING_SERVICE_AVAILABLE = new Failure(Failure.Type.NO_MESSAGING_SERVICE_AVAILABLE, EMPTY);
    public static Failure INVALID_DEVICE = new Failure(Failure.Type.INVALID_DEVICE, EMPTY);
    public static Failure UNAVAILABLE_NETWORK = new Failure(Failure.Type.UNAVAILABLE_NETWORK, EMPTY);
    public static Failure INVALID_RESPONSE = new Failure(Failure.Type.INVALID_RESPONSE, EMPTY);
    public static Failure INVALID_PERSONALIZE_DATA = new Failure(Failure.Type.INVALID_PERSONALIZE_DATA, EMPTY);
    public static Failure TRACING_COMMUNICATION_ERROR = new Failure(Failure.Type.TRACING_COMMUNICATION_ERROR, EMPTY);
    public static Failure WALLET_NOT_INITIALIZED = new Failure(Failure.Type.WALLET_NOT_INITIALIZED, EMPTY);
    public static Failure MISSING_USERINFO = new Failure(Failure.Type.MISSING_USERINFO, EMPTY);
    public static Failure BAD_MOBILE_PIN_FORMAT = new Failure(Failure.Type.BAD_MOBILE_PIN_FORMAT, EMPTY);
    public static Failure BAD_PAN_EXPIRY_DATE_FORMAT = new Failure(Failure.Type.BAD_PAN_EXPIRY_DATE_FORMAT, EMPTY);
    public static Failure BAD_BIRTHDATE_FORMAT = new Failure(Failure.Type.BAD_BIRTHDATE_FORMAT, EMPTY);
    public static Failure BAD_LASTNAME_FORMAT = new Failure(Failure.Type.BAD_LASTNAME_FORMAT, EMPTY);
    public static Failure BAD_FIRSTNAME_FORMAT = new Failure(Failure.Type.BAD_FIRSTNAME_FORMAT, EMPTY);
    public static Failure BAD_MAIL_FORMAT = new Failure(Failure.Type.BAD_MAIL_FORMAT, EMPTY);
    public static Failure BAD_PAN_FORMAT = new Failure(Failure.Type.BAD_PAN_FORMAT, EMPTY);
    public static Failure BAD_USER_ID = new Failure(Failure.Type.BAD_USER_ID, EMPTY);
    public static Failure BAD_CARDID_FORMAT = new Failure(Failure.Type.BAD_CARDID_FORMAT, EMPTY);
    /**
     * Carries Type.HARDWARE_UNAVAILBLE, so name(), toString() and the parcel show that spelling,
     * not this field's; Type.HARDWARE is a separate kind with no shared instance.
     */
    public static Failure HARDWARE_UNAVAILABLE = new Failure(Failure.Type.HARDWARE_UNAVAILBLE, EMPTY);
    public static Failure AUTO_TIME_UNAVAILABLE = new Failure(Failure.Type.AUTO_TIME_UNAVAILABLE, EMPTY);
    public static Failure MESSAGING_FAILURE = new Failure(Failure.Type.MESSAGING_FAILURE, EMPTY);
    public static Failure TIMEOUT = new Failure(Failure.Type.TIMEOUT, EMPTY);
    public static Failure AUTHENTICATION_ERROR = new Failure(Failure.Type.AUTHENTICATION_ERROR, EMPTY);
    public static Failure PAYMENT_TIMEOUT = new Failure(Failure.Type.PAYMENT_TIMEOUT, EMPTY);
    public static Failure PAYMENT_ERROR = new Failure(Failure.Type.PAYMENT_ERROR, EMPTY);
    public static Failure ALREADY_REGISTERED = new Failure(Failure.Type.ALREADY_REGISTERED, EMPTY);
    public static Failure ALREADY_ACTIVATED = new Failure(Failure.Type.ALREADY_ACTIVATED, EMPTY);
    public static Failure ALREADY_DEACTIVATE = new Failure(Failure.Type.ALREADY_DEACTIVATE, EMPTY);
    public static Failure UNAUTHORIZED_OPERATION = new Failure(Failure.Type.UNAUTHORIZED_OPERATION, EMPTY);
    public static Failure JSON_EXPECTED = new Failure(Failure.Type.JSON_EXPECTED, EMPTY);
    public static Failure INVALID_RNS_MESSAGE = new Failure(Failure.Type.INVALID_RNS_MESSAGE, EMPTY);
    public static Failure INVALID_REQUEST = new Failure(Failure.Type.INVALID_REQUEST, EMPTY);
    public static Failure WRONG_PRODUCT_ID = new Failure(Failure.Type.WRONG_PRODUCT_ID, EMPTY);
    public static Failure WRONG_CIPHERED_PIN = new Failure(Failure.Type.WRONG_CIPHERED_PIN, EMPTY);
    public static Failure WRONG_USER_ID = new Failure(Failure.Type.WRONG_USER_ID, EMPTY);
    public static Failure WRONG_CONTRACT_ID = new Failure(Failure.Type.WRONG_CONTRACT_ID, EMPTY);
    public static Failure WRONG_CMS_MPA_ACTV = new Failure(Failure.Type.WRONG_CMS_MPA_ACTV, EMPTY);
    public static Failure WRONG_SESSION_ID = new Failure(Failure.Type.WRONG_SESSION_ID, EMPTY);
    public static Failure WRONG_CMS_MPA_ID = new Failure(Failure.Type.WRONG_CMS_MPA_ID, EMPTY);
    public static Failure WRONG_MPA_STATUS = new Failure(Failure.Type.WRONG_MPA_STATUS, EMPTY);
    public static Failure WRONG_RNS_CMS_MPA_AUTH = new Failure(Failure.Type.WRONG_RNS_CMS_MPA_AUTH, EMPTY);
    public static Failure WRONG_RNS_MSG_ID = new Failure(Failure.Type.WRONG_RNS_MSG_ID, EMPTY);
    public static Failure WRONG_MPA_MAC = new Failure(Failure.Type.WRONG_MPA_MAC, EMPTY);
    public static Failure WRONG_DC_ID = new Failure(Failure.Type.WRONG_DC_ID, EMPTY);
    public static Failure WRONG_PENDING_TRANSACTION = new Failure(Failure.Type.WRONG_PENDING_TRANSACTION, EMPTY);
    public static Failure WRONG_PAN = new Failure(Failure.Type.WRONG_PAN, EMPTY);
    public static Failure WRONG_PIN = new Failure(Failure.Type.WRONG_PIN, EMPTY);
    public static Failure WRONG_BIO = new Failure(Failure.Type.WRONG_BIO, EMPTY);
    public static Failure NEW_PIN_EQUALS_OLD_PIN = new Failure(Failure.Type.NEW_PIN_EQUALS_OLD_PIN, EMPTY);
    public static Failure WRONG_TOKEN_NUMBER = new Failure(Failure.Type.WRONG_TOKEN_NUMBER, EMPTY);
    public static Failure WRONG_MD_CRYPTOGRAM = new Failure(Failure.Type.WRONG_MD_CRYPTOGRAM, EMPTY);
    public static Failure WRONG_UMD_CRYPTOGRAM = new Failure(Failure.Type.WRONG_UMD_CRYPTOGRAM, EMPTY);
    public static Failure WRONG_MD_AND_UMD_CRYPTOGRAMS = new Failure(Failure.Type.WRONG_MD_AND_UMD_CRYPTOGRAMS, EMPTY);
    public static Failure PIN_TRY_COUNTER_EXCEEDED = new Failure(Failure.Type.PIN_TRY_COUNTER_EXCEEDED, EMPTY);
    public static Failure WRONG_DC_CP_MPP = new Failure(Failure.Type.WRONG_DC_CP_MPP, EMPTY);
    public static Failure TOKEN_WAS_NOT_FOUND = new Failure(Failure.Type.TOKEN_WAS_NOT_FOUND, EMPTY);
    public static Failure MPA_NOT_FOUND = new Failure(Failure.Type.MPA_NOT_FOUND, EMPTY);
    public static Failure NOT_ALLOWED_OPERATION = new Failure(Failure.Type.NOT_ALLOWED_OPERATION, EMPTY);
    public static Failure SSL_ERROR = new Failure(Failure.Type.SSL_ERROR, EMPTY);
    public static Failure STEP_UP_METHOD_NOT_FOUND = new Failure(Failure.Type.STEP_UP_METHOD_NOT_FOUND, EMPTY);
    public static Failure STEP_UP_METHOD_SELECTION_NEEDED = new Failure(Failure.Type.STEP_UP_METHOD_SELECTION_NEEDED, EMPTY);
    public static Failure STEP_UP_METHOD_SELECTION_BLOCKED = new Failure(Failure.Type.STEP_UP_METHOD_SELECTION_BLOCKED, EMPTY);
    public static Failure STEP_UP_METHOD_SELECTION_DENIED = new Failure(Failure.Type.STEP_UP_METHOD_SELECTION_DENIED, EMPTY);
    public static Failure OTP_VERIFICATION_FAILED = new Failure(Failure.Type.OTP_VERIFICATION_FAILED, EMPTY);
    public static Failure OTP_VERIFICATION_BLOCKED = new Failure(Failure.Type.OTP_VERIFICATION_BLOCKED, EMPTY);
    public static Failure OTP_VERIFICATION_EXPIRED = new Failure(Failure.Type.OTP_VERIFICATION_EXPIRED, EMPTY);
    public static Failure UNREACHABLE_SERVER = new Failure(Failure.Type.UNREACHABLE_SERVER, EMPTY);
    public static Failure HTTP_TIMEOUT = new Failure(Failure.Type.HTTP_TIMEOUT, EMPTY);
    public static Failure NO_CARD_AVAILABLE = new Failure(Failure.Type.NO_CARD_AVAILABLE, EMPTY);
    public static Failure INTERNAL_ERROR = new Failure(Failure.Type.INTERNAL_ERROR, EMPTY);
    public static Failure ILLEGAL_ARGUMENT = new Failure(Failure.Type.ILLEGAL_ARGUMENT, EMPTY);
    public static Failure ILLEGAL_STATE = new Failure(Failure.Type.ILLEGAL_STATE, EMPTY);
    public static Failure SERVER_INTERNAL_ERROR = new Failure(Failure.Type.SERVER_INTERNAL_ERROR, EMPTY);
    /**
     * The only FINGERPRINT_ kind with a shared instance; every other fingerprint and biometric
     * Type is built with the constructor.
     */
    public static Failure FINGERPRINT_FRAGMENT_NOT_READY_TO_USE = new Failure(Failure.Type.FINGERPRINT_FRAGMENT_NOT_READY_TO_USE, EMPTY);
    public static Failure CVM_ALREADY_ACTIVATED = new Failure(Failure.Type.CVM_ALREADY_ACTIVATED, EMPTY);
    public static Failure CVM_ALREADY_DEACTIVATED = new Failure(Failure.Type.CVM_ALREADY_DEACTIVATED, EMPTY);
    public static Failure CVM_NOT_AVAILABLE = new Failure(Failure.Type.CVM_NOT_AVAILABLE, EMPTY);
    public static Failure CVM_NOT_AVAILABLE_FOR_THIS_CARD = new Failure(Failure.Type.CVM_NOT_AVAILABLE_FOR_THIS_CARD, EMPTY);
    public static Failure LVP_ALREADY_ACTIVATED = new Failure(Failure.Type.LVP_ALREADY_ACTIVATED, EMPTY);
    public static Failure LVP_ALREADY_DEACTIVATED = new Failure(Failure.Type.LVP_ALREADY_DEACTIVATED, EMPTY);
    public static Failure CONDITION_NOT_MET_TO_PAY = new Failure(Failure.Type.CONDITION_NOT_MET_TO_PAY, EMPTY);
    public static Failure NO_CREDENTIAL = new Failure(Failure.Type.NO_CREDENTIAL, EMPTY);
    public static Failure SUSPENDED_CARD = new Failure(Failure.Type.SUSPENDED_CARD, EMPTY);
    public static Failure CBP_SECURITY = new Failure(Failure.Type.CBP_SECURITY, EMPTY);
    public static Failure STOPPED_CARD = new Failure(Failure.Type.STOPPED_CARD, EMPTY);
    public static Failure UNKNOWN = new Failure(Failure.Type.UNKNOWN, EMPTY);
    public static Failure MOBILE_COMPROMISED = new Failure(Failure.Type.MOBILE_COMPROMISED, EMPTY);
    public static Failure INVALID_SCHEME = new Failure(Failure.Type.INVALID_SCHEME, EMPTY);
    public static Failure SCHEME_UNAVAILABLE = new Failure(Failure.Type.SCHEME_UNAVAILABLE, EMPTY);
    public static Failure COBRANDING_UNAVAILABLE = new Failure(Failure.Type.COBRANDING_UNAVAILABLE, EMPTY);
    public static Failure WRONG_PARAMETERS = new Failure(Failure.Type.WRONG_PARAMETERS, EMPTY);
    public static Failure UNAVAILABLE_RNS_ID = new Failure(Failure.Type.UNAVAILABLE_RNS_ID, EMPTY);
    public static Failure NULL_DATA = new Failure(Failure.Type.NULL_DATA, EMPTY);
    public static Failure JSON_EXCEPTION = new Failure(Failure.Type.JSON_EXCEPTION, EMPTY);
    public static Failure INVALID_MCBP_PROFILE = new Failure(Failure.Type.INVALID_MCBP_PROFILE, EMPTY);
    public static Failure CALLBACK_IS_NULL = new Failure(Failure.Type.CALLBACK_IS_NULL, EMPTY);
    /**
     * TYPE and NONE are ordinary kinds like the rest: nothing in this class treats them specially.
     */
    public static Failure TYPE = new Failure(Failure.Type.TYPE, EMPTY);
    public static Failure NONE = new Failure(Failure.Type.NONE, EMPTY);
    public static Failure INVALID_KEYSTORE_EXCEPTION = new Failure(Failure.Type.INVALID_KEYSTORE_EXCEPTION, EMPTY);
    public static Failure GET_CARD_ERROR = new Failure(Failure.Type.GET_CARD_ERROR, EMPTY);
    public static Failure TOKEN_STATE_CHANGED_ERROR = new Failure(Failure.Type.TOKEN_STATE_CHANGED_ERROR, EMPTY);
    public static Failure NO_CARD_META_DATA = new Failure(Failure.Type.NO_CARD_META_DATA, EMPTY);
    public static Failure WRONG_METADATA_TYPE = new Failure(Failure.Type.WRONG_METADATA_TYPE, EMPTY);
    public static Failure CARD_NOT_ELIGIBLE = new Failure(Failure.Type.CARD_NOT_ELIGIBLE, EMPTY);
    public static Failure CARD_NOT_ALLOWED = new Failure(Failure.Type.CARD_NOT_ALLOWED, EMPTY);
    public static Failure DECLINED = new Failure(Failure.Type.DECLINED, EMPTY);
    public static Failure TOKEN_ALREADY_EXISTS = new Failure(Failure.Type.TOKEN_ALREADY_EXISTS, EMPTY);
    public static Failure ENROLL_PAN_FAILED = new Failure(Failure.Type.ENROLL_PAN_FAILED, EMPTY);
    public static Failure PROVISION_TOKEN_FAILED = new Failure(Failure.Type.PROVISION_TOKEN_FAILED, EMPTY);
    public static Failure WRONG_CVV = new Failure(Failure.Type.WRONG_CVV, EMPTY);
    public static Failure FURTHER_OPERATIONS_NOT_ALLOWED = new Failure(Failure.Type.FURTHER_OPERATIONS_NOT_ALLOWED, EMPTY);
    public static Failure CARD_VERIFICATION_FAILED = new Failure(Failure.Type.CARD_VERIFICATION_FAILED, EMPTY);
    public static Failure RESET_WALLET_CALL_ACTION = new Failure(Failure.Type.RESET_WALLET_CALL_ACTION, EMPTY);
    public static Failure TERMINATE_WALLET_CALL_ACTION = new Failure(Failure.Type.TERMINATE_WALLET_CALL_ACTION, EMPTY);
    public static Failure DUPLICATE_REQUEST = new Failure(Failure.Type.DUPLICATE_REQUEST, EMPTY);
    public static Failure INTERNAL_SERVICE_FAILURE = new Failure(Failure.Type.INTERNAL_SERVICE_FAILURE, EMPTY);
    public static Failure AUTHORIZATION_FAILED = new Failure(Failure.Type.AUTHORIZATION_FAILED, EMPTY);
    public static Failure NO_RESPONSE_FROM_ISSUER = new Failure(Failure.Type.NO_RESPONSE_FROM_ISSUER, EMPTY);
    public static Failure INVALID_PAN = new Failure(Failure.Type.INVALID_PAN, EMPTY);
    public static Failure PAN_INELIGIBLE = new Failure(Failure.Type.PAN_INELIGIBLE, EMPTY);
    public static Failure INTERNAL_STATE_TIMEOUT = new Failure(Failure.Type.INTERNAL_STATE_TIMEOUT, EMPTY);
    public static Failure EXPIRED_CODE = new Failure(Failure.Type.EXPIRED_CODE, EMPTY);
    /**
     * Last shared instance; the second static block below runs only after all of them exist.
     */
    public static Failure INCORRECT_CODE = new Failure(Failure.Type.INCORRECT_CODE, EMPTY);

    static {
        // Step counter update
        int step = intSeed + 95;
        // With intSeed 1, step is 96, so nextStep = 96 % 128 = 96.
        nextStep = step % 128;
        // 96 is even, so the throw is skipped and loading finishes; an odd step, e.g. 97 from an
        // intSeed of 2, would throw NullPointerException here and fail Failure's class
        // initialization with ExceptionInInitializerError.
        if (step % 2 != 0) {
            throw null;
        }
    }

    /**
     * Resets the string-table state; the tables themselves are hidden and stay empty here.
     */
    public static void initialize() {
        // The method is public, so a later call resets these four fields again, setting
        // stepCounter back to 0 and charTable to a new zero-length array.
        charTable = new char[0];
        flagOne = false;
        flagTwo = false;
        stepCounter = 0;
    }

    /** The groups that failures fall in: the engine's own errors, and the biometric prompt's. */
    public enum FailureGroup {
        /**
         * The only group for which instanceOf returns true.
         */
        CBP_ERROR,
        /**
         * instanceOf never returns true for this group, whatever a Failure's type.
         */
        BIOMETRIC_ERROR
    }

    /** The kind of a failure; each static Failure above carries one. */
    public enum Type {
        /**
         * Read and written by name (name(), writeToParcel, valueOf in FailureCreator), so renaming
         * a constant changes what is sent and what can be read, while reordering only changes
         * ordinal values.
         */
        ALREADY_ACTIVATED, ALREADY_DEACTIVATE, ALREADY_REGISTERED, AUTHENTICATION_ERROR,
        AUTHORIZATION_FAILED, AUTO_TIME_UNAVAILABLE, BAD_BIRTHDATE_FORMAT, BAD_CARDID_FORMAT,
        BAD_DECRYPT_DB_ELEMENT, BAD_FIRSTNAME_FORMAT, BAD_LASTNAME_FORMAT, BAD_MAIL_FORMAT,
        BAD_MOBILE_PIN_FORMAT, BAD_PAN_EXPIRY_DATE_FORMAT, BAD_PAN_FORMAT, BAD_USER_ID,
        BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED, CALLBACK_IS_NULL, CARD_NOT_ALLOWED,
        CARD_NOT_ELIGIBLE, CARD_VERIFICATION_FAILED, CBP_SECURITY, CIPHER_INIT_EXCEPTION,
        COBRANDING_UNAVAILABLE, CONDITION_NOT_MET_TO_PAY, CVM_ALREADY_ACTIVATED,
        CVM_ALREADY_DEACTIVATED, CVM_NOT_AVAILABLE, CVM_NOT_AVAILABLE_FOR_THIS_CARD,
        DB_RETRY_STRATEGY, DECLINED, DELETE_TOKEN_ERROR, DUPLICATE_REQUEST, ENROLL_PAN_FAILED,
        EXPIRED_CODE, FINGERPRINT_ERROR_CANCELED, FINGERPRINT_ERROR_HARDWARE_UNAVAILABLE,
        FINGERPRINT_ERROR_INVALID_USER, FINGERPRINT_ERROR_MAX_FAILED_ATTEMPTS,
        FINGERPRINT_ERROR_NEGATIVE_BUTTON, FINGERPRINT_ERROR_NO_USER_ENROLLED,
        FINGERPRINT_ERROR_PERMISSION_NOT_GRANTED, FINGERPRINT_ERROR_TIMEOUT,
        FINGERPRINT_ERROR_UNABLE_TO_PROCESS, FINGERPRINT_EXTERNALLY_CANCELED,
        FINGERPRINT_FRAGMENT_NOT_READY_TO_USE, FINGERPRINT_UNKNOWN, FURTHER_OPERATIONS_NOT_ALLOWED,
        /**
         * HARDWARE and HARDWARE_UNAVAILBLE are different kinds; the shared HARDWARE_UNAVAILABLE
         * instance carries the second one.
         */
        GET_CARD_ERROR, GET_REPLENISHMENT_ERROR, HARDWARE, HARDWARE_UNAVAILBLE, HTTP_TIMEOUT,
        ILLEGAL_ARGUMENT, ILLEGAL_STATE, INCORRECT_CODE, INTERNAL_ERROR, INTERNAL_SERVICE_FAILURE,
        INTERNAL_STATE_TIMEOUT, INVALID_DEVICE, INVALID_KEYSTORE_EXCEPTION, INVALID_KEY_EXCEPTION,
        INVALID_MCBP_PROFILE, INVALID_PAN, INVALID_PERSONALIZE_DATA, INVALID_REQUEST,
        INVALID_RESPONSE, INVALID_RNS_MESSAGE, INVALID_SCHEME, INVALID_SEQUENCE_COUNTER_SUSPECTED,
        JSON_EXCEPTION, JSON_EXPECTED, KEY_EXPIRED_EXCEPTION, KEY_NOT_YET_VALID_EXCEPTION,
        KEY_PERMANENTLY_INVALIDATED_EXCEPTION, LVP_ALREADY_ACTIVATED, LVP_ALREADY_DEACTIVATED,
        MESSAGING_FAILURE, MISSING_DB_ELEMENT, MISSING_USERINFO, MOBILE_COMPROMISED, MPA_NOT_FOUND,
        NEW_PIN_EQUALS_OLD_PIN, NFC_FEATURE_OFF, NONE, NOT_ALLOWED_OPERATION,
        NOT_AVAILABLE_FOR_REPERSO, NO_CARD, NO_CARD_AVAILABLE, NO_CARD_META_DATA, NO_CREDENTIAL,
        NO_MESSAGING_SERVICE_AVAILABLE, NO_RESPONSE_FROM_ISSUER, NULL_DATA,
        OTP_VERIFICATION_BLOCKED, OTP_VERIFICATION_EXPIRED, OTP_VERIFICATION_FAILED, PAN_INELIGIBLE,
        PAYMENT_ERROR, PAYMENT_TIMEOUT, PIN_TRY_COUNTER_EXCEEDED, PROVISION_TOKEN_FAILED,
        RESET_WALLET_CALL_ACTION, SCHEME_UNAVAILABLE, SERVER_INTERNAL_ERROR, SNAPPYDB, SSL_ERROR,
        STEP_UP_METHOD_NOT_FOUND, STEP_UP_METHOD_SELECTION_BLOCKED, STEP_UP_METHOD_SELECTION_DENIED,
        STEP_UP_METHOD_SELECTION_NEEDED, STOPPED_CARD, SUSPENDED_CARD, TAP_AND_PAY_NEEDED,
        TERMINATE_WALLET_CALL_ACTION, TIMEOUT, TOKEN_ALREADY_EXISTS, TOKEN_STATE_CHANGED_ERROR,
        TOKEN_WAS_NOT_FOUND, TRACING_COMMUNICATION_ERROR, TYPE, UNAUTHORIZED_OPERATION,
        UNAVAILABLE_NETWORK, UNAVAILABLE_RNS_ID, UNKNOWN, UNREACHABLE_SERVER, UNSECURED_DEVICE,
        UNSUPPORTED_DEVICE, USER_NOT_AUTHENTICATED_EXCEPTION, USER_PRESENCE_UNAVAILABLE_EXCEPTION,
        WALLET_NOT_INITIALIZED, WRONG_BIO, WRONG_CIPHERED_PIN, WRONG_CMS_MPA_ACTV, WRONG_CMS_MPA_ID,
        WRONG_CONTRACT_ID, WRONG_CVV, WRONG_DC_CP_MPP, WRONG_DC_ID, WRONG_MD_AND_UMD_CRYPTOGRAMS,
        WRONG_MD_CRYPTOGRAM, WRONG_METADATA_TYPE, WRONG_MPA_MAC, WRONG_MPA_STATUS, WRONG_PAN,
        WRONG_PARAMETERS, WRONG_PENDING_TRANSACTION, WRONG_PIN, WRONG_PRODUCT_ID,
        WRONG_RNS_CMS_MPA_AUTH, WRONG_RNS_MSG_ID, WRONG_SESSION_ID, WRONG_TOKEN_NUMBER,
        WRONG_UMD_CRYPTOGRAM, WRONG_USER_ID,
        /**
         * From here to the end no kind has a shared instance; such failures are built with new
         * Failure(type, message).
         */
        BIOMETRIC_ERROR_NO_HARDWARE, BIOMETRIC_ERROR_UNSUPPORTED, BIOMETRIC_INFO_CREATION_FAILURE, FINGERPRINT_ERROR_LOCKOUT,
        FINGERPRINT_ERROR_NO_SPACE, FINGERPRINT_HELP_GOOD, FINGERPRINT_HELP_IMAGER_DIRTY, FINGERPRINT_HELP_INSUFFICIENT,
        FINGERPRINT_HELP_PARTIAL, FINGERPRINT_HELP_TOO_FAST, FINGERPRINT_HELP_TOO_SLOW, FINGERPRINT_STATUS_UNKNOWN,
        // The kinds that the app's CVM callbacks (ActivationCallback, FingerprintCvmCallback,
        // PinCvmCallback, BiometricCvmCallback) tell apart.
        ClientCvmListenerCanceled, ClientCvmCanceledByNewPayment, ClientCvmListenerTimeout, ClientCvmListenerError,
        /**
         * Mixed-case names are matched exactly by Type.valueOf, so "ClientDefault" reads back but
         * "CLIENTDEFAULT" throws IllegalArgumentException.
         */
        ClientCvmNotSupported, ClientCvmError, ClientDefault, ClientNetwork, ClientAlreadyActivated,
        ClientMobileCompromised, ClientNoFingerprint, ClientFingerprintPartiallyDetected, ClientFingerprintUnavailable,
        ClientFingerprintTempUnavailable, ClientFingerprintPermanentUnavailable, ClientFingerprintNotSupported,
        ClientFingerprintInternalError, ClientFingerprintHardwareNotDetected, ClientFingerprintOtherError,
        ClientFingerprintSensorBusy, ClientFingerprintSensorDirtall, ClientFingerprintAuthentFail,
        ClientFingerprintTooFast, ClientFingerprintTooSlow, ClientFingerprintTrackMoveDetected,
        ClientFingerPrintAuthentTimeout, ClientFingerPrintInstallTimeout, PmpServerError,
        CANCELLED_BY_USER, BAD_CREDENTIAL, COMPATIBILITY_ERROR, COMPATIBILITY_ERROR_ANDROID_VERSION,
        MANDATORY_KEY_ATTESTATION_ERROR_INSTALLED_LISTENER, SERVER_WRONG_RESPONSE_INVALID_OPERATION,
        SERVER_WRONG_RESPONSE_DATA, SERVER_WRONG_URL, FINGERPRINT_SENSOR_UNKNOWN_EXCEPTION,
        FINGERPRINT_SENSOR_USER_CANCELLED
    }

}
