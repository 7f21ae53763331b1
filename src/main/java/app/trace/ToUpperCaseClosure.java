/*
 * Groovy closure that passes a string through cached Groovy call sites: invokeUpperCase either
 * calls upperCase directly or routes it through the upperCase call site, and upperCase calls
 * toUpperCase on its argument by dynamic dispatch. The call-site array is built lazily from two
 * names and held in a static soft reference, so the garbage collector can reclaim it under memory
 * pressure and it is rebuilt on next use.
 */
package app.trace;

import groovy.lang.Closure;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.BytecodeInterface8;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public final class ToUpperCaseClosure extends Closure implements GeneratedClosure {
    /**
     * When true, invokeUpperCase dispatches through the upperCase call site instead of calling
     * upperCase directly.
     */
    public static transient boolean enabled;
    private static ClassInfo cachedClassInfo;
    private static SoftReference cachedSiteArray;

    public ToUpperCaseClosure(Object _owner, Object _thisObject) {
        super(_owner, _thisObject);
        // Called only for its side effect of filling the cached call-site array when the closure
        // is constructed.
        $getCallSiteArray();
    }

    private static void $initCallSiteNames(String[] names) {
        // These indexes match the call sites used below: 0 for toUpperCase and 1 for upperCase.
        names[0] = "toUpperCase";
        names[1] = "upperCase";
    }

    private static CallSiteArray $createCallSiteArray() {
        // Length 2 matches the two names written by $initCallSiteNames, index 0 and index 1.
        String[] names = new String[2];
        $initCallSiteNames(names);
        return new CallSiteArray(ToUpperCaseClosure.class, names);
    }

    private static CallSite[] $getCallSiteArray() {
        SoftReference reference = ToUpperCaseClosure.cachedSiteArray;
        CallSiteArray siteArray;
        // Rebuilds the array when nothing has been cached yet or when the garbage collector has
        // cleared the soft reference.
        if (reference == null || (siteArray = (CallSiteArray) reference.get()) == null) {
            siteArray = $createCallSiteArray();
            ToUpperCaseClosure.cachedSiteArray = new SoftReference(siteArray);
        }

        return siteArray.array;
    }

    public MetaClass getMetaClassForClosure() {
        // Subclasses get their metaclass from ScriptBytecodeAdapter; only the exact class caches
        // its ClassInfo in the static field.
        if (getClass() != ToUpperCaseClosure.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo classInfo = ToUpperCaseClosure.cachedClassInfo;
            if (classInfo == null) {
                classInfo = ClassInfo.getClassInfo(getClass());
                ToUpperCaseClosure.cachedClassInfo = classInfo;
            }

            return classInfo.getMetaClass();
        }
    }

    public Object upperCase(String it) {
        // Site 0 is toUpperCase, invoked on the argument through the call site, so the method that
        // runs is chosen by runtime dispatch.
        return $getCallSiteArray()[0].call(it);
    }

    public Object invokeUpperCase(String it) {
        CallSite[] sites = $getCallSiteArray();
        // Falls back to dispatching upperCase through its call site when enabled is set or the
        // standard metaclass is disabled.
        return !enabled && !BytecodeInterface8.disabledStandardMetaClass() ? this.upperCase(it) : sites[1].callCurrent(this, it);
    }
}
