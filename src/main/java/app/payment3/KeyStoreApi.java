/*
 * Declares a key store abstraction: the loading, entry-adding, generating and saving methods
 * return a KeyStoreApi, so calls can be chained, and keys, private keys and certificates are
 * looked up by alias. All methods except load(ServiceConfig2) and getType declare VerifyException.
 * The constants describe a 2048-bit RSA key under one fixed alias.
 */
package app.payment3;

import java.security.Key;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.util.List;

public interface KeyStoreApi {

    String KEYSTORE_TYPE = "KEYSTORETYPE";
    String KEYSTORE_FILE_LOCATION = "KEYSTOREFILELOCATION";
    String KEYSTORE_PASSWORD = "KEYSTOREPASSWORD";
    String KEY_ALIAS = "keystore_key";
    String KEY_SIZE = "2048";
    String KEY_ALGORITHM = "RSA";
    /**
     * Built once from the constants above by string concatenation, so the command holds their
     * literal values; editing KEY_ALIAS, KEY_SIZE or any other constant changes the command too.
     */
    String KEYTOOL_GENKEY_COMMAND = "keytool -noprompt -genkey -alias "+KEY_ALIAS +
            " -keyalg "+KEY_ALGORITHM+
            " -storetype "+KEYSTORE_TYPE+
            " -keystore "+KEYSTORE_FILE_LOCATION+
            " -keysize "+KEY_SIZE+
            " -storepass "+KEYSTORE_PASSWORD+
            " -keypass "+KEYSTORE_PASSWORD+
            " -dname CN=CA" ;

    KeyStoreApi load() throws VerifyException;

    KeyStoreApi load(ServiceConfig2 serviceConfig2);

    KeyStoreApi withEntry(EncodedKey encodedKey) throws VerifyException;

    KeyStoreApi load(String keyDirectory) throws VerifyException;

    KeyStoreApi generate() throws VerifyException;

    Key getKey(String alias) throws VerifyException;

    PrivateKey getPrivateKey(String alias) throws VerifyException;

    List<EncodedKey> getEntries() throws VerifyException;

    KeyStoreApi save() throws VerifyException;

    Certificate getCertificate(String alias) throws VerifyException;

    String getType();
}
