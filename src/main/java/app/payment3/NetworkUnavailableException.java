package app.payment3;

/**
 * The network failure a wallet CVM check reports (CvmPinCheck.verifyCvm maps it to
 * UNAVAILABLE_NETWORK). The check's request (WalletApi4) hands its own network failures to its
 * listener, so this is unchecked.
 */
public class NetworkUnavailableException extends RuntimeException {
}
