/*
 * Synchronises locally stored PMP transaction records with the transaction lists that the HCE
 * repository returns for each card contract. Both public operations load the HCE card list through
 * getHceCards2 and the BAM cards from vallaRaRepository, then fetch remote TransactionDetail lists
 * by contractId. fetchTransactionHistory inserts a new TransactionRecord for each remote
 * transaction with no local match and updates those that match. updatePmpTransactions walks only
 * the locally pending records and updates each one from the remote detail it matches. Database
 * reads and writes run on Dispatchers.IO through CoroutineLauncher, while remote fetches and
 * updateTransaction are called directly from the suspend functions.
 */
package app.card.repository

import kotlinx.coroutines.Dispatchers
import android.util.Log
import app.async.CoroutineLauncher
import app.vallara.query.VallaRaRepository
import app.vallara.query.EligibleWelritecCardRepository
import app.vallara.query.GetAllCardsAction
import app.cardlist.CardsRepository
import app.result.CardsFailure
import app.result.CardsSuccess
import app.codec.EnumLookup
import app.codec.PersistentStorage2
import app.hce.ConfigFetcher
import app.ids.DecryptedStringWrapper
import app.ids.EncryptedFieldWrapper
import app.mapping.NoOpMapper
import app.math.parseDateTime
import app.payment.TransactionOperation
import app.payment.TransactionRecord
import app.payment.TransactionStatus
import app.payment.TransactionType
import app.payment2.CardScheme
import scopes.ScopeFactory
import org.threeten.bp.Instant as DateTime
import app.transactions2.FindTransactionByRef
import app.transactions2.InsertTransactionLambda
import app.transactions2.LoadPendingPmpTransactions
import app.transactions2.TransactionRepository
import fr.fensavo.macarte.EWalletApplication
import fr.fensavo.macarte.R
import fr.fensavo.macarte.data.model.card.CardInfoHCE
import fr.fensavo.macarte.presentation.pmp.repo.FinancialTransactionStatus
import fr.fensavo.macarte.presentation.pmp.repo.TransactionDetail
import java.util.Locale

/**
 * Implements PmpDataSource over five repositories; instances keep no mutable state between calls,
 * since each method works on local variables only.
 */
