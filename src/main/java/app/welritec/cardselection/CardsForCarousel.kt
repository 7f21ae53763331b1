/*
 * Pairs a card list with a carousel status as a value object, with equality, hash and text form
 * built from both fields.
 */
package app.welritec.cardselection

import fr.fensavo.macarte.data.model.card.EligibleWelritecCard

class CardsForCarousel(
    val cards: List<EligibleWelritecCard>,
    val carrouselCardStatus: CarouselCardStatus
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardsForCarousel) return false

        if (cards != other.cards) return false
        if (carrouselCardStatus != other.carrouselCardStatus) return false

        return true
    }

    /**
     * Combines the two field hashes with the factor 31, so equal objects share a hash.
     */
    override fun hashCode(): Int {
        var result = cards.hashCode()
        result = 31 * result + carrouselCardStatus.hashCode()
        return result
    }

    override fun toString(): String {
        return "CardsForCarousel(cards=$cards, carrouselCardStatus=$carrouselCardStatus)"
    }
}
