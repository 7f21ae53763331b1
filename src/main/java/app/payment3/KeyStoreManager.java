/*
 * Manages a single KeyStore whose file path comes from config.getLabel() and whose store and key
 * password comes from config.getHost(). generate() opens the store from that file or from a
 * supplied stream, and the read and write methods call ensureLoaded() so that the first use opens
 * it on demand. load() with no arguments creates a missing store file by running an external
 * command and waiting for it to finish. Changes made by withEntry() and loadFromFile() stay in
 * memory until save() writes the whole store back to the label path. Every failure is rethrown as
 * a VerifyException carrying a message from the encoded table.
 */
package app.payment3;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.UnrecoverableEntryException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import lombok.Data;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import support.CharTables;

@Data
public class KeyStoreManager implements KeyStoreApi {

    // Encoded text table; entries are decoded on use by decode(int, int, char).
    private static char[] encodedChars;
    /**
     * Mixed into each character as index times this key, so the same character at different
     * positions comes out differently.
     */
    private static long decodeKey;

    private ServiceConfig2 config;
    /**
     * Stays null until generate() succeeds; save() and toString() use it without calling
     * ensureLoaded().
     */
    private KeyStore keyStore;
    private StringCodec loader = new HexCodec();
    /**
     * Becomes true only after keyStore.load() returns, so a failed generate() leaves it false and
     * the next call tries again.
     */
    private boolean loaded = false;
    private InputStream inputStream;
    private OutputStream outputStream;

    static {
        // The table has 663 characters; the last slice read, offset 637 with length 26, ends
        // exactly at 663.
        char[] chars = new char[663];
        CharTables.fill("",
                "ISO-8859-1", chars, 0, 663);
        encodedChars = chars;
        decodeKey = -4954293808953483545L;
    }

