/*
 * Turns one JSON object into an EligibleCard for Moshi by matching each property name against a
 * fixed options list and sending its value to a typed sub-adapter chosen by that index. Required
 * properties throw as soon as they hold an explicit null, and the check for absent ones waits
 * until the object is closed. The two optional object properties clear bits in an integer presence
 * mask, and that mask decides how the result is built. One value of the mask calls the primary
 * constructor directly. Any other value uses a reflective constructor that takes the mask and a
 * marker, looked up once and cached in constructorRef.
 */
package gca.caps.ewallet.sdk.model.wallet.card

import adapters.MoshiAdapters

import java.lang.reflect.Constructor

import moshi.JsonAdapter
import moshi.JsonReader
import moshi.JsonWriter
import moshi.Moshi
import moshi.Options

import moshiutil.Util

import protect.runtime.ClassInitializer
import protect.runtime.StringTable

/**
 * All sub-adapters are resolved from the given Moshi once, at construction, and reused for every
 * object this adapter reads.
 */
class EligibleCardJsonAdapter(

	moshi: Moshi
) : JsonAdapter<EligibleCard>() {

	companion object {
		init {
			// Runs once, when the companion class is initialized, handing this adapter's class to
			// ClassInitializer before any instance code runs.
			ClassInitializer.onInitialize(EligibleCardJsonAdapter::class.java)
		}
	}

	/**
	 * The position of each name here is the index selectName returns, so entry i must match branch
	 * i in fromJson and the constructor parameter at position i. Reordering this list without
	 * changing those too would put values into the wrong properties.
	 */
	private val options: Options = Options.of(
		StringTable.get("19"), StringTable.get("20"), StringTable.get("21"), StringTable.get("22"),
		StringTable.get("62"), StringTable.get("63"), StringTable.get("64"), StringTable.get("65"),
		StringTable.get("66"), StringTable.get("23"), StringTable.get("67"), StringTable.get("24"),
		StringTable.get("25"), StringTable.get("26"), StringTable.get("68"), StringTable.get("27"),
		StringTable.get("28"), StringTable.get("29"), StringTable.get("69"), StringTable.get("30"),
		StringTable.get("70"), StringTable.get("60"), StringTable.get("61"),
	)

	/**
	 * One instance serves every non-null String property, and each caller turns a null result into
	 * an unexpectedNull error.
	 */
	private val stringAdapter: JsonAdapter<String> = MoshiAdapters.adapter(moshi, String::class.java, StringTable.get("19"), StringTable.get("17"))
	/**
	 * The primitive boolean adapter is shared by the required flags at indices 4 to 8 and 21.
	 */
	private val booleanAdapter: JsonAdapter<Boolean> = MoshiAdapters.adapter(moshi, Boolean::class.javaPrimitiveType!!, StringTable.get("62"), StringTable.get("17"))
	private val intAdapter: JsonAdapter<Int> = MoshiAdapters.adapter(moshi, Int::class.javaPrimitiveType!!, StringTable.get("67"), StringTable.get("17"))
	private val nullableCardLimitsAdapter: JsonAdapter<CardLimits?> = MoshiAdapters.adapter(moshi, CardLimits::class.java, StringTable.get("68"), StringTable.get("17"))
	private val nullableCardAlertsAdapter: JsonAdapter<CardAlerts?> = MoshiAdapters.adapter(moshi, CardAlerts::class.java, StringTable.get("69"), StringTable.get("17"))
	private val ifrAdapter: JsonAdapter<Ifr> = MoshiAdapters.adapter(moshi, Ifr::class.java, StringTable.get("30"), StringTable.get("17"))
	/**
	 * The boxed Boolean type lets an explicit JSON null through for index 20, and that null is
	 * stored as read.
	 */
	private val nullableBooleanAdapter: JsonAdapter<Boolean?> = MoshiAdapters.adapter(moshi, Boolean::class.javaObjectType, StringTable.get("70"), StringTable.get("17"))
	private val nullableStringAdapter: JsonAdapter<String?> = MoshiAdapters.adapter(moshi, String::class.java, StringTable.get("61"), StringTable.get("17"))

	/**
	 * Volatile makes a constructor cached by one thread visible to the others. If two threads
	 * race, each looks up and stores an equivalent constructor.
	 */
	@Volatile
	private var constructorRef: Constructor<EligibleCard>? = null

	/**
	 * Declared external, so the JVM binds the body natively at run time.
	 */
	override external fun toString(): String

	/**
	 * A duplicate name overwrites the earlier value, because every branch simply assigns its
	 * variable.
	 */
	override fun fromJson(reader: JsonReader): EligibleCard {
		reader.beginObject()
		// Cleared bits mark optional properties that were present in the JSON.
		var mask: Int = StringTable.get(29).let { if (it >= 0) (if (it != 0) -1 else 684) else 230 }
		// A variable that is still null after the loop means its property never appeared, and the
		// construction step reports that as missingProperty.
		var field0: String? = null
		var field1: String? = null
		var field2: String? = null
		var field3: String? = null
		var field4: Boolean? = null
		var field5: Boolean? = null
		var field6: Boolean? = null
		var field7: Boolean? = null
		var field8: Boolean? = null
		var field9: String? = null
		var field10: Int? = null
		var field11: String? = null
		var field12: String? = null
		var field13: String? = null
		// Both limits and alerts accept an explicit null, so presence can't be read from the
		// variable and is tracked in mask instead.
		var limits: CardLimits? = null
		var field15: String? = null
		var field16: String? = null
		var field17: String? = null
		var alerts: CardAlerts? = null
		var ifr: Ifr? = null
		var field20: Boolean? = null
		var field21: Boolean? = null
		var field22: String? = null
		// Only required properties get a key, used to name the property in the unexpectedNull and
		// missingProperty errors.
		val key0 = StringTable.get("19")
		val key1 = StringTable.get("20")
		val key2 = StringTable.get("21")
		val key3 = StringTable.get("22")
		val key4 = StringTable.get("62")
		val key5 = StringTable.get("63")
		val key6 = StringTable.get("64")
		val key7 = StringTable.get("65")
		val key8 = StringTable.get("66")
		val key9 = StringTable.get("23")
		val key10 = StringTable.get("67")
		val key11 = StringTable.get("24")
		val key12 = StringTable.get("25")
		val key13 = StringTable.get("26")
		val key15 = StringTable.get("27")
		val key16 = StringTable.get("28")
		val key17 = StringTable.get("29")
		val key19 = StringTable.get("30")
		val key21 = StringTable.get("60")
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> reader.skipName().apply { reader.skipValue() }
				// An explicit JSON null fails right here, while an absent property is caught only
				// after the object is closed.
				0 -> field0 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(key0, key0, reader)
				1 -> field1 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(key1, key1, reader)
				2 -> field2 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(key2, key2, reader)
				3 -> field3 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(key3, key3, reader)
				4 -> field4 = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(key4, key4, reader)
				5 -> field5 = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(key5, key5, reader)
				6 -> field6 = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(key6, key6, reader)
				7 -> field7 = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(key7, key7, reader)
				8 -> field8 = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(key8, key8, reader)
				9 -> field9 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(key9, key9, reader)
				10 -> field10 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(key10, key10, reader)
				11 -> field11 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(key11, key11, reader)
				12 -> field12 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(key12, key12, reader)
				13 -> field13 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(key13, key13, reader)
				// 0x4000 is 1 shl 14, matching the parameter position of limits, and the bit is
				// cleared even when the value read is null.
				14 -> { limits = nullableCardLimitsAdapter.fromJson(reader); mask = mask and 0x4000.inv() }
				15 -> field15 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(key15, key15, reader)
				16 -> field16 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(key16, key16, reader)
				17 -> field17 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(key17, key17, reader)
				18 -> {
					alerts = nullableCardAlertsAdapter.fromJson(reader)
					// Clears the presence bit for alerts, with the AND operand picked by a table
					// lookup instead of a literal.
					mask = mask and StringTable.get(30).let { if (it >= 0) (if (it != 0) -262145 else -130975) else -131064 }
				}
				19 -> ifr = ifrAdapter.fromJson(reader) ?: throw Util.unexpectedNull(key19, key19, reader)
				// No mask bit is kept for this value, so an absent property and an explicit null
				// both reach the constructor as null.
				20 -> field20 = nullableBooleanAdapter.fromJson(reader)
				21 -> field21 = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(key21, key21, reader)
				22 -> field22 = nullableStringAdapter.fromJson(reader)
			}
		}
		// The closing brace must be consumed before construction, so the reader sits after this
		// object when the adapter returns.
		reader.endObject()

		// Only a mask equal to the table-chosen value takes the direct path. Any other value falls
		// through to the reflective constructor.
		if (mask == StringTable.get(31).let { if (it >= 0) (if (it != 0) -1272 else -278529) else -92778 }) {
			// Arguments follow the primary constructor's parameter order, which is also the order
			// of the options indices.
			return EligibleCard(
				field0 ?: throw Util.missingProperty(key0, key0, reader),
				field1 ?: throw Util.missingProperty(key1, key1, reader),
				field2 ?: throw Util.missingProperty(key2, key2, reader),
				field3 ?: throw Util.missingProperty(key3, key3, reader),
				field4 ?: throw Util.missingProperty(key4, key4, reader),
				field5 ?: throw Util.missingProperty(key5, key5, reader),
				field6 ?: throw Util.missingProperty(key6, key6, reader),
				field7 ?: throw Util.missingProperty(key7, key7, reader),
				field8 ?: throw Util.missingProperty(key8, key8, reader),
				field9 ?: throw Util.missingProperty(key9, key9, reader),
				field10 ?: throw Util.missingProperty(key10, key10, reader),
				field11 ?: throw Util.missingProperty(key11, key11, reader),
				field12 ?: throw Util.missingProperty(key12, key12, reader),
				field13 ?: throw Util.missingProperty(key13, key13, reader),
				limits,
				field15 ?: throw Util.missingProperty(key15, key15, reader),
				field16 ?: throw Util.missingProperty(key16, key16, reader),
				field17 ?: throw Util.missingProperty(key17, key17, reader),
				alerts,
				ifr ?: throw Util.missingProperty(key19, key19, reader),
				field20,
				field21 ?: throw Util.missingProperty(key21, key21, reader),
				field22
			)
		} else {
			// Synthetic constructor taking the presence mask and a marker, so absent optional properties get their defaults.
			var constructor: Constructor<EligibleCard> = this.constructorRef
					?: EligibleCard::class.java.getDeclaredConstructor(
				String::class.java,
				String::class.java,
				String::class.java,
				String::class.java,
				Boolean::class.javaPrimitiveType,
				Boolean::class.javaPrimitiveType,
				Boolean::class.javaPrimitiveType,
				Boolean::class.javaPrimitiveType,
				Boolean::class.javaPrimitiveType,
				String::class.java,
				Int::class.javaPrimitiveType,
				String::class.java,
				String::class.java,
				String::class.java,
				CardLimits::class.java,
				String::class.java,
				String::class.java,
				String::class.java,
				CardAlerts::class.java,
				Ifr::class.java,
				Boolean::class.javaObjectType,
				Boolean::class.javaPrimitiveType,
				String::class.java,
				Int::class.javaPrimitiveType,
				Util.DEFAULT_CONSTRUCTOR_MARKER
			).also { this.constructorRef = it }

			// The array must hold the 23 property values, then the mask, then the marker, which is
			// 25 slots to match the parameter list above.
			val args = arrayOfNulls<Any>(StringTable.get(32).let { if (it >= 0) (if (it != 0) 25 else 2059957189) else 209 })
			// Each required value is checked before it is stored, so an absent property fails
			// before any reflective call.
			if (field0 == null) throw Util.missingProperty(key0, key0, reader)
			args[0] = field0
			if (field1 == null) throw Util.missingProperty(key1, key1, reader)
			args[1] = field1
			if (field2 == null) throw Util.missingProperty(key2, key2, reader)
			// Each index comes from a table lookup and has to land on the parameter position of
			// its property, 2 for this one.
			args[StringTable.get(33).let { if (it >= 0) (if (it != 0) 35 else 2) else 110 }] = field2
			if (field3 == null) throw Util.missingProperty(key3, key3, reader)
			args[StringTable.get(34).let { if (it >= 0) (if (it != 0) 131 else 3) else 45 }] = field3
			if (field4 == null) throw Util.missingProperty(key4, key4, reader)
			args[StringTable.get(35).let { if (it >= 0) (if (it != 0) 217 else 4) else 696 }] = field4
			if (field5 == null) throw Util.missingProperty(key5, key5, reader)
			args[StringTable.get(36).let { if (it >= 0) (if (it != 0) 941 else 137) else 5 }] = field5
			if (field6 == null) throw Util.missingProperty(key6, key6, reader)
			args[StringTable.get(37).let { if (it >= 0) (if (it != 0) 6 else -1) else 837 }] = field6
			if (field7 == null) throw Util.missingProperty(key7, key7, reader)
			args[StringTable.get(38).let { if (it >= 0) (if (it != 0) 7 else -1) else 4 }] = field7
			if (field8 == null) throw Util.missingProperty(key8, key8, reader)
			args[StringTable.get(39).let { if (it >= 0) (if (it != 0) 177 else 8) else 74 }] = field8
			if (field9 == null) throw Util.missingProperty(key9, key9, reader)
			args[StringTable.get(40).let { if (it >= 0) (if (it != 0) 11 else 9) else 2006675961 }] = field9
			if (field10 == null) throw Util.missingProperty(key10, key10, reader)
			args[StringTable.get(41).let { if (it >= 0) (if (it != 0) 240 else 10) else 115 }] = field10
			if (field11 == null) throw Util.missingProperty(key11, key11, reader)
			args[StringTable.get(42).let { if (it >= 0) (if (it != 0) 162 else 11) else 21 }] = field11
			if (field12 == null) throw Util.missingProperty(key12, key12, reader)
			args[StringTable.get(43).let { if (it >= 0) (if (it != 0) 12 else 3) else 1417624787 }] = field12
			if (field13 == null) throw Util.missingProperty(key13, key13, reader)
			args[StringTable.get(44).let { if (it >= 0) (if (it != 0) 1797610983 else 13) else 120 }] = field13
			// Stored without a check because null is allowed. The constructor uses the default for
			// limits only while bit 14 of the mask is still set.
			args[StringTable.get(45).let { if (it >= 0) (if (it != 0) 1130951920 else 14) else 244 }] = limits
			if (field15 == null) throw Util.missingProperty(key15, key15, reader)
			args[StringTable.get(46).let { if (it >= 0) (if (it != 0) 15 else -1) else 159 }] = field15
			if (field16 == null) throw Util.missingProperty(key16, key16, reader)
			args[StringTable.get(47).let { if (it >= 0) (if (it != 0) 56 else 16) else 750 }] = field16
			if (field17 == null) throw Util.missingProperty(key17, key17, reader)
			args[StringTable.get(48).let { if (it >= 0) (if (it != 0) 17 else 1611821002) else 151 }] = field17
			// Alerts is stored unchecked, the same way as limits, and its default also depends on
			// its mask bit.
			args[StringTable.get(49).let { if (it >= 0) (if (it != 0) 190 else 260) else 18 }] = alerts
			if (ifr == null) throw Util.missingProperty(key19, key19, reader)
			args[StringTable.get(50).let { if (it >= 0) (if (it != 0) 236 else 761) else 19 }] = ifr
			args[StringTable.get(51).let { if (it >= 0) (if (it != 0) 1021 else 227) else 20 }] = field20
			if (field21 == null) throw Util.missingProperty(key21, key21, reader)
			args[StringTable.get(52).let { if (it >= 0) (if (it != 0) 21 else 86) else 230 }] = field21
			args[StringTable.get(53).let { if (it >= 0) (if (it != 0) 22 else 135) else 256 }] = field22
			// The mask follows the 23 properties, and every bit still set tells the constructor to
			// use that parameter's default instead of the array value.
			args[StringTable.get(54).let { if (it >= 0) (if (it != 0) 23 else -1) else -63 }] = mask
			// The marker slot stays null, and it serves only to match the constructor's signature.
			args[StringTable.get(55).let { if (it >= 0) (if (it != 0) 177 else 24) else 237 }] = null

			// Any reflection failure, or an exception thrown inside the constructor, leaves
			// fromJson wrapped in the usual reflection exceptions.
			return constructor.newInstance(*args)
		}
	}

	/**
	 * Serialization is also external, so this adapter has no writing logic in Kotlin code.
	 */
	override external fun toJson(writer: JsonWriter, value: EligibleCard?)

}
