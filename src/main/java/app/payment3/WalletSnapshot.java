package app.payment3;

import com.cysafen.cbp.wallet.common.model.MpaStatus;
import com.snappydb.SnappydbException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletSnapshot extends BaseRecord2 {
    // Encoded string data and key read by decode().
    private static char[] cipherChars = {};
    private static long cipherKey = -7858266430026072975L;
    private List<CardRecord> items;
    private SecureStore account;
    private List<String> tags;
    private boolean enabled;
    private String name;
    private String label;
    private MpaStatus status;

    public WalletSnapshot() {
        try {
            account = SecureStore.hasAnyKeys();
            name = account.getStoredText();
            status = MpaController.getStatus();
            tags = account.loadStringList();
            loadItems();
            if (items != null && !items.isEmpty()) {
                CardRecord first = CollectionUtils.first(items);
                label = first.getLabel();
                enabled = ServiceLocator.getInstance().fetchRecord(label);
            }
        } catch (Exception e) {
        }
    }

    private void loadItems() {
        try {
            this.items = new ArrayList<>();
            List<String> tags = account.getTags();
            BaseStore<Card> store = StoreProvider.hasAnyKeys();

            for (String tag : tags) {
                Card card = store.readCard(tag);
                CardRecord record = new CardRecord(card);
                items.add(record);
            }
        } catch (SnappydbException | CardIterationException | CardException e) {
        }
    }

    // Decodes a string from the encoded table.
    private static String decode(int offset, int length, char key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (int) (cipherChars[offset + i] ^ i * cipherKey ^ key);
        }
        return new String(chars);
    }

    public boolean canEqual(final Object other) {
        return other instanceof WalletSnapshot;
    }

    @Override
    public boolean equals(final Object other) {
        try {
            final String equalsName = decode(142, 6, '\0').intern();
            if (other == this) {
                return true;
            }
            if (!(other instanceof WalletSnapshot)) {
                return false;
            }
            final WalletSnapshot other2 = (WalletSnapshot)other;
            if (!other2.canEqual(this)) {
                return false;
            }
            nameCheck: {
                if (this.getName() == null) {
                    if (other2.getName() == null) {
                        break nameCheck;
                    }
                }
                else if ((Boolean) invokeObjectMethod(equalsName, this.getName(), new Class<?>[] {Object.class}, new Object[] {other2.getName()})) {
                    break nameCheck;
                }
                return false;
            }
            statusCheck: {
                if (this.getStatus() == null) {
                    if (other2.getStatus() == null) {
                        break statusCheck;
                    }
                }
                else if ((Boolean) invokeObjectMethod(equalsName, this.getStatus(), new Class<?>[] {Object.class}, new Object[] {other2.getStatus()})) {
                    break statusCheck;
                }
                return false;
            }
            tagsCheck: {
                if (this.getTags() == null) {
                    if (other2.getTags() == null) {
                        break tagsCheck;
                    }
                }
                else if ((Boolean) invokeObjectMethod(equalsName, this.getTags(), new Class<?>[] {Object.class}, new Object[] {other2.getTags()})) {
                    break tagsCheck;
                }
                return false;
            }
            labelCheck: {
                if (this.getLabel() == null) {
                    if (other2.getLabel() == null) {
                        break labelCheck;
                    }
                }
                else if ((Boolean) invokeObjectMethod(equalsName, this.getLabel(), new Class<?>[] {Object.class}, new Object[] {other2.getLabel()})) {
                    break labelCheck;
                }
                return false;
            }
            if (this.isEnabled() != other2.isEnabled()) {
                return false;
            }
            itemsCheck: {
                if (this.getItems() == null) {
                    if (other2.getItems() == null) {
                        break itemsCheck;
                    }
                }
                else if ((Boolean) invokeObjectMethod(equalsName, this.getItems(), new Class<?>[] {Object.class}, new Object[] {other2.getItems()})) {
                    break itemsCheck;
                }
                return false;
            }
            final SecureStore account = this.getAccount();
            final SecureStore account2 = other2.getAccount();
            if (account == null) {
                if (account2 == null) {
                    return true;
                }
            }
            else if ((Boolean) invokeObjectMethod(equalsName, account, new Class<?>[] {Object.class}, new Object[] {account2})) {
                return true;
            }
            return false;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public int hashCode() {
        try {
            final String hashCodeName = decode(148, 8, '\u7fc7').intern();
            final int n = 59;
            int hashCode = 1;
            final String name = this.getName();
            hashCode = n * hashCode + ((name == null) ? 43 : (Integer) invokeObjectMethod(hashCodeName, name, null, null));
            final MpaStatus status = this.getStatus();
            hashCode = n * hashCode + ((status == null) ? 43 : (Integer) invokeObjectMethod(hashCodeName, status, null, null));
            final List<String> tags = this.getTags();
            hashCode = n * hashCode + ((tags == null) ? 43 : (Integer) invokeObjectMethod(hashCodeName, tags, null, null));
            final String label = this.getLabel();
            hashCode = n * hashCode + ((label == null) ? 43 : (Integer) invokeObjectMethod(hashCodeName, label, null, null));
            hashCode = n * hashCode + (this.isEnabled() ? 79 : 97);
            final List<CardRecord> items = this.getItems();
            hashCode = n * hashCode + ((items == null) ? 43 : (Integer) invokeObjectMethod(hashCodeName, items, null, null));
            final SecureStore account = this.getAccount();
            return n * hashCode + ((account == null) ? 43 : (Integer) invokeObjectMethod(hashCodeName, account, null, null));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public String toString() {
        try {
            final StringBuilder sb = new StringBuilder();
            sb.append(decode(52, 19, '\0').intern());
            sb.append(this.getName());
            sb.append('\'');
            sb.append(decode(71, 12, '\u7a51').intern());
            sb.append(this.getStatus().getValue());
            sb.append(decode(83, 13, '\ud332').intern());
            sb.append((String) invokeObjectMethod(decode(96, 8, '\ue757').intern(), this.getTags(), null, null));
            sb.append(decode(104, 10, '\0').intern());
            sb.append(this.getLabel());
            sb.append('\'');
            sb.append(decode(114, 17, '\0').intern());
            sb.append(this.isEnabled());
            sb.append(decode(131, 11, '\0').intern());
            sb.append((String) invokeObjectMethod(decode(96, 8, '\ue757').intern(), this.getItems(), null, null));
            sb.append("}");
            return sb.toString();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public SecureStore getAccount() {
        return this.account;
    }

    public List<String> getTags() {
        return this.tags;
    }

    public void setAccount(final SecureStore secureStore) {
        this.account = secureStore;
    }

    @Override
    public BaseRecord2 setJson(final JSONObject json) throws JSONException {
        super.setJson(json);
        setName(getNonEmptyString(decode(0, 5, '\ud16b').intern(), true));
        setStatus(MpaStatus.fromValue(getInt(decode(5, 9, '\0').intern(), true)));
        setTags(getList(decode(14, 10, '\u125c').intern(), false, String.class));
        setLabel(getNonEmptyString(decode(24, 6, '\u40f6').intern(), false));
        setEnabled(getBoolean(decode(30, 14, '\u94c0').intern(), true));
        setItems(getList(decode(44, 8, '\0').intern(), true, CardRecord.class));

        return this;
    }

    public MpaStatus getStatus() {
        return this.status;
    }

    public void setLabel(String s) {
        this.label = s;
    }

    @Override
    public JSONObject newJsonObject() throws JSONException {
        final JSONObject object = new JSONObject();

        object.put(decode(0, 5, '\ud16b').intern(), getName());
        object.put(decode(14, 10, '\u125c').intern(), wrapList(getTags()));
        object.put(decode(24, 6, '\u40f6').intern(), getLabel());
        object.put(decode(30, 14, '\u94c0').intern(), isEnabled());
        object.put(decode(44, 8, '\0').intern(), wrapList(getItems()));

        if (getStatus() != null) {
            object.put(decode(5, 9, '\0').intern(), getStatus().getValue());
        }

        return object;
    }

    public String getLabel() {
        return this.label;
    }

    public String getName() {
        return this.name;
    }

    private boolean isEnabled() {
        return this.enabled;
    }

    public List<CardRecord> getItems() {
        return this.items;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setStatus(final MpaStatus status) {
        this.status = status;
    }

    private void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public void setItems(final List<CardRecord> items) {
        this.items = items;
    }

    public void setTags(final List<String> tags) {
        this.tags = tags;
    }

    // Calls a java.lang.Object method by name on the target and rethrows what that method threw.
    private static Object invokeObjectMethod(final String methodName, final Object target, final Class<?>[] parameterTypes, final Object[] args) throws Throwable {
        try {
            return Object.class.getMethod(methodName, parameterTypes).invoke(target, args);
        } catch (Throwable e) {
            final Throwable cause = e.getCause();
            if (cause != null) {
                throw cause;
            }
            throw e;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