internal class PmpTransactionInteractor(
    private val hceTransactionRepository: ConfigFetcher,
    private val transactionRecordsRepository: TransactionRepository,
    private val eligibleWelritecCardRepository: EligibleWelritecCardRepository,
    private val vallaRaRepository: VallaRaRepository,
    private val cardsRepository: CardsRepository
) : PmpDataSource {
    private val scope =
        ScopeFactory.create()

    //todo : find a way to raise again the visibility to private
    suspend fun getHceCards2(): List<CardInfoHCE>? {
        Log.d("PmpTransactionInteractor", "CAPSEW-6267 getHceCards  -> getCardList")
        // A CardsFailure result is logged and turned into null; any other result is cast unchecked
        // to a CardsSuccess holding a List<CardInfoHCE>, so a different result type would throw
        // ClassCastException here.
        val cardsResult = cardsRepository.getCardList(false)
        return if (cardsResult is CardsFailure<*>) {
            Log.v(this.javaClass.simpleName, "getHceCards() failed, cannot get cardList with ${cardsResult.error}")
            null
        } else {
            (cardsResult as CardsSuccess<*>).value as List<CardInfoHCE>
        }
    }

    /**
     * Imports the remote history of every HCE card into the local store and records the sync time
     * once any card fetch has succeeded.
     */
    override suspend fun fetchTransactionHistory() {
        // BAM cards are loaded once before the card loop and reused to resolve tokenLastDigits for
        // every card.
        val bamCards = CoroutineLauncher.withDispatcher(Dispatchers.IO) { GetAllCardsAction(vallaRaRepository)() }
        // A null card list returns at once, so neither transactions nor the last sync timestamp
        // are written.
        val hceCards = getHceCards2()
            ?: return // todo : improve error management ... how to inform states if hce returns null ???
        var result = false
        for (hceCard in hceCards) {
            Log.v(this.javaClass.simpleName, "[PMP] - history on hceCard.idelex = ${hceCard.idelex}")
            // Each card is fetched by its contractId; a failure only skips that card and the loop
            // continues with the next one.
            val getTransactionResult = hceTransactionRepository.fetch(hceCard.contractId)

            if (getTransactionResult is CardsFailure<*>) {
                Log.v(this.javaClass.simpleName, "[PMP] - getTransactionsByContractId() failed with ${getTransactionResult.error}")
            } else {
                val transactionList =
                    (getTransactionResult as CardsSuccess<*>).value as List<TransactionDetail>
                // Set on the first successful fetch and never reset, so the timestamp below is
                // saved after every later card too, even one whose fetch failed.
                result = true

                // If no BAM card shares this idelex, vallaRa is null and tokenLastDigits is stored
                // as null.
                val vallaRa = bamCards.find { hceCard.idelex == it.idElementContratEtendu?.value }

                Log.d("PmpTransactionInteractor", "[PMP] - getTransactionsByContractId with ${hceCard.contractId} returns ${transactionList.size}")
                transactionList.forEach { transaction ->
                    val tokenLastDigits = vallaRa?.maskedPAN?.takeLast(4)
                    val dcId = transaction.dcId
                    val atc = transaction.atc
                    val scheme = CardScheme.parseRoute(transaction.scheme)
                    val operation = transaction.retrieveOperation()
                    // The local duplicate check keys on dcId, atc, scheme and operation together;
                    // a null result means the remote transaction is new and is inserted.
                    val localTransaction = CoroutineLauncher.withDispatcher(
                        Dispatchers.IO, FindTransactionByRef(
                            transactionRecordsRepository,
                            dcId,
                            atc,
                            scheme,
                            operation
                        )
                    )
                    if (localTransaction == null) {
                        // The atc is upper-cased with the default locale, so "00a1" is stored as
                        // "00A1" in the atc field.
                        val transactionId = transaction.atc.uppercase(Locale.getDefault())
                        val amount = transaction.amountBilling
                        var encryptedAmount =
                            amount?.let { DecryptedStringWrapper(it.toInt().toString()) }
                        var transactionCurrency =
                            EnumLookup.findByCode(transaction.currencyCode)?.name
                                ?: "EUR"
                        var encryptedMerchantName =
                            transaction.merchantName?.split('\\')?.first()?.let { DecryptedStringWrapper(it) }
                                ?: DecryptedStringWrapper(
                                    EWalletApplication.getAppContext().getString(
                                        R.string.pmp_unidentified_merchant
                                    )
                                )

                        // The zone passed to parseDateTime depends on the scheme: VISA times are
                        // read as "Etc/GMT" and every other scheme as "Europe/Paris".
                        val timeZone = if (CardScheme.parseRoute(transaction.scheme) == CardScheme.VISA) {
                            "Etc/GMT"
                        } else "Europe/Paris"

                        // A missing localDateTime makes the record dated at the current instant.
                        val localDate = transaction.localDateTime?.let {
                            parseDateTime(
                                it,
                                timeZone
                            )
                        } ?: DateTime.now() // FIXME change datetime

                        val transactionDate = EncryptedFieldWrapper(localDate)
                        // The record id puts the current instant in front of the atc, for example
                        // "<now>|00A1", so importing the same atc again would produce a different
                        // id.
                        val transactionId2 = DateTime.now().toString() + "|" + transactionId
                        val amount2 =
                            DecryptedStringWrapper(transaction.amount.toString()) //todo: pending
                        val transactionOperation = transaction.retrieveOperation()
                        // Used as an expression, this when must cover every
                        // FinancialTransactionStatus value, so a new status needs a branch here;
                        // all card-side rejections collapse into REFUSED.
                        val transactionStatus =
                            when (transaction.financialTransactionStatus) { // fixme Attempt parsing from isoCode to TransactionStatus
                                FinancialTransactionStatus.PENDING -> TransactionStatus.PENDING
                                FinancialTransactionStatus.AUTHORIZATION_ACCEPTED -> TransactionStatus.ACCEPTED
                                FinancialTransactionStatus.AUTHORIZATION_REFUSED -> TransactionStatus.REFUSED
                                FinancialTransactionStatus.UNKNOWN_CARD -> TransactionStatus.REFUSED
                                FinancialTransactionStatus.CARD_EXPIRED -> TransactionStatus.REFUSED
                                FinancialTransactionStatus.BLOCKED_CARD -> TransactionStatus.REFUSED
                                FinancialTransactionStatus.INSUFFICIENT_FUNDS -> TransactionStatus.INSUFFICIENT_FUNDS
                                FinancialTransactionStatus.CARD_LIMIT_REACHED -> TransactionStatus.CARD_LIMIT_REACHED
                            }
                        val transactionType = TransactionType.PMP
                        val scheme = CardScheme.parseRoute(transaction.scheme)
                        // Every status except PENDING marks the record as consolidated.
                        val consolidated = transaction.financialTransactionStatus != FinancialTransactionStatus.PENDING
                        val transactionRecord = TransactionRecord(
                            id = transactionId2,
                            amount = amount2,
                            currency = transactionCurrency,
                            amountInEuro = encryptedAmount,
                            operation = transactionOperation,
                            status = transactionStatus,
                            name = encryptedMerchantName,
                            type = transactionType,
                            date = transactionDate,
                            atc = transactionId,
                            dcId = dcId,
                            tokenLastDigits = tokenLastDigits,
                            scheme = scheme,
                            consolidated = consolidated

                        )
                        CoroutineLauncher.withDispatcher(
                            Dispatchers.IO,
                            InsertTransactionLambda(transactionRecordsRepository, transactionRecord)
                        )
                    } else {
                        // An existing record keeps its local transactionId and amount, and the
                        // mapper builds the update from the remote detail and the matching BAM
                        // card.
                        val transactionInformation = NoOpMapper.toInformationUpdate(
                            localTransaction.transactionId,
                            localTransaction.amount,
                            transaction,
                            vallaRa
                        )
                        transactionRecordsRepository.updateTransaction(transactionInformation)
                    }

                }
            }
            if (result) {
                // The epoch-second value is stored under "last_sync_pmp_history".
                PersistentStorage2.saveString(
                    DateTime.now().epochSecond.toString(),
                    "last_sync_pmp_history"
                )
            }
        }
    }

    /**
     * Refreshes locally pending PMP records from the remote lists, fetching each card's
     * transactions at most once per run of equal dcIds.
     */
    override suspend fun updatePmpTransactions() {
        // Two bounds in epoch seconds: with now = 100000, transactionStartDate is 99970 and
        // transactionEndDate is 13600; both go to LoadPendingPmpTransactions along with the
        // unidentified-merchant name.
        val transactionStartDate = DateTime.now().epochSecond - 30L // (30 sec)
        val transactionEndDate = DateTime.now().epochSecond - 86400L // (24h)
        val unidentifiedMerchantName =
            EWalletApplication.getAppContext().getString(R.string.pmp_unidentified_merchant)
        val pendingPMPTransactions = CoroutineLauncher.withDispatcher(
            Dispatchers.IO, LoadPendingPmpTransactions(
                transactionRecordsRepository,
                transactionStartDate,
                transactionEndDate,
                unidentifiedMerchantName
            )
        )
        // Returning early here avoids loading BAM and HCE cards when nothing is pending.
        if (pendingPMPTransactions.isEmpty()) {
            Log.d("PmpTransactionInteractor", "CAPSEW-4364 updatePMPTransactions no pending transactions found")
            return
        }
        val bamCards = CoroutineLauncher.withDispatcher(Dispatchers.IO) { GetAllCardsAction(vallaRaRepository)() }
        Log.d("PmpTransactionInteractor", "CAPSEW-7009 updatePMPTransactions with pending transactions size = ${pendingPMPTransactions.size}")
        // These three variables cache the last fetched card and its remote list across loop
        // iterations.
        var currentDcId = ""
        var currentHceCard: CardInfoHCE? = null
        var currentHceTx: List<TransactionDetail>? = null
        // With a null card list, every lookup below finds no card, currentHceTx stays null and no
        // record is updated.
        val hceCards = getHceCards2()
        hceCards?.forEach { hceCard ->
            Log.d("PmpTransactionInteractor", "CAPSEW-4364 hceCard with dcId = ${hceCard.dcId}, contractId = ${hceCard.contractId}, ")
        }
        pendingPMPTransactions.forEach { pendingTx ->
            Log.d("PmpTransactionInteractor", "CAPSEW-4364 treating tx with amount = ${pendingTx.amount.value}, dcId = ${pendingTx.dcId} and atc = ${pendingTx.atc}")
            // Records without a dcId cannot be tied to a card and are skipped.
            if (pendingTx.dcId == null) {
                return@forEach
            }
            val newDcId = pendingTx.dcId
            // A refetch happens only when dcId changes from the previous record, so pending dcIds
            // A, A, B, A cause three fetches; the order of the loaded list controls how many calls
            // are made.
            if (newDcId != currentDcId) {
                currentDcId = newDcId!!
                Log.d("PmpTransactionInteractor", "CAPSEW-4364 currentDcId = $currentDcId")
                val hceCard = hceCards?.find { it.dcId == currentDcId }
                currentHceCard = hceCard
                if (hceCard != null) {
                    val getHceTransactionResult =
                        hceTransactionRepository.fetch(hceCard.contractId)

                    // A failed fetch clears the cache, so every following record with the same
                    // dcId finds no match until dcId changes.
                    if (getHceTransactionResult is CardsFailure<*>) {
                        Log.v(this.javaClass.simpleName, "getTransactionsByContractId() failed with ${getHceTransactionResult.error}")
                        currentHceTx = null
                    } else {
                        currentHceTx =
                            (getHceTransactionResult as CardsSuccess<*>).value as List<TransactionDetail>?
                        Log.d("PmpTransactionInteractor", "CAPSEW-4364 getTransactionsByContractId with ${hceCard.contractId} returns ${currentHceTx?.size}")
                    }
                } else {
                    currentHceTx = null
                }
            }
            // The first remote detail wins: same dcId, its atc contains the pending atc (a null
            // pending atc matches any), same scheme, and an operation of CREDIT when
            // transactionType is "20", otherwise DEBIT.
            currentHceTx?.find {
                it.dcId == currentDcId &&
                        it.atc.contains(pendingTx.atc.orEmpty()) && CardScheme.parseRoute(it.scheme) == pendingTx.scheme &&
                        (if (it.transactionType == "20") TransactionOperation.CREDIT else TransactionOperation.DEBIT) == pendingTx.operation
            }?.let { hceTx ->
                val vallaRa = bamCards.find { currentHceCard?.idelex == it.idElementContratEtendu?.value }
                val transactionInformation = NoOpMapper.toInformationUpdate(
                    pendingTx.transactionId,
                    pendingTx.amount,
                    hceTx,
                    vallaRa
                )
                // An update that would still be PENDING with no merchant name is dropped, so the
                // record stays pending for a later run.
                if (transactionInformation.status == TransactionStatus.PENDING && transactionInformation.name == null) {
                    return@let
                }
                Log.d("PmpTransactionInteractor", "CAPSEW-4364 updateTransactionInformation with $transactionInformation")
                // Only matched records whose update passed the check above are written.
                transactionRecordsRepository.updateTransaction(transactionInformation)
            }
        }
    }

}
