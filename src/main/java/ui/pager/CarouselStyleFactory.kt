/*
 * Builds the selected and unselected indicator views for a carousel from BaseStyleFactory's
 * context and config. The selected view gets the shapes and icons of both the selected and
 * unselected bindings, so it can draw either state.
 */
package ui.pager

import actions2.CarouselStyle
import actions2.IndicatorStyle
import android.content.Context
import app.pager.BaseStyleFactory
import buttons.ButtonConfig

class CarouselStyleFactory(
    context: Context,
    config: ButtonConfig,
) : BaseStyleFactory(context, config) {
    companion object { const val DEFAULT_STYLE = 0 }

    override fun createSelectedView(style: CarouselStyle): SelectedStyleView {
        val appearance = style.bindings.selected
        val inactive = style.bindings.unselected
        return SelectedStyleView(this, context, appearance.shapes, inactive.shapes, appearance.icon, inactive.icon, 1)
    }

    override fun createUnselectedView(style: IndicatorStyle): UnselectedStyleView =
        UnselectedStyleView(this, context, 1)
}
