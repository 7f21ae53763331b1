/*
 * Reads and writes an ItemList in field-tagged form: each field carries an id and a type, and the
 * reader dispatches on the id. Validate runs after reading and before writing. Field 1 holds the
 * items as a list of struct elements, and each Item reads and writes itself.
 */
package app.trace;

import java.util.ArrayList;

public final class ListStandardScheme extends StandardSchemeBase<ItemStructs.ItemList> {

  @Override
  public void read(Protocol iprot, ItemStructs.ItemList struct) throws ProtocolException {
    readFields(iprot, struct);
  }

  public void readFields(Protocol iprot, ItemStructs.ItemList struct) throws
      ProtocolException {
    FieldDesc schemeField;
    iprot.readStructBegin();
    while (true) {
      schemeField = iprot.readFieldBegin();
      // Type 0 ends the struct.
      if (schemeField.type == 0) {
        break;
      }
      // Unknown ids, and id 1 with a type other than a list, are skipped, so such fields are
      // passed over rather than failing the read.
      switch (schemeField.id) {
        case 1: // ITEMS
          // Type 15 is a list.
          if (schemeField.type == 15) {
            {
              ListDesc list = iprot.readListBegin();
              // The list is replaced, not appended to; with a size of 3, the ArrayList is sized
              // for 3 and three Items are read in order.
              struct.items = new ArrayList<Item>(list.size);
              Item element;
              for (int i = 0; i < list.size; ++i)
              {
                element = new Item();
                element.read(iprot);
                struct.items.add(element);
              }
              iprot.readListEnd();
            }
            struct.setItemsIsSet(true);
          } else {
            ProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        default:
          ProtocolUtil.skip(iprot, schemeField.type);
      }
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();

    struct.validate();
  }

  @Override
  public void write(Protocol oprot, ItemStructs.ItemList struct) throws ProtocolException {
    writeFields(oprot, struct);
  }

  public void writeFields(Protocol oprot, ItemStructs.ItemList struct) throws
      ProtocolException {
    struct.validate();

    oprot.writeStructBegin(ItemStructs.ItemList.structDesc());
    // A null items list writes no field at all, so a reader leaves items unset.
    if (struct.items != null) {
      oprot.writeFieldBegin(ItemStructs.ItemList.itemsFieldDesc());
      {
        // Element type 12 marks struct elements.
        oprot.writeListBegin(new ListDesc((byte) 12, struct.items.size()));
        for (Item item : struct.items) {
          item.write(oprot);
        }
        oprot.writeListEnd();
      }
      oprot.writeFieldEnd();
    }
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }
}
