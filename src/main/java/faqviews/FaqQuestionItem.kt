package faqviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import fr.fensavo.macarte.R

/**
 * One question row of an FAQ category: the question's text, on the row background that
 * separates it from the next one.
 */
class FaqQuestionItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val text: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.faq_question_item, this)
        text = requireViewById<TextView>(R.id.faqQuestionText)
    }

    fun setText(question: String) {
        text.text = question
    }

    fun setBackground(resourceId: Int) {
        setBackgroundResource(resourceId)
    }
}
