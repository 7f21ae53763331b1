package app.home.history

/**
 * The list that the sticky day header reads; TransactionHistoryAdapter is the one source, which
 * StickyHeaderDecoration reads back for its items and their view types.
 */
interface TransactionItemSource
