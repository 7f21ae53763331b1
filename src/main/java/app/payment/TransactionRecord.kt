/*
 * Holds the full data of one transaction, copying twenty constructor arguments into properties,
 * all read-only except tokenLastDigits. Defaults let callers leave out type, which becomes
 * TransactionType.PMP, and several optional fields, which start as null, except isAcceptedIP,
 * which starts as false. equals, hashCode and toString are written out by hand over all twenty
 * properties, so records with the same contents compare equal and hash alike.
 */
package app.payment

import app.ids.DecryptedStringWrapper
import app.ids.EncryptedFieldWrapper
import app.payment2.CardScheme

/**
 * Holds a certain transaction's data.
 */
public class TransactionRecord(id: String, amount: DecryptedStringWrapper, currency: String, amountInEuro: DecryptedStringWrapper?, operation: TransactionOperation, status: TransactionStatus, name: DecryptedStringWrapper?, type: TransactionType = TransactionType.PMP, date: EncryptedFieldWrapper, atc: String?, dcId: String?, tokenLastDigits: String? = null, reason: DecryptedStringWrapper? = null, contact: DecryptedStringWrapper? = null, contactEmail: DecryptedStringWrapper? = null, contactPhone: DecryptedStringWrapper? = null, scheme: CardScheme, consolidated: Boolean, transactionRef: DecryptedStringWrapper? = null, isAcceptedIP: Boolean? = false) {
    /**
     * The parameter id becomes transactionId; type has a default but date comes after it and is
     * required, so a caller can skip type only by passing the later arguments by name.
     */
    val transactionId: String = id
    val amount: DecryptedStringWrapper = amount
    val currency: String = currency
    val amountInEuro: DecryptedStringWrapper? = amountInEuro
    val operation: TransactionOperation = operation
    val status: TransactionStatus = status
    val name: DecryptedStringWrapper? = name
    val type: TransactionType = type
    /**
     * Non-null here, unlike the date in TransactionInformationUpdate, so every record carries a
     * date.
     */
    val date: EncryptedFieldWrapper = date
    val atc: String? = atc
    val dcId: String? = dcId
    /**
     * The only mutable property: reassigning it changes what equals and hashCode return, so a
     * record already stored in a HashSet or used as a HashMap key stops being found after the
     * change.
     */
    var tokenLastDigits: String? = tokenLastDigits
    val reason: DecryptedStringWrapper? = reason
    val contact: DecryptedStringWrapper? = contact
    val contactEmail: DecryptedStringWrapper? = contactEmail
    val contactPhone: DecryptedStringWrapper? = contactPhone
    val scheme: CardScheme = scheme
    val consolidated: Boolean = consolidated
    val transactionRef: DecryptedStringWrapper? = transactionRef
    /**
     * Nullable with a default of false, so there are three states: true, false, and null only when
     * a caller passes null explicitly.
     */
    val isAcceptedIP: Boolean? = isAcceptedIP






    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransactionRecord) return false
        if (transactionId != other.transactionId) return false
        if (amount != other.amount) return false
        if (currency != other.currency) return false
        if (amountInEuro != other.amountInEuro) return false
        if (operation != other.operation) return false
        if (status != other.status) return false
        if (name != other.name) return false
        if (type != other.type) return false
        if (date != other.date) return false
        if (atc != other.atc) return false
        if (dcId != other.dcId) return false
        if (tokenLastDigits != other.tokenLastDigits) return false
        if (reason != other.reason) return false
        if (contact != other.contact) return false
        if (contactEmail != other.contactEmail) return false
        if (contactPhone != other.contactPhone) return false
        if (scheme != other.scheme) return false
        if (consolidated != other.consolidated) return false
        if (transactionRef != other.transactionRef) return false
        if (isAcceptedIP != other.isAcceptedIP) return false
        return true
    }

    /**
     * Follows the same field order as equals, using 0 for a null field; for example, isAcceptedIP
     * null adds 0 while false adds Boolean's hash of 1237, and equals also tells the two apart.
     */
    override fun hashCode(): Int {
        var result = transactionId.hashCode()
        result = 31 * result + amount.hashCode()
        result = 31 * result + currency.hashCode()
        result = 31 * result + (amountInEuro?.hashCode() ?: 0)
        result = 31 * result + operation.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + (atc?.hashCode() ?: 0)
        result = 31 * result + (dcId?.hashCode() ?: 0)
        result = 31 * result + (tokenLastDigits?.hashCode() ?: 0)
        result = 31 * result + (reason?.hashCode() ?: 0)
        result = 31 * result + (contact?.hashCode() ?: 0)
        result = 31 * result + (contactEmail?.hashCode() ?: 0)
        result = 31 * result + (contactPhone?.hashCode() ?: 0)
        result = 31 * result + scheme.hashCode()
        result = 31 * result + consolidated.hashCode()
        result = 31 * result + (transactionRef?.hashCode() ?: 0)
        result = 31 * result + (isAcceptedIP?.hashCode() ?: 0)
        return result
    }

    /**
     * Labels transactionId as id and prints every field, including the contact fields, through
     * each value's own toString.
     */
    override fun toString(): String {
        return "TransactionRecord(id=$transactionId, amount=$amount, currency=$currency, amountInEuro=$amountInEuro, operation=$operation, status=$status, name=$name, type=$type, date=$date, atc=$atc, dcId=$dcId, tokenLastDigits=$tokenLastDigits, reason=$reason, contact=$contact, contactEmail=$contactEmail, contactPhone=$contactPhone, scheme=$scheme, consolidated=$consolidated, transactionRef=$transactionRef, isAcceptedIP=$isAcceptedIP)"
    }


}
