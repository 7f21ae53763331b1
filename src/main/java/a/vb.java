package a;

import java.lang.reflect.AccessibleObject;

final class vb extends vg {
    public vb() {
    }

    // Grants reflective access to the given member.
    @Override
    public void ᐝ(AccessibleObject object) {
        object.setAccessible(true);
    }
}
