package com.urbanairship.contacts;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Airship's contact (Airship is not served here): the named user the app identifies
 * and the attributes it sets on them, kept in memory.
 */
public class Contact {

    private final Map<String, Object> attributes = new HashMap<>();
    private String namedUserId;

    public synchronized void identify(String namedUserId) {
        this.namedUserId = namedUserId;
    }

    public synchronized String getNamedUserId() {
        return namedUserId;
    }

    public synchronized Map<String, Object> getAttributes() {
        return new HashMap<>(attributes);
    }

    public AttributeEditor editAttributes() {
        return new AttributeEditor();
    }

    /** Collects attribute changes and stores them together on {@link #apply()}. */
    public class AttributeEditor {
        private final Map<String, Object> changes = new HashMap<>();

        public AttributeEditor setAttribute(String key, String value) {
            changes.put(key, value);
            return this;
        }

        public AttributeEditor setAttribute(String key, int value) {
            changes.put(key, value);
            return this;
        }

        public void apply() {
            synchronized (Contact.this) {
                attributes.putAll(changes);
            }
        }
    }
}
