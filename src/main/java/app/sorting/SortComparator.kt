package app.sorting

import app.payment.TransactionRecord

/**
 * Orders transaction records by date: kind 11 oldest first, as pending PMP payments are taken in
 * turn; any other kind newest first, as the operations history shows them.
 */
class SortComparator(val kind: Int) : Comparator<TransactionRecord> {
    override fun compare(first: TransactionRecord, second: TransactionRecord): Int {
        val byDate = first.date.fieldToEncrypt.compareTo(second.date.fieldToEncrypt)
        return if (kind == 11) byDate else -byDate
    }
}
