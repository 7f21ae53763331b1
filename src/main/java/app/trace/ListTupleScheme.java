/*
 * Reads and writes an ItemList in compact tuple form, with no field ids. A one-bit set records
 * whether items are present; when they are, the item count follows, then the items. Reader and
 * writer must keep this order exactly, since nothing marks where fields begin.
 */
package app.trace;

import java.util.ArrayList;
import java.util.BitSet;

public final class ListTupleScheme extends TupleSchemeBase<ItemStructs.ItemList> {

  @Override
  public void write(Protocol prot, ItemStructs.ItemList struct) throws ProtocolException {
    TupleProtocol oprot = (TupleProtocol) prot;
    BitSet optionals = new BitSet();
    if (struct.isSetItems()) {
      optionals.set(0);
    }
    oprot.writeBitSet(optionals, 1);
    if (struct.isSetItems()) {
      {
        oprot.writeI32(struct.items.size());
        for (Item item : struct.items) {
          item.write(oprot);
        }
      }
    }
  }

  @Override
  public void read(Protocol prot, ItemStructs.ItemList struct) throws ProtocolException {
    TupleProtocol iprot = (TupleProtocol) prot;
    BitSet incoming = iprot.readBitSet(1);
    if (incoming.get(0)) {
      {
        // Element type 12 marks struct elements.
        ListDesc list = new ListDesc((byte) 12, iprot.readI32());
        // Two items, for example, arrive as bit 0 set, then the count 2, then two Items.
        struct.items = new ArrayList<Item>(list.size);
        Item element;
        for (int i = 0; i < list.size; ++i)
        {
          element = new Item();
          element.read(iprot);
          struct.items.add(element);
        }
      }
      struct.setItemsIsSet(true);
    }
  }
}
