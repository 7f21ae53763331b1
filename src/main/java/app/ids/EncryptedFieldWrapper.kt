/*
 * Holds a single threeten Instant, imported under the alias DateTime.
 */
package app.ids

import org.threeten.bp.Instant as DateTime

public class EncryptedFieldWrapper(
    public val fieldToEncrypt: DateTime,
)
