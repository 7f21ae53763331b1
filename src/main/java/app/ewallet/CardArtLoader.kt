/*
 * Refreshes the stored art of eligible cards by resolving each card's contract record, fetching
 * art information and downloading the art file into the app's files directory. loadAllCards calls
 * loadCardArt for each card. loadCardArt calls fetchCardArt, then saveFile, which calls
 * fetchFileBytes. Repository failures and missing codes surface as MissingValueException, which
 * loadCardArt catches so the card is still saved.
 */
package app.ewallet

import app.async.CoroutineLauncher
import errors.MissingValueException
import fr.fensavo.macarte.EWalletApplication
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import gca.caps.ewallet.sdk.model.information.CardArtInformation
import app.vallara.query.VallaRaRepository
import app.vallara.query.EligibleWelritecCardRepository
import app.vallara.query.GetCardByContractAction
import app.result.CardsFailure
import app.result.CardsSuccess
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import java.io.File
import java.io.IOException

class CardArtLoader(
    private val cardInformationRepository: EligibleCardRepository,
    private val eligibleWelritecCardRepository : EligibleWelritecCardRepository,
    private val vallaRaRepository: VallaRaRepository
) {

    @Throws(MissingValueException::class)
    suspend fun fetchFileBytes(fileName: String): ByteArray {
        // Any success value is cast to ByteArray, so a success carrying another type throws
        // ClassCastException rather than MissingValueException.
        return when (val result = cardInformationRepository.launchEWallet(fileName)) {
            is CardsSuccess<*> -> result.value as ByteArray
            is CardsFailure -> throw MissingValueException()
        }
    }

    suspend fun fetchCardArt(welritecCard: EligibleWelritecCard): CardArtInformation {
        val bamAgency = welritecCard.idelco.value
        // The contract lookup runs on the IO dispatcher, and a null result stops the whole fetch
        // with MissingValueException.
        val vallaRa =
            CoroutineLauncher.runOn(Dispatchers.IO) {
                GetCardByContractAction(vallaRaRepository, bamAgency)()
            } ?: throw MissingValueException()

        // The art is looked up by the card's family, its IFR reference and its product code.
        val bamAgencyId = vallaRa.familyCode ?: throw MissingValueException()
        val idIfr = welritecCard.ifr.value
        val idDma = vallaRa.productCode ?: throw MissingValueException()
        return when (val result = cardInformationRepository.fetchCardArtInformation(bamAgencyId, idIfr, idDma)) {
            is CardsSuccess<*> -> result.value as CardArtInformation
            is CardsFailure -> throw MissingValueException()
        }
    }

    /**
     * Errors never leave this method except cancellation, so one failing card does not stop
     * loadAllCards from processing the rest.
     */
    suspend fun loadCardArt(welritecCard: EligibleWelritecCard) {
        try {
            val cardInfo = fetchCardArt(welritecCard)
            val newVirtualFileName = cardInfo.virtualFileName
            // Art is fetched only when the file name changed. The card fields are set after the
            // download, so the stored card keeps the old name if saveFile throws.
            if (welritecCard.artFileName != newVirtualFileName) {
                saveFile(newVirtualFileName)
                welritecCard.artFileName = newVirtualFileName
                welritecCard.cardDisplayType = cardInfo.cardDisplayType
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine stops as requested, yet the finally block
            // still saves the card on the way out.
            if (e is CancellationException) throw e
            e.printStackTrace()
        } finally {
            // The card is stored whether or not its art could be refreshed
            eligibleWelritecCardRepository.saveWelritecCard(welritecCard)
        }
    }

    suspend fun loadAllCards() {
        // Cards are processed one after another in list order, each waiting for its download and
        // save to finish.
        val cards = eligibleWelritecCardRepository.clearWelritecCards()
        cards.forEach { loadCardArt(it) }
    }

    suspend fun saveFile(fileName: String){
        val filesDir = EWalletApplication.getAppContext().filesDir
        val file = File(filesDir.toString() + "/" + fileName)
        val baseDir = filesDir.canonicalFile
        val target = file.canonicalFile
        // Comparing canonical paths rejects names like "../x" or ones resolving to the directory
        // itself, before anything is downloaded.
        if (target == baseDir || !target.startsWith(baseDir)) {
            throw IOException("File name does not resolve inside the files directory")
        }
        val bytes = fetchFileBytes(fileName)
        // The whole file is written only after all bytes are in memory, so a failed fetch leaves
        // any existing file untouched.
        file.outputStream().use {
            it.write(bytes)
        }
    }
}
