package app.core.main.ui.rgpd

import fr.fensavo.macarte.presentation.enrollment.RgpdViewModel

/**
 * The host of the RGPD step: the same type that RgpdFragment holds as its view model.
 */
typealias RgpdListener = RgpdViewModel