    /**
     * Builds a string from the table slice [offset, offset+length), XORing each character with
     * i*decodeKey and with the mask, then keeping only the low 16 bits.
     */
    private static String decode(int offset, int length, char mask) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (int) (encodedChars[offset + i] ^ i * decodeKey ^ mask);
        }
        return new String(chars);
    }

    /**
     * Opens the store lazily; the rethrown exception puts a fixed prefix before the cause's
     * message and keeps the cause.
     */
    private void ensureLoaded() throws VerifyException {
        if (!loaded) try { generate(); } catch (VerifyException e) {
            throw new VerifyException(decode(358, 26, '\0').intern() + e.getMessage(), e);
        }
    }

    @Override
    public KeyStoreApi load(ServiceConfig2 c) { this.config = c; return this; }

    @Override
    public KeyStoreApi generate() throws VerifyException {
        try {
            // The BOUNCY_CASTLE endpoint gets a fresh BouncyCastleProvider instance; any other
            // endpoint resolves its store type through the installed providers.
            if (config.getEndpoint() == Endpoint2.BOUNCY_CASTLE) {
                keyStore = KeyStore.getInstance(config.getEndpoint().getStoreType(), new BouncyCastleProvider());
            } else {
                keyStore = KeyStore.getInstance(config.getEndpoint().getStoreType());
            }
            // A file path takes priority over a supplied stream, and with neither there is nothing
            // to read, so the method fails.
            if (config.getLabel() != null) {
                inputStream = new FileInputStream(config.getLabel());
            } else if (config.getSource() != null) {
                inputStream = config.getSource();
            } else {
                throw new VerifyException(decode(338, 20, '\u4f8a').intern());
            }
            // Uses the same password for the whole store that the later key lookups use for each
            // entry.
            keyStore.load(inputStream, config.getHost().toCharArray());
            loaded = true;}
            catch (KeyStoreException | IOException | NoSuchAlgorithmException | CertificateException e) {
                throw new VerifyException(decode(338, 20, '\u4f8a').intern(), e);
            }

        return this;
    }

    @Override
    public Key getKey(String alias) throws VerifyException {
        try {
            ensureLoaded();
            // getKey returns null for an unknown alias, so that case is turned into an exception
            // naming the alias.
            Key ks = keyStore.getKey(alias, config.getHost().toCharArray());
            if (ks == null) throw new VerifyException(decode(413, 23, '\0').intern() + alias + decode(436, 8, '\u780e').intern());
            return ks;
        } catch (KeyStoreException | NoSuchAlgorithmException | UnrecoverableKeyException e) {
            throw new VerifyException(decode(444, 30, '\0').intern(), e);
        }
    }

    @Override
    public KeyStoreApi load() throws VerifyException {
            // Runs only when the file is absent; an existing store is never overwritten here, and
            // only a log line is written.
            if (!new File(config.getLabel()).exists()) {
                // Fills the three placeholders of the command template with the store type, the
                // target file path and the password.
                String command = decode(0, 193, '\u5496').intern()
                        .replace(decode(193, 12, '\0').intern(), config.getEndpoint().getStoreType())
                        .replace(decode(205, 20, '\u7d3a').intern(), config.getLabel())
                        .replace(decode(225, 16, '\ucbac').intern(), config.getHost());
                try {
                    Logger.getLogger(KeyStoreManager.class.getName()).log(Level.FINEST, decode(241, 21, '\0').intern(), command);
                    Process generator;
                    try {
                        // Looks up a class by name, calls a no-argument static method to get an
                        // instance, then calls a one-String method on it with the command; the
                        // result is used as the started Process.
                        Object runtime = Class.forName(decode(262, 17, '\0').intern())
                                .getMethod(decode(279, 10, '\0').intern(), (Class<?>[]) null).invoke(null, (Object[]) null);
                        generator = (Process) Class.forName(decode(262, 17, '\0').intern())
                                .getMethod(decode(289, 4, '\0').intern(), String.class).invoke(runtime, command);
                    } catch (Throwable thrown) {
                        // report the invoked method's own failure rather than the reflective wrapper
                        Throwable cause = thrown.getCause() != null ? thrown.getCause() : thrown;
                        // Errors are rethrown unwrapped and escape the outer catch; anything else
                        // is wrapped as a VerifyException below.
                        if (cause instanceof Error) {
                            throw (Error) cause;
                        }
                        throw (Exception) cause;
                    }
                    // Blocks until the external command exits, so the file exists (if the command
                    // made it) before the caller goes on.
                    generator.waitFor();
                } catch (Exception e) {
                    throw new VerifyException(decode(293, 22, '\0').intern(), e);
                }
                return this;
            } else {
                Logger.getLogger(KeyStoreManager.class.getName()).log(Level.FINEST, decode(315, 23, '\0').intern());
            }
        return this;}

    @Override
    public KeyStoreApi loadFromFile(String label) throws VerifyException {
        try {
            // Removes the alias from the in-memory store only; the file keeps the entry until
            // save() is called.
            ensureLoaded(); keyStore.deleteEntry(label);
        } catch (KeyStoreException e) { throw new VerifyException(decode(531, 29, '\ue185').intern(), e); }
        return this;
    }

    @Override
    public KeyStoreApi withEntry(EncodedKey key) throws VerifyException {
        try {
            ensureLoaded();
            // Stores the key under its own name with the store password and no certificate chain.
            keyStore.setKeyEntry(key.getName(), key, config.getHost().toCharArray(), null);
        } catch (KeyStoreException e) {
            throw new VerifyException(decode(505, 26, '\0').intern(), e);
        }
        return this;
    }

    @Override
    public List<EncodedKey> getEntries() throws VerifyException {
        try {
            ensureLoaded();
            List<EncodedKey> all = new ArrayList<>();
            for (Enumeration<String> en = keyStore.aliases(); en.hasMoreElements(); ) {
                String alias = en.nextElement();
                // Certificate-only entries are skipped, so the list holds key entries alone; an
                // empty store gives an empty list.
                if (!keyStore.isKeyEntry(alias)) continue;
                Key rawKey = keyStore.getKey(alias, config.getHost().toCharArray());
                EncodedKey encoded = new EncodedKey();
                encoded.setName(alias);
                // Keys that do not support encoding return null here, and that null is stored as
                // the bytes.
                encoded.setKeyBytes(rawKey.getEncoded());
                all.add(encoded);
            }
            return all;
        } catch (KeyStoreException | NoSuchAlgorithmException | UnrecoverableKeyException e) {
            throw new VerifyException(decode(384, 29, '\u5aad').intern(), e);
        }
    }

    @Override
    public KeyStoreApi save() throws VerifyException {
        try {
            // Rewrites the whole file from the in-memory store; requires generate() to have run,
            // as this method does not open the store.
            outputStream = new FileOutputStream(config.getLabel());
            keyStore.store(outputStream, config.getHost().toCharArray());
            outputStream.close();
            return this;
        } catch (KeyStoreException | IOException | NoSuchAlgorithmException | CertificateException e) {
            throw new VerifyException(decode(560, 20, '\uf905').intern(), e);
        }
    }

    @Override
    public Certificate getCertificate(String alias) throws VerifyException { try { ensureLoaded();

            // For a key entry this is the first certificate of its chain; a null result means the
            // alias has no certificate.
            Certificate cert = keyStore.getCertificate(alias);
            if (cert == null) throw new VerifyException(decode(474, 31, '\0').intern() + alias + decode(436, 8, '\u780e').intern());
            return cert; } catch (KeyStoreException e) {
            throw new VerifyException(decode(444, 30, '\0').intern(), e);
        }
    }

    @Override
    public PrivateKey getPrivateKey(String alias) throws VerifyException {
        // Called outside the try, so a load failure comes out with its own VerifyException rather
        // than the lookup message.
        ensureLoaded(); char[] password = config.getHost().toCharArray();

        KeyStore.ProtectionParameter protParam = new KeyStore.PasswordProtection(password);

        KeyStore.PrivateKeyEntry pkEntry;
        try {
            pkEntry = (KeyStore.PrivateKeyEntry)
                    keyStore.getEntry(alias, protParam);
        } catch (KeyStoreException | UnrecoverableEntryException | NoSuchAlgorithmException | UnsupportedOperationException e) {
            throw new VerifyException(decode(413, 23, '\0') + alias + decode(436, 8, '\u780e'), e);
        }
        // getEntry returns null when the alias is absent, which gets the same not-found message.
        if(pkEntry == null)
        {
            throw new VerifyException(decode(413, 23, '\0') + alias + decode(436, 8, '\u780e'));
        }

        PrivateKey myPrivateKey = pkEntry.getPrivateKey();
        if(myPrivateKey == null)
        {
            throw new VerifyException(decode(413, 23, '\0') + alias + decode(436, 8, '\u780e'));
        }
        return myPrivateKey;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(decode(580, 35, '\0').intern());
        builder.append(System.lineSeparator());
        // Lists the file path and endpoint between header lines, then the entry count.
        builder.append(config.getLabel());
        builder.append(decode(615, 3, '\0').intern());
        builder.append(config.getEndpoint());
        builder.append(decode(618, 2, '\0').intern());
        builder.append(System.lineSeparator());
        try {
            builder.append(decode(620, 9, '\0').intern());
            builder.append(keyStore.size());
            builder.append(decode(629, 8, '\udd4b').intern());
        } catch (KeyStoreException e) {
            // size() fails on a store that was never loaded; the text then shows the exception
            // message in place of the count.
            builder.append(decode(637, 26, '\u877a').intern() + e.getMessage());
        }
        builder.append(System.lineSeparator());
        builder.append(decode(580, 35, '\0'));
        return builder.toString();
    }

    @Override
    public String getType() {
        // Returns the multi-line description from toString(), not the store type string.
        return this.toString();
    }
}
