package app.payment3;

import java.util.LinkedHashMap;
import java.util.Map;

public class TlvNode {
    private BerTag header;
    private int length;
    private byte[] value;
    private TlvNode parent;
    private Map<BerTag, TlvNode> children;

    private int lengthFieldSize() {
        if (this.length < 128) {
            return 1;
        }
        if (this.length < 256) {
            return 2;
        }
        if (this.length < 65536) {
            return 3;
        }
        return this.length < 16777216 ? 4 : 5;
    }

    public static int lengthBytesFor(int len) {
        if (len < 128) {
            return 1;
        }
        if (len < 256) {
            return 2;
        }
        if (len < 65536) {
            return 3;
        }
        return len < 16777216 ? 4 : 5;
    }

    public TlvNode() {
        this.header = new BerTag(0, (byte) 0, false);
        this.length = 0;
        this.value = null;
        this.parent = null;
        this.children = null;
    }

    public TlvNode(byte[] data) {
        this.header = new BerTag(0, (byte) 0, false);
        this.length = 0;
        this.value = null;
        this.parent = null;
        this.children = null;
        parse(data, new int[]{0}, null);
    }

    public TlvNode(byte[] data, int[] pos) {
        this.header = new BerTag(0, (byte) 0, false);
        this.length = 0;
        this.value = null;
        this.parent = null;
        this.children = null;
        parse(data, pos, null);
    }

    public TlvNode(byte[] data, int[] pos, TlvNode parent) {
        this.header = new BerTag(0, (byte) 0, false);
        this.length = 0;
        this.value = null;
        this.parent = parent;
        parse(data, pos, parent);
    }

    public TlvNode(BerTag tag, int value) {
        this.header = new BerTag(tag);
        if (value < 256) {
            this.value = new byte[1];
        } else if (value < 65536) {
            this.value = new byte[2];
        } else if (value < 16777216) {
            this.value = new byte[3];
        } else {
            this.value = new byte[4];
        }
        int temp = value;
        for (int i = this.value.length - 1; i >= 0; i--) {
            this.value[i] = (byte) (temp % 256);
            temp /= 256;
        }
        this.length = this.value.length;
        this.children = null;
        this.parent = null;
    }

    public TlvNode(BerTag tag, TlvNode value) {
        this.header = new BerTag(tag);
        this.header.setConstructed(true);
        this.value = null;
        this.parent = null;
        if (value != null) {
            this.length = value.header.getEncodedLength() + value.lengthFieldSize() + value.length;
            if (this.children == null) {
                this.children = new LinkedHashMap<>();
            }
            this.children.put(value.getHeader(), value);
            return;
        }
        this.length = 0;
    }

    public final void parse(byte[] buffer, int[] pos, TlvNode root) throws CvmException {
        int start = pos[0];
        this.header.parse(buffer, pos);
        this.length = 0;
        int length_byte = buffer[pos[0]] & 255;
        if (length_byte <= 128) {
            this.length = length_byte & 255;
        } else {
            for (int i = length_byte & Byte.MAX_VALUE; i > 0; i--) {
                this.length += (buffer[pos[0] + 1] & 255) < 0 ? (buffer[pos[0] + 1] & 255) + 256 : buffer[pos[0] + 1] & 255;
                if (i > 1) {
                    this.length *= 256;
                }
                int[] position = pos;
                position[0] = position[0] + 1;
            }
        }
        pos[0] = pos[0] + 1;
        if (this.header.isConstructed()) {
            this.value = null;
            if (this.length > 0) {
                while (pos[0] <= this.length + start) {
                    TlvNode tlvnode = new TlvNode(buffer, pos, this);
                    if (this.children == null) {
                        this.children = new LinkedHashMap<>();
                    }
                    this.children.put(tlvnode.getHeader(), tlvnode);
                }
            }
        } else {
            this.value = new byte[this.length];
            System.arraycopy(buffer, pos[0], this.value, 0, this.length);
            pos[0] = pos[0] + this.length;
        }
        this.parent = root;
    }

    public BerTag getHeader() {
        return this.header;
    }

    public void setParent(TlvNode parent) {
        this.parent = parent;
    }

    public TlvNode addChild(TlvNode child) {
        if (!this.header.isConstructed()) {
            return null;
        }
        child.parent = this;
        if (this.children == null) {
            this.children = new LinkedHashMap<>();
        }
        this.children.put(child.getHeader(), child);
        int diffLength = 0;
        for (TlvNode elt = this; elt != null; elt = elt.parent) {
            int oldLengthSize = elt.lengthFieldSize();
            elt.length = MiscHelpers.sumFour(child.header.getEncodedLength() + child.length, child.lengthFieldSize(), diffLength, elt.length);
            diffLength += elt.lengthFieldSize() - oldLengthSize;
        }
        return this;
    }

    public void setValue(byte[] val) {
        int oldLengthSize = lengthFieldSize();
        int oldLength = this.length;
        if (val != null) {
            this.value = (byte[]) val.clone();
            this.length = this.value.length;
        } else {
            this.length = 0;
        }
        int diffLength = lengthFieldSize() - oldLengthSize;
        for (TlvNode elt = this.parent; elt != null; elt = elt.parent) {
            int parentOldLengthSize = elt.lengthFieldSize();
            elt.length = ((this.length - oldLength) + diffLength) + elt.length;
            diffLength += elt.lengthFieldSize() - parentOldLengthSize;
        }
    }

    private void writeLength(byte[] buffer, int[] pos) {
        if (this.length < 128) {
            buffer[pos[0]] = (byte) this.length;
        } else if (this.length < 256) {
            buffer[pos[0]] = -127;
            pos[0] = pos[0] + 1;
            buffer[pos[0]] = (byte) this.length;
        } else if (this.length < 65536) {
            buffer[pos[0]] = -126;
            pos[0] = pos[0] + 1;
            buffer[pos[0]] = (byte) (this.length / 256);
            pos[0] = pos[0] + 1;
            buffer[pos[0]] = (byte) (this.length % 256);
        } else if (this.length < 16777216) {
            buffer[pos[0]] = -125;
            pos[0] = pos[0] + 1;
            buffer[pos[0]] = (byte) (this.length / 65536);
            pos[0] = pos[0] + 1;
            buffer[pos[0]] = (byte) (this.length / 256);
            pos[0] = pos[0] + 1;
            buffer[pos[0]] = (byte) (this.length % 256);
        }
        pos[0] = pos[0] + 1;
    }

    public byte[] getValue() {
        return this.value;
    }

    public int getValueAsInt() {
        int val = 0;
        for (int i = 0; i < this.value.length; i++) {
            val = (val * 256) + (this.value[i] < 0 ? this.value[i] + 256 : this.value[i]);
        }
        return val;
    }

    public TlvNode getParent() {
        return this.parent;
    }

    public int getLength() {
        return this.length;
    }

    public Map<BerTag, TlvNode> getChildren() {
        return this.children;
    }

    public void setChildren(Map<BerTag, TlvNode> childs) {
        this.children = childs;
    }
}
