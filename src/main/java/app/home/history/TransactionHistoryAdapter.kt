/*
 * Turns a mixed list of date headers and transaction records into RecyclerView rows.
 * getItemViewType maps each entry's class to view type 0 or 1. onCreateViewHolder builds a header
 * holder for type 0, and for any other type a TransactionViewHolder that holds a row binding plus
 * a separately inflated detail binding. onBindViewHolder then fills the holder from the entry at
 * the same position. The items list, expandedPosition and selectedPosition are shared by binding
 * and the row click listener, and only the row whose position equals expandedPosition is drawn
 * expanded.
 */
package app.home.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextSwitcher
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import fr.fensavo.macarte.R
import androidx.viewbinding.ViewBindings
import app.codec.EnumLookup
import app.binding.ItemDateBinding
import databinding.ItemPmpTransactionDetailBinding
import app.binding.ItemTransactionBinding
import fr.fensavo.macarte.R as DesignR
import androidx.core.content.ContextCompat
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import app.binders.bindDate
import app.payment.TransactionOperation
import app.payment.TransactionStatus
import fr.fensavo.macarte.utils.encryption.DecryptedDateWrapper
import formatting.FormattedAmount
import app.payment.TransactionType

/**
 * The TransactionHistoryAdapter is responsible for mapping a [List] of [DecryptedDateWrapper] and
 * [TransactionRecordWrapper] objects to a series of viewholders that can be displayed in a
 * [RecyclerView].
 * Depending on the type of item, different classes of viewholder are returned.
 * The items displayed in the viewholders are taken directly from the list.
 */
class TransactionHistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), TransactionItemSource {
    /**
     * Mixes DecryptedDateWrapper header entries with TransactionRecordWrapper rows. It
     * must be assigned before the first count query, or the lateinit access throws.
     */
    lateinit var items: List<Any>

    @JvmField
    var timestamp: Long = 0

    @JvmField
    var expandedPosition: Int = 0

    /**
     * Written during binding only when an expanded row is bound, taking that holder's
     * bindingAdapterPosition.
     */
    @JvmField
    var selectedPosition: Int = 0

    override fun getItemCount(): Int = items.size

