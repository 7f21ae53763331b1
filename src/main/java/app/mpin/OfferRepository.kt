package app.mpin

/** Resets the payment code; ResetMpinInteractor is the one that does it. */
interface OfferRepository
