/*
 * Holds one TransactionRecord, marking entries the adapter draws as transaction rows.
 */
package app.home.history

import app.payment.TransactionRecord

class TransactionRecordWrapper(val record: TransactionRecord)
