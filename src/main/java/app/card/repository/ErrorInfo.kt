package app.card.repository

/** An error the PMP card selection reports to its screen, such as NoCredential. */
abstract class ErrorInfo
