package fr.fensavo.macarte.presentation.enrollment

/**
 * What RgpdFragment tells its host: the user read the RGPD step and goes on.
 */
interface RgpdViewModel {
    fun onRgpdDone()
}
