/*
 * One-argument lambda carrying a kind code, a position and a source object; native invoke and
 * transform turn one WelritecCardsState into another. Its two constructors take their arguments in
 * different orders.
 */
package app.pmp.flow

import app.alerts.WelritecCardsState
import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import buttons.CardDataSource
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import kotlin.jvm.internal.Lambda

class CardStateTransform : Lambda<Any?>, Function1<Any?, Any?> {
    val kind: Int
    val position: Int
    /**
     * Typed Any? because it holds either an EligibleWelritecCard or a CardDataSource, depending on
     * which constructor ran.
     */
    val source: Any?

    constructor(position: Int, card: EligibleWelritecCard, kind: Int) : super(1) {
        this.kind = kind
        this.position = position
        this.source = card
    }

    constructor(source: CardDataSource, position: Int) : super(1) {
        // The variant code is derived from runtime table entry 28.
        val code = StringTable.get(28)
        // A negative entry gives -1, zero gives 3, and any positive value gives 187; for example,
        // 5 yields 187.
        kind = if (code >= 0) (if (code != 0) 187 else 3) else -1
        this.source = source
        this.position = position
    }

    external fun transform(state: WelritecCardsState): WelritecCardsState

    external override fun invoke(p1: Any?): Any?

    companion object {
        init {
            ClassInitializer.onInitialize(CardStateTransform::class.java)
        }
    }
}
