package app.ids

import k9.DateTime

/**
 * Only holds a DateTime; this class performs no encryption itself.
 */
public class EncryptedFieldWrapper(
    public val fieldToEncrypt: DateTime,
)
