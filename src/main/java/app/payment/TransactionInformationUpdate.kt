/*
 * Value object for one change to a transaction's information: the constructor arguments are copied
 * into read-only properties, and equals, hashCode and toString are written out by hand over all
 * nine of them, so two updates with the same contents compare equal, hash alike and print alike.
 */
package app.payment

import app.ids.DecryptedStringWrapper
import app.ids.EncryptedFieldWrapper

/**
 * Update of a certain transaction's information.
 */
internal class TransactionInformationUpdate(status: TransactionStatus, date: EncryptedFieldWrapper?, amount: DecryptedStringWrapper, amountInEuro: DecryptedStringWrapper?, name: DecryptedStringWrapper?, id: String, currency: String, tokenLastDigits: String?, consolidated: Boolean) {
    /**
     * The constructor takes its arguments in a different order from these properties (status
     * first, id sixth), so positional callers must follow the constructor's order; the parameter
     * id becomes transactionId.
     */
    val transactionId: String = id
    val amount: DecryptedStringWrapper = amount
    val currency: String = currency
    val amountInEuro: DecryptedStringWrapper? = amountInEuro
    val status: TransactionStatus = status
    val name: DecryptedStringWrapper? = name
    val date: EncryptedFieldWrapper? = date
    val consolidated: Boolean = consolidated
    val tokenLastDigits: String? = tokenLastDigits

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransactionInformationUpdate) return false
        if (transactionId != other.transactionId) return false
        if (amount != other.amount) return false
        if (currency != other.currency) return false
        if (amountInEuro != other.amountInEuro) return false
        if (status != other.status) return false
        if (name != other.name) return false
        if (date != other.date) return false
        if (consolidated != other.consolidated) return false
        if (tokenLastDigits != other.tokenLastDigits) return false
        return true
    }

    /**
     * Combines the fields in the same order that equals checks them, multiplying by 31 at each
     * step and adding 0 for a null optional field, so equal updates always get equal hashes; Int
     * overflow only wraps the value.
     */
    override fun hashCode(): Int {
        var result = transactionId.hashCode()
        result = 31 * result + amount.hashCode()
        result = 31 * result + currency.hashCode()
        result = 31 * result + (amountInEuro?.hashCode() ?: 0)
        result = 31 * result + status.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + consolidated.hashCode()
        result = 31 * result + (tokenLastDigits?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TransactionInformationUpdate(id=$transactionId, amount=$amount, currency=$currency, amountInEuro=$amountInEuro, status=$status, name=$name, date=$date, consolidated=$consolidated, tokenLastDigits=$tokenLastDigits)"
    }


}
