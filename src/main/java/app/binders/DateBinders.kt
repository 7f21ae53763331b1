package app.binders

import app.binding.ItemDateBinding
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import java.util.Locale

private val dayFormat = DateTimeFormatter.ofPattern("EEEE d MMMM yyyy", Locale.FRANCE)

/** Shows [date] in the day header, capitalised: "Lundi 14 décembre 2026". */
fun ItemDateBinding.bindDate(date: LocalDate) {
    textViewDate.text = dayFormat.format(date).replaceFirstChar { it.titlecase(Locale.FRANCE) }
}
