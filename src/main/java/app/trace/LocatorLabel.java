package app.trace;

import org.xml.sax.Locator;

/**
 * Label that names a node by its class name and, when known, its line and
 * column in the source.
 */
public final class LocatorLabel extends Label {

  public LocatorLabel(Contact contact, LocatedNode node) {
    super(contact, node);
  }

  @Override
  public Object getLabel() {
    LocatedNode label = (LocatedNode) super.getLabel();
    Locator locator = label.locator;
    if (locator != null) {
      return LocatedNode.class.getName() + "@"
          + locator.getLineNumber() + ":" + locator.getColumnNumber();
    }
    return LocatedNode.class.getName() + "@NA:NA";
  }

}
