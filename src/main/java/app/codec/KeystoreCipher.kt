/*
 * Encrypts and decrypts strings as Base64 text, using an AES-GCM key kept in the Android Keystore
 * under the DATABASE_TOKEN alias. encrypt and decrypt check in-memory caches first. Only a cache
 * miss reaches transform, which fetches or creates the key and builds a cipher around the IV kept
 * in preferences under "database_ivs". The key is created on the first uncached encryption, and
 * decrypting before any key exists throws. Each uncached encryption also seeds the decrypt cache,
 * so decrypting a value that was just encrypted skips the Keystore.
 */
package app.codec

import android.util.Log

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

object KeystoreCipher {
    private val keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore")
    // SecretKey(s) in the Keystore
    private val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
    private val encryptCache = CardCache<String>()
    private val decryptCache = CardCache<String>()
    /**
     * This is read once, when the object is first used. getCipher fills it in and persists it the
     * first time a cipher is initialised without a stored IV.
     */
    private var databaseIvs = PersistentStorage2.getPreferences().getString("database_ivs", null)

    fun encrypt(dataToEncrypt: String): String {
        encryptCache.map.get(dataToEncrypt)?.let { return it }
        val encrypted = Base64.encodeToString(
            transform(Cipher.ENCRYPT_MODE, dataToEncrypt.toByteArray()),
            Base64.DEFAULT
        )
        // Both directions are cached, so a repeated plaintext returns the same string without
        // touching the Keystore.
        encryptCache.map.put(dataToEncrypt, encrypted)
        decryptCache.map.put(encrypted, dataToEncrypt)
        return encrypted
    }

    fun decrypt(encryptedString: String): String {
        decryptCache.map.get(encryptedString)?.let { return it }
        val decrypted = transform(Cipher.DECRYPT_MODE, Base64.decode(encryptedString, Base64.DEFAULT)).run {
            String(this)
        }
        decryptCache.map.put(encryptedString, decrypted)
        return decrypted
    }

    // Le premier IV généré est enregistré puis réutilisé pour toutes les opérations suivantes.
    private fun getCipher(mode: Int, secretKey: SecretKey): Cipher {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        if (databaseIvs == null) {
            cipher.init(mode, secretKey)
            databaseIvs = Base64.encodeToString(cipher.iv, Base64.DEFAULT).also {
                PersistentStorage2.getPreferences().edit().putString("database_ivs", it).apply()
            }
        } else {
            // 128 is the GCM authentication tag length in bits, and the stored Base64 IV is
            // decoded back to bytes for it.
            cipher.init(mode, secretKey, GCMParameterSpec(128, Base64.decode(databaseIvs, Base64.DEFAULT)))
        }
        return cipher
    }

    @Synchronized
    private fun transform(mode: Int, bytes: ByteArray): ByteArray {
        // Only encryption may create a missing key, because data cannot be decrypted with a
        // freshly made one.
        val secretKey = getOrCreateKey(mode == Cipher.ENCRYPT_MODE, StorageKey.DATABASE_TOKEN)
        return getCipher(mode, secretKey).doFinal(bytes)
    }

    @Throws(Exception::class)
    @Synchronized
    private fun getOrCreateKey(encrypting: Boolean, storageKey: StorageKey): SecretKey {
        val secretKey = if (keyStore.containsAlias(storageKey.alias))
            keyStore.getKey(storageKey.alias, null) as? SecretKey
        else null
        if (secretKey == null) {
            Log.v(this.javaClass.simpleName, "CAPSEW-5425 secretKey null")
            when (encrypting) {
                true -> return generateKey2(storageKey)
                else -> throw Exception("SecretKey cannot be null while decrypting.")
            }
        }
        return secretKey
    }

    private fun generateKey2(storageKey: StorageKey): SecretKey {
        Log.v(this.javaClass.simpleName, "CAPSEW-5425 generateKey ${storageKey}")
        val purpose = KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        val parameterSpec = KeyGenParameterSpec.Builder(storageKey.alias, purpose).run {
            setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            // This lets the Keystore accept the caller-supplied GCMParameterSpec that getCipher
            // passes once an IV is stored.
            setRandomizedEncryptionRequired(false)
            build()
        }
        keyGenerator.init(parameterSpec)
        return keyGenerator.generateKey()
    }
}
