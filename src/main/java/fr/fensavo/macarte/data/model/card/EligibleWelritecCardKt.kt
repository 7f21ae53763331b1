package fr.fensavo.macarte.data.model.card

import org.threeten.bp.Instant as DateTime

fun EligibleWelritecCard.hasNoObsoleteDate(): Boolean = obsoleteDate == null

// True when there is no obsolete date, or when a non-virtual card's obsolete date is within the last week or later
fun EligibleWelritecCard.isObsoleteDateRecent(): Boolean =
    obsoleteDate?.let {
        // This returns from the whole function, so a virtual card with any obsolete date is never
        // recent.
        if (isVirtualCard == true) return false
        val oneWeekAgo = DateTime.now().plusSeconds(-7 * 86400L)
        // The comparison is strictly after, so a date exactly one week ago is not recent.
        it.compareTo(oneWeekAgo) > 0
    } ?: true

fun EligibleWelritecCard.isClReady(): Boolean =
    isPmpEligible && hceCardStatus == HceCardStatus.CL_READY
