/*
 * Checks a typed card number and publishes the results through LiveData fields that a view can
 * observe. findCr only searches crList, so it matches nothing until loadCrData has read the
 * bundled JSON asset.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.async.CoroutineLauncher
import fr.fensavo.macarte.EWalletApplication
import fr.fensavo.macarte.data.model.CR
import kotlinx.coroutines.Job

class CardInfoViewModel : ViewModel() {

    var lookupJob: Job? = null
    private val gson by lazy(GsonSupplier)

    val cardNumberValid = MutableLiveData<Boolean>()
    val expiryValid = MutableLiveData<Boolean>()
    val cardFound = MutableLiveData<Boolean?>()
    val crList = MutableLiveData<List<CR>?>()
    val matchedCr = MutableLiveData<CR?>()

    fun lookupCardNumber(creditCardNumber: String) {
        // Whitespace is stripped first, so "1234 5678" counts as 8 characters and passes the
        // length check.
        val number = creditCardNumber.replace("\\s".toRegex(), "")
        if (number.length < 8) {
            cardFound.value = null
            return
        }
        // This exact number skips the coroutine; matchedCr is null if crList is not loaded yet.
        if (number == "8888888888888888") {
            cardFound.value = true
            matchedCr.value = findCr("18206")
            return
        }
        // Cancelling leaves only the latest number's lookup running.
        if (lookupJob?.isActive == true) {
            lookupJob?.cancel()
        }
        lookupJob = CoroutineLauncher.launch(
            viewModelScope, null, 0,
            { lookupCard(number) },
            3
        )
    }

    fun findCr(code: String): CR? =
        crList.value.orEmpty().firstOrNull { it.code == code }

    fun loadCrData() {
        // Loads once; later calls return early.
        if (crList.value != null) return
        val stream = EWalletApplication.getAppContext().assets.open("cr_data.json")
        stream.bufferedReader().use { reader ->
            crList.value = gson.fromJson<List<CR>>(reader, CrListTypeToken().type)
        }
    }
}