    /**
     * The id is the position itself, so an entry's id changes whenever entries before it are
     * inserted or removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Headers map to 0 and records to 1, and onCreateViewHolder relies on this by treating every
     * non-zero type as a transaction row. Any other entry class throws an Error, not an Exception,
     * as soon as its type is requested.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is DecryptedDateWrapper -> 0
            is TransactionRecordWrapper -> 1
            else -> throw Error("Unknown type")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each required child is looked up by id, and a missing one throws through
        // missingViewError with the resource name. A layout edit that drops or retypes a view
        // therefore fails when the holder is created, not later during binding.
        if (viewType != 0) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_transaction_record, parent, false)
            val imageViewIconBg = ViewBindings.findChildViewById(view, R.id.imageViewIconBg) as ImageView?
                ?: throw missingViewError(view, R.id.imageViewIconBg)
            val imageViewIconTransaction = ViewBindings.findChildViewById(view, R.id.imageViewIconTransaction) as ImageView?
                ?: throw missingViewError(view, R.id.imageViewIconTransaction)
            val textViewAmount = ViewBindings.findChildViewById(view, R.id.textViewAmount) as TextView?
                ?: throw missingViewError(view, R.id.textViewAmount)
            val textViewName = ViewBindings.findChildViewById(view, R.id.textViewName) as TextSwitcher?
                ?: throw missingViewError(view, R.id.textViewName)
            val textViewName1 = ViewBindings.findChildViewById(view, R.id.textViewName1) as TextView?
                ?: throw missingViewError(view, R.id.textViewName1)
            val textViewName2 = ViewBindings.findChildViewById(view, R.id.textViewName2) as TextView?
                ?: throw missingViewError(view, R.id.textViewName2)
            val textViewStatus = ViewBindings.findChildViewById(view, R.id.textViewStatus) as TextView?
                ?: throw missingViewError(view, R.id.textViewStatus)
            val textViewStatusIcon = ViewBindings.findChildViewById(view, R.id.textViewStatusIcon) as TextView?
                ?: throw missingViewError(view, R.id.textViewStatusIcon)
            val textViewTxTime = ViewBindings.findChildViewById(view, R.id.textViewTxTime) as TextSwitcher?
                ?: throw missingViewError(view, R.id.textViewTxTime)
            val textViewTxTime1 = ViewBindings.findChildViewById(view, R.id.textViewTxTime1) as TextView?
                ?: throw missingViewError(view, R.id.textViewTxTime1)
            val textViewTxTime2 = ViewBindings.findChildViewById(view, R.id.textViewTxTime2) as TextView?
                ?: throw missingViewError(view, R.id.textViewTxTime2)
            val txDetail = ViewBindings.findChildViewById(view, R.id.txDetail) as LinearLayout?
                ?: throw missingViewError(view, R.id.txDetail)
            // txFooter is only checked for presence; it is not passed to the binding.
            if (ViewBindings.findChildViewById(view, R.id.txFooter) as FrameLayout? == null) {
                throw missingViewError(view, R.id.txFooter)
            }
            val binding = ItemTransactionBinding(
                view as LinearLayout, imageViewIconBg, imageViewIconTransaction, textViewAmount, textViewName,
                textViewName1, textViewName2, textViewStatus, textViewStatusIcon, textViewTxTime, textViewTxTime1,
                textViewTxTime2, txDetail
            )

            // The detail layout is inflated on its own with attachToRoot false, so parent supplies
            // only layout parameters. Here it is just wrapped in a binding and handed to the
            // holder.
            val detailView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_pmp_transaction_detail, parent, false)
            val cardDetail = ViewBindings.findChildViewById(detailView, R.id.cardDetail) as TextView?
                ?: throw missingViewError(detailView, R.id.cardDetail)
            val errorDetail = ViewBindings.findChildViewById(detailView, R.id.errorDetail) as TextView?
                ?: throw missingViewError(detailView, R.id.errorDetail)
            val detailBinding = ItemPmpTransactionDetailBinding(detailView as ConstraintLayout, cardDetail, errorDetail)
            return TransactionViewHolder(binding, detailBinding)
        }
        // The header path uses ItemDateBinding.inflate instead of manual child lookups.
        val binding = ItemDateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HeaderViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TransactionViewHolder -> {
                val isExpanded = position == expandedPosition
                with(holder.binding) {
                    // Both switchers hold two children that receive the same text below, so
                    // changing displayedChild changes which child is shown, not what it reads. The
                    // detail block is GONE when collapsed, so it takes no space.
                    if (isExpanded) {
                        txDetail.visibility = View.VISIBLE
                        textViewName.displayedChild = 1
                        textViewTxTime.displayedChild = 1
                    } else {
                        txDetail.visibility = View.GONE
                        textViewName.displayedChild = 0
                        textViewTxTime.displayedChild = 0
                    }
                    // isActivated lets state-list drawables on the row follow the expanded state.
                    holder.itemView.isActivated = isExpanded

                    if (isExpanded) selectedPosition = holder.bindingAdapterPosition

                    // Tapping the expanded row stores -1, which matches no position. Tapping
                    // any other row makes it the expanded one; both rows are redrawn.
                    holder.itemView.setOnClickListener(HolderClickListener(this@TransactionHistoryAdapter, isExpanded, holder))
                    val item = items[position]
                    val record = (item as TransactionRecordWrapper).record
                    val context = holder.context

                    // The fades are set on every bind and play when a later bind changes
                    // displayedChild.
                    textViewName.setInAnimation(context, R.anim.fade_in)
                    textViewName.setOutAnimation(context, R.anim.fade_out)
                    textViewTxTime.setInAnimation(context, R.anim.fade_in)
                    textViewTxTime.setOutAnimation(context, R.anim.fade_out)

                    // Drops the civility prefixes and capitalizes every word of the name
                    val name = record.name?.value
                    // Prefixes are matched in lowercase, before the words are recased, and
                    // "madame" is checked only after "monsieur" has been stripped. Example: "
                    // monsieur  ab   CD " trims to "monsieur  ab   CD", loses the prefix, trims
                    // again to "ab   CD", splits into ["ab","CD"] and joins as "Ab Cd". A null
                    // name gives an empty string.
                    val displayName = if (name != null) {
                        val cleanedName = name.trim().removePrefix("monsieur").trim().removePrefix("madame").trim()
                        Regex("\\s+").split(cleanedName)
                            .asSequence()
                            .filter { it.isNotEmpty() }
                            .map { word -> word.lowercase().replaceFirstChar { it.uppercase() } }
                            .toCollection(ArrayList())
                            .joinToString(" ")
                    } else {
                        ""
                    }
                    textViewName1.text = displayName
                    textViewName2.text = displayName

                    // The instant is converted to local time in the device's default zone and
                    // shown as 24-hour hours and minutes. For example, 13:05 UTC shows as 14:05 in
                    // a zone one hour ahead. The collapsed and expanded children get the same
                    // string.
                    textViewTxTime1.text = DateTimeFormatter.ofPattern("HH:mm").format(LocalDateTime.ofInstant(record.date.fieldToEncrypt, ZoneId.systemDefault()))
                    textViewTxTime2.text = textViewTxTime1.text

                    // Branches on the transaction status
                    when (record.status) {
                        // Pending PMP records get their own pending label; other types use the
                        // general one.
                        TransactionStatus.PENDING -> {
                            textViewStatus.visibility = View.VISIBLE
                            textViewStatus.text = if (record.type == TransactionType.PMP) {
                                context.getString(R.string.home_transaction_pmp_enAttente)
                            } else {
                                context.getString(R.string.home_transaction_enAttente)
                            }
                            textViewStatusIcon.visibility = View.VISIBLE
                            textViewStatusIcon.setTextColor(ContextCompat.getColor(context, DesignR.color.text_minor))
                        }
                        TransactionStatus.ACCEPTED -> {
                            // INVISIBLE rather than GONE keeps the status views' space reserved,
                            // so accepted rows keep the same layout as the others.
                            textViewStatus.visibility = View.INVISIBLE
                            textViewStatusIcon.visibility = View.INVISIBLE
                        }
                        // Insufficient funds and a reached ceiling also get their reason in the PMP detail below.
                        TransactionStatus.REFUSED, TransactionStatus.CARD_LIMIT_REACHED, TransactionStatus.INSUFFICIENT_FUNDS -> {
                            textViewStatus.visibility = View.VISIBLE
                            textViewStatus.text = context.getString(R.string.home_transaction_refuse)
                            textViewStatusIcon.visibility = View.VISIBLE
                            textViewStatusIcon.setTextColor(ContextCompat.getColor(context, DesignR.color.error))
                        }
                        else -> {
                            textViewStatus.visibility = View.VISIBLE
                            textViewStatus.text = context.getString(R.string.home_transaction_annule)
                            textViewStatusIcon.visibility = View.VISIBLE
                            textViewStatusIcon.setTextColor(ContextCompat.getColor(context, DesignR.color.text_minor))
                        }
                    }
                    // Only PMP records set the mobile icon pair and fill the detail binding. The
                    // cast holds because onCreateViewHolder always supplies an
                    // ItemPmpTransactionDetailBinding.
                    if (record.type == TransactionType.PMP) {
                        val itemView = holder.itemView
                        imageViewIconBg.setImageDrawable(
                            ContextCompat.getDrawable(itemView.context, R.drawable.ic_background_round_light_green)
                        )
                        imageViewIconTransaction.setImageDrawable(
                            ContextCompat.getDrawable(itemView.context, DesignR.drawable.ic_mobile)
                        )
                        with(holder.detailBinding as ItemPmpTransactionDetailBinding) {
                            // When the last digits are present, the card line is the card label,
                            // the space string and short_bullets_pan formatted with those digits.
                            // When they are absent, the line holds only the space string.
                            record.tokenLastDigits?.let {
                                textViewCardDetail.setText(
                                    itemView.context.getString(R.string.tx_detail_card) +
                                            itemView.context.getString(R.string.space_string) +
                                            itemView.context.getString(R.string.short_bullets_pan, it)
                                )
                            } ?: run {
                                textViewCardDetail.text = itemView.context.getString(R.string.space_string)
                            }
                            // The same two refusals that show the refused label.
                            if (record.status == TransactionStatus.INSUFFICIENT_FUNDS) {
                                textViewErrorDetail.visibility = View.VISIBLE
                                textViewErrorDetail.setText(
                                    itemView.context.getString(
                                        R.string.home_transaction_fondsInsuffisants
                                    )
                                )
                            } else if (record.status == TransactionStatus.CARD_LIMIT_REACHED) {
                                textViewErrorDetail.visibility = View.VISIBLE
                                textViewErrorDetail.setText(
                                    itemView.context.getString(
                                        R.string.home_transaction_plafondAtteint
                                    )
                                )
                            } else {
                                // Any other status hides the error line, so a recycled holder does
                                // not keep an earlier refusal message.
                                textViewErrorDetail.visibility = View.GONE
                            }
                        }
                    }
                    // The currency is resolved by code first, then by name, and is null when
                    // neither matches.
                    val currency = EnumLookup.findByCode(record.currency) ?: EnumLookup.findByName(record.currency)
                    // A PMP record whose currency resolves to something other than EUR uses its
                    // euro amount when present and falls back to the raw amount otherwise. An
                    // unresolved currency or EUR uses the raw amount, and non-PMP records always
                    // use it.
                    val amountFmt = FormattedAmount.format(
                        2,
                        if (record.type == TransactionType.PMP) {
                            if (currency != null && currency.name != "EUR") {
                                record.amountInEuro?.value ?: record.amount.value
                            } else {
                                record.amount.value
                            }
                        } else record.amount.value
                    )
                    // Branches on the transaction direction
                    when (record.operation) {
                        // A debit is written with the debit string; a pending one gets the minor
                        // text colour.
                        TransactionOperation.DEBIT -> {
                            textViewAmount.text = context.getString(R.string.debit_amount_euro, amountFmt)

                            // The background is reset to transparent because a recycled holder may
                            // still carry the credit background from an earlier bind.
                            textViewAmount.setBackgroundColor(ContextCompat.getColor(context, DesignR.color.transparent))
                            when (record.status) {
                                TransactionStatus.PENDING -> textViewAmount.setTextColor(ContextCompat.getColor(context, DesignR.color.text_minor))
                                else -> textViewAmount.setTextColor(ContextCompat.getColor(context, DesignR.color.text_major))
                            }
                        }
                        // A credit uses the plain amount string with a highlighted background.
                        TransactionOperation.CREDIT -> {
                            textViewAmount.text = context.getString(R.string.amount_euro, amountFmt)

                            // The credit background and primary text colour are set together, and
                            // the debit branch overwrites both.
                            textViewAmount.setBackgroundColor(ContextCompat.getColor(context, DesignR.color.secondary_4))
                            textViewAmount.setTextColor(ContextCompat.getColor(context, DesignR.color.primary))
                        }
                    }
                }
            }

            is HeaderViewHolder -> {
                // The header entry's value is handed to bindDate, which fills the header binding.
                val item = items[position]
                val dateTime = (item as DecryptedDateWrapper).value
                holder.binding.bindDate(dateTime)
            }
        }
    }
}

/**
 * Builds the exception thrown for a missing child. getResourceName gives the full
 * package:type/entry name of the id, so the message identifies the missing view, and it throws
 * itself if the id is not a known resource.
 */
private fun missingViewError(view: View, id: Int): NullPointerException =
    NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
