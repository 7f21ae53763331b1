/*
 * Provides a TikXml TypeAdapter for AmFaultMessage. It keeps a map of child-element binders keyed
 * by element names read from StringTable. A mutable ValueHolder carries the message, code and
 * description fields as parsing state.
 */
package gca.caps.ewallet.sdk.model

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import protect.runtime.StringTable

class `AmFaultMessage$$TypeAdapter` : TypeAdapter<AmFaultMessage> {

    /**
     * Filled once in init and only read after that. Each entry maps one child element name to the
     * binder for that element.
     */
    private val childElementBinders: MutableMap<String, ChildElementBinder<ValueHolder>> = HashMap()

    init {
        childElementBinders.put(StringTable.get("183"), object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, valueHolder: ValueHolder) {

            }
        })
        childElementBinders.put(StringTable.get("184"), object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, valueHolder: ValueHolder) {

            }
        })
        childElementBinders.put(StringTable.get("185"), object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, valueHolder: ValueHolder) {

            }
        })
    }

    /**
     * Fields are nullable or have defaults, so a holder can exist before any element has been
     * read. code stays 0 until a value is assigned.
     */
    class ValueHolder {
        var message: String? = null
        var code = 0
        var description: String? = null
    }

    override fun fromXml(reader: XmlReader, config: TikXmlConfig): AmFaultMessage {
        return TODO()
    }

    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: AmFaultMessage?, elementName: String) {

    }
}
